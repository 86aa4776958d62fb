/*
 * Requests pages of order records from a transaction endpoint and shows them in a list with
 * pull-to-refresh and load-more. requestBillList builds a signed set of eight parameters from
 * session values and pageNum, then sends it with request id 210. onDataReceived routes that id to
 * handleBillList, which parses the JSON array, appends the items to bills, advances pageNum and
 * sets noMoreData. The listener objects built in initViews each receive this activity, so they
 * share its fields and methods.
 */
package com.dradelio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.SearchBillAdapter;
import com.dradelio.bean.FoodBillListManagerBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SearchBillActivity extends BaseActivity {

    Context context;
    /**
     * Set after each successful response: true when the page held fewer than ten items, false when
     * a full page arrived.
     */
    Boolean noMoreData = false;
    /**
     * One-based page to request next. handleBillList clears bills when this is 1 and increments it
     * only after a full page, so a short page leaves it unchanged.
     */
    int pageNum = 1;
    String userName;
    EditText searchEditText;
    SuperRecyclerView recyclerView;
    private SearchBillAdapter billAdapter;
    /**
     * Backing list passed to billAdapter. handleBillList changes it in place rather than
     * reassigning it, then calls notifyDataSetChanged.
     */
    private ArrayList<FoodBillListManagerBean> bills = new ArrayList();

    /**
     * peekDecorView returns null before the window has a decor view, and in that case nothing is
     * done; otherwise the keyboard is hidden using the decor view's window token.
     */
    public static void hideSoftInput(Activity activity) {
        View view=activity.getWindow().peekDecorView();
        if(view!=null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

    }

    /**
     * needProgress only controls the blocking progress dialog; the request is sent either way.
     */
    void requestBillList(Boolean needProgress){
        if (needProgress){
            showProgress("加载中，请稍候",false);
        }
        String[][] strings = new String[8][2];
        strings[0][0] = "merId";
        strings[0][1] = ApiUrls.channelNo;
        strings[1][0] = "usrMp";
        strings[1][1] = UserSession.getInstance().getUserPhone();
        strings[2][0] = "orgId";
        strings[2][1] = UserSession.getInstance().getOrgId();
        strings[3][0] = "userName";
        strings[3][1] = "" + userName;
        strings[4][0] = "pageNum";
        strings[4][1] = "" + pageNum;
        strings[5][0] = "pageSize";
        strings[5][1] = "" + 10;
        strings[6][0] = "searchType";
        strings[6][1] = "" + 2;
        strings[7][0] = "chkValue";
        // The checksum is the uppercased MD5 of the seven values above, concatenated in array
        // order with ApiUrls.signKey appended, so changing any value or its order changes the
        // checksum.
        strings[7][1] = md5(strings[0][1] + strings[1][1] + strings[2][1] + strings[3][1] + strings[4][1] + strings[5][1] + strings[6][1] + ApiUrls.signKey).toUpperCase();
        String jsonParams = buildJsonParams(strings);
        // Request id 210 is the value onDataReceived checks to route the reply to handleBillList.
        sendHttpRequest("querySendMealList", ApiUrls.transEntryUrl, jsonParams,"post",null, 210,20000);


    }

    private void handleBillList(HashMap<String, String> responseData){
        // All progress indicators are stopped first so that none stays visible, whatever the
        // outcome.
        dismissProgress();
        recyclerView.hideMoreProgress();
        recyclerView.setRefreshing(false);
        if (responseData.containsKey("transStat") && "S".equals(responseData.get("transStat"))) {
            //成功！
            if (pageNum == 1){
                bills.clear();
            }
            String billList = responseData.get("orderInfoList");
            List<FoodBillListManagerBean> ebsList = new ArrayList();
            if (!TextUtils.isEmpty(billList)){
                Gson gson = new Gson();
                try {
                    JSONArray jsonArray = new JSONArray(billList);
                    // If parsing throws, the stack trace is printed and ebsList stays the empty
                    // list, so the code below treats the reply as an empty page.
                    ebsList = gson.fromJson(jsonArray.toString(), new SearchBillListTypeToken(this).getType());
                    bills.addAll(ebsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ebsList.size() == 0){
                if (pageNum == 1){
                    showToast(this,"暂无数据",2000);
                }else {
                    showToast(this,"加载完毕",2000);
                }
                noMoreData = true;
            }else {
                // Ten or more items, a full page since pageSize is 10, means more may exist. For
                // example, 10 items on page 2 sets pageNum to 3, while 7 items marks the end and
                // leaves pageNum at 2.
                if (ebsList.size() > 9) {
                    noMoreData = false;
                    pageNum = pageNum+1;
                }else {
                    noMoreData = true;
                }
            }

            billAdapter.notifyDataSetChanged();
        } else {
            // A missing transStat or any value other than S shows the server's respMsg in a
            // dialog, and the list is left unchanged.
            showSingleButtonDialog(mContext,""+responseData.get("respMsg"),"提示",100,"确认");
        }
    }

    /**
     * The back, item-click, load-more, refresh, editor-action and search-click listeners each get
     * this activity.
     */
    private void initViews() {
        findViewById(R.id.imageViewBack).setOnClickListener(new SearchBillBackListener(this));
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        billAdapter = new SearchBillAdapter(this, bills, new SearchBillItemClickListener(this), "0");
        recyclerView.setAdapter(billAdapter);
        SearchBillLayoutManager layoutManager = new SearchBillLayoutManager(this, this.mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, R.drawable.itemdivider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setupMoreListener(new SearchBillLoadMoreListener(this), 1);
        recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        recyclerView.setRefreshListener(new SearchBillRefreshListener(this));

        //搜索
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The search box takes focus as soon as the screen opens.
        searchEditText.requestFocus();
        searchEditText.setOnEditorActionListener(new SearchBillEditorActionListener(this));
        findViewById(R.id.iv_search).setOnClickListener(new SearchBillSearchClickListener(this));

    }

    @Override
    public void onDataReceived(HashMap<String, String> responseData, int requestId) {
        dismissProgress();
        // Only request id 210 is handled; any other id just dismisses the progress dialog.
        if (210 == requestId) {
            handleBillList(responseData);
        }

    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
        recyclerView.setRefreshing(false);
        recyclerView.hideMoreProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until it is.
        setContentView(R.layout.activity_search_bill);
        this.context = this;
        initViews();
    }
}
