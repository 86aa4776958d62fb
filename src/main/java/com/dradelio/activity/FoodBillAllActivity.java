/*
 * Shows the user's food orders and bank card recharge bills in two tabbed lists, and loads each
 * list page by page from the same transaction endpoint. Each tab keeps its own list, adapter, page
 * counter and end flag. loadFoodBill and loadBankBill build a signed parameter table and send it
 * with a distinct request code. onDataReceived uses that code to pick handleFoodBillResponse or
 * handleBankBillResponse, which parse the returned JSON array, append or replace rows and advance
 * the page. onCreate must run initViews first, because the handlers and onNoNetwork use the list
 * views it assigns, and initViews ends by starting the first food-order load.
 */
package com.dradelio.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.BankBillAdapter;
import com.dradelio.adapter.BillListAdapter;
import com.dradelio.bean.BankBillListBean;
import com.dradelio.bean.FoodOrderListBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FoodBillAllActivity extends BaseActivity implements View.OnClickListener{
    Context activityContext;//构建上下文
    private ImageView accountBookAllImage,accountBookOnImage;//账单
    private BillListAdapter foodBillAdapter;//订单适配器
    private BankBillAdapter bankBillAdapter;//账单适配器
    private TextView foodBillTab,bankBillTab;//菜单与列表
    SuperRecyclerView foodBillRecyclerView,bankBillRecyclerView;//可加速下拉一个类
    /**
     * Each flag becomes true once a response returns fewer than 10 rows, or none, and goes back to
     * false after a full page of 10.
     */
    Boolean isFoodBillEnd =false,isBankBillEnd =false;//是否已加载完
    /**
     * Page counters start at 1 and are sent as pageNum. A handler increments its counter only
     * after a full page, so a short or empty page leaves the next request on the same page.
     */
    int foodBillPage=1,bankBillPage = 1;//订单页面 账单页面
    ArrayList<FoodOrderListBean> foodOrders = new ArrayList<FoodOrderListBean>();//订单容器
    ArrayList<BankBillListBean> bankBills = new ArrayList<BankBillListBean>();//账单容器
    /**
     * Gates the bank-bill load that runs when the bank tab is tapped. The bank handler clears it
     * on every response and sets it again only on failure, so later taps do not reload after a
     * successful load.
     */
    private Boolean shouldLoadBankBill=true;

    /**
     * 账单查询
     * @param isLoading
     */
    void loadFoodBill(Boolean isLoading){
        // isLoading only decides whether a blocking progress dialog is shown. The request itself
        // is the same either way.
        if (isLoading)
            showProgress("加载中，请稍候",false);
        // Rows are {name, value} pairs. The last row is reserved for the signature, which is
        // computed from the rows above it, so a new field must go before it and keep its place in
        // the order.
        String[][] params =  new String[8][2];//二维数组
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;//渠道号
        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getUsrMp();//手机号
        params[2][0] = "userId";
        params[2][1] = UserSession.getInstance().getUserId();//登录用户id
        params[3][0] = "loginRoleType";//登录角色类别
        params[3][1] = "" + UserSession.getInstance().getLoginRoleType();
        params[4][0] = "orderStat";//订单状态
        // An empty orderStat adds nothing to the signature string, but its name still goes into
        // the request.
        params[4][1] = "";
        params[5][0] = "pageNum";
        params[5][1] = "" + foodBillPage;
        params[6][0] = "pageSize";
        params[6][1] = "10";
        params[7][0] = "chkValue";
        String chkValue="";
        // Concatenates the values of every row except the last, in row order, with no separator.
        // For example, with page 2 the string is channelNo + usrMp + userId + roleType + "" + "2"
        // + "10". A null value adds the text "null", because Java string concatenation renders
        // null that way.
        for(int i=0;i<params.length-1;i++){
            String msg = params[i][1];
            chkValue += msg;
        }
        //验签完毕
        String secretChk=md5(chkValue+ApiUrls.signKey).toUpperCase();
        // The signature is the uppercased MD5 of the concatenated values followed by
        // ApiUrls.signKey.
        params[7][1] = secretChk;
        String url = ApiUrls.transEntryUrl;//发送请求
        //构造发送请求内容
        String json = buildJsonParams(params);
        // Request code 203 must match the check in onDataReceived, or the response never reaches
        // handleFoodBillResponse.
        sendHttpRequest("queryOrderInfoList", url, json, "post", null, 203, 20000);
    }

    /**
     * 账单查询回馈
     * @param map
     */
    private void handleBankBillResponse(final HashMap<String, String> map){
        // Handles a card recharge page. It stops both the load-more and refresh spinners before
        // checking the result, so they stop on failure too.
        dismissProgress();
        // Cleared before the result is known. The failure branch sets it back so the next tab tap
        // can retry.
        shouldLoadBankBill = false;
        bankBillRecyclerView.hideMoreProgress();
        bankBillRecyclerView.setRefreshing(false);
        if(map.containsKey("transStat")&&"S".equals(map.get("transStat"))){
            // Page 1 means a first load, so old rows are dropped before the new ones are appended.
            // Later pages only append.
            if(bankBillPage == 1)
                bankBills.clear();
            //Gson把json字符串转换成相应的数组
            String cardRechargeList = map.get("cardRechargeList");//账单列表
            List<BankBillListBean> cardRechargeLists = new ArrayList<BankBillListBean>();
            if (!TextUtils.isEmpty(cardRechargeList)) {
                Gson gson2 = new Gson();
                List<BankBillListBean> cardRechargeLists2 = null;
                // If parsing fails, nothing is appended and cardRechargeLists stays empty, so the
                // page is handled as if the server returned no rows.
                try {
                    cardRechargeLists2 = gson2.fromJson(new JSONArray(cardRechargeList).toString(), new BankBillListType(this).getType());
                    cardRechargeLists = cardRechargeLists2;
                    bankBills.addAll(cardRechargeLists2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Decides paging from this page's row count and the pageSize of 10. With 0 rows it
            // shows "no data" on page 1 and "all loaded" on later pages. With more than 9 rows, a
            // full page, it moves to the next page. With 1 to 9 rows it marks the list as ended.
            if(cardRechargeLists.size()==0){
                if(bankBillPage == 1)
                    showToast(this, "暂无数据", 2000);
                else
                    showToast(this, "加载完毕", 2000);
                isBankBillEnd = true;
            }else if(cardRechargeLists.size()>9){
                isBankBillEnd = false;
                bankBillPage++;
            }else{
                isBankBillEnd = true;
            }
            // Runs only on success. The adapter holds bankBills itself, so the rows appended above
            // are shown only after this call.
            bankBillAdapter.notifyDataSetChanged();
        }else{
            // A failed load may be retried by tapping the bank tab again.
            shouldLoadBankBill = true;
            String errorMsg = map.get("respMsg");
            showSingleButtonDialog(context, ""+errorMsg, "提示", 100, "确认");
        }
    }

    /**
     * 请求交易流水列表
     * @param isLoading
     */
    void loadBankBill(Boolean isLoading){
        // Builds the same kind of signed request as loadFoodBill, but with six rows and no role or
        // order-status fields.
        if(isLoading)
            showProgress("加载中，请稍候",false);
        String[][] params  = new String[6][2] ;//2

        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;//渠道号
        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getUsrMp();//手机号
        params[2][0] = "userId";
        params[2][1] = UserSession.getInstance().getUserId();//登录用户id
        params[3][0] = "pageNum";
        params[3][1] = "" + bankBillPage;
        params[4][0] = "pageSize";
        params[4][1] = "10";
        params[5][0] = "chkValue";
        String chkValue="";
        // For example, with page 1 the signed string is channelNo + usrMp + userId + "1" + "10"
        // before signKey is appended.
        for(int i=0;i<params.length-1;i++){
            String msg = params[i][1];
            chkValue += msg;
        }
        String secretChk=md5(chkValue+ApiUrls.signKey).toUpperCase();
        params[5][1] = secretChk;

        String url = ApiUrls.transEntryUrl;
        String json = buildJsonParams(params);

        // Request code 217 routes the response to handleBankBillResponse.
        sendHttpRequest("queryCardRechargeList", url, json, "post", null, 217, 20000);
    }

    /**
     * 加载订单
     * @param map
     */
    private void handleFoodBillResponse(final HashMap<String, String> map){
        // Handles a food order page with the same clear, append and paging rules as the bank
        // handler, but it has no reload gate.
        dismissProgress();
        foodBillRecyclerView.hideMoreProgress();
        foodBillRecyclerView.setRefreshing(false);
        if(map.containsKey("transStat")&&"S".equals(map.get("transStat"))){
            if(foodBillPage == 1)
                foodOrders.clear();
            //Gson把json字符串转换成相应的数组
            String orderInfoList = map.get("orderInfoList");
            List<FoodOrderListBean> orderInfoLists = new ArrayList<FoodOrderListBean>();
            if (!TextUtils.isEmpty(orderInfoList)) {
                Gson gson = new Gson();
                List<FoodOrderListBean> orderInfoLists2 = null;
                try {
                    orderInfoLists2 = gson.fromJson(new JSONArray(orderInfoList).toString(), new FoodOrderListType(this).getType());
                    orderInfoLists = orderInfoLists2;
                    foodOrders.addAll(orderInfoLists2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With 10 rows the page advances. With 1 to 9 rows, or none, the list is marked as
            // ended.
            if(orderInfoLists.size()==0){
                if(foodBillPage == 1)
                    showToast(this, "暂无数据", 2000);
                else
                    showToast(this, "加载完毕", 2000);
                isFoodBillEnd = true;
            }else if(orderInfoLists.size()>9){
                isFoodBillEnd = false;
                foodBillPage++;
            }
            else{
                isFoodBillEnd = true;
            }

            foodBillAdapter.notifyDataSetChanged();
        }else{
            String errorMsg = map.get("respMsg");
            showSingleButtonDialog(context, ""+errorMsg, "提示", 100, "确认");
        }
    }

    /**
     * Both adapters are built over the activity's own lists, so the handlers only change those
     * lists and then notify the adapters. The first food-order load starts at the end, after both
     * list views are set up.
     */
    private void initViews(){
        findViewById(R.id.imageViewBack).setOnClickListener(new FoodBillAllCloseListener(this));
        foodBillTab = (TextView)findViewById(R.id.tv_foodbill);//初始化
        bankBillTab = (TextView)findViewById(R.id.tv_bankbill);//初始化
        bankBillTab.setOnClickListener(this);//点击事件
        foodBillTab.setOnClickListener(this);//点击事件

        accountBookAllImage = (ImageView)findViewById(R.id.accountBookImageViewAll);
        accountBookOnImage = (ImageView)findViewById(R.id.accountBookImageViewOn);
        //持有RecyclerView的引用
        foodBillRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        bankBillRecyclerView = (SuperRecyclerView)findViewById(R.id.recyclerViewbank);
        //适配器设置
        foodBillAdapter = new BillListAdapter(this, foodOrders, new FoodBillAllItemClickListener(this));
        foodBillRecyclerView.setAdapter(foodBillAdapter);
        //布局设置（1：纵向）
        FoodBillAllLayoutManager mLayoutManager = new FoodBillAllLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        foodBillRecyclerView.setLayoutManager(mLayoutManager);
        //分割线
        foodBillRecyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
        //监听器
        foodBillRecyclerView.setupMoreListener(new FoodBillAllLoadMoreListener(this), 1);
        //刷新跟随动画
        foodBillRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        //刷新监听
        foodBillRecyclerView.setRefreshListener(new FoodBillAllRefreshListener(this));
        //适配器设置

        bankBillAdapter = new BankBillAdapter(this, bankBills, new BankBillAllItemClickListener(this),"0");
        // The bank list is set up the same way as the food list, but its data loads only when the
        // bank tab is opened.
        bankBillRecyclerView.setAdapter(bankBillAdapter);
        //布局设置（1：纵向）
        FoodBillAllLinearManager mBankLayoutManager = new FoodBillAllLinearManager(this, context, LinearLayoutManager.VERTICAL, false);
        bankBillRecyclerView.setLayoutManager(mBankLayoutManager);
        //分割线
        bankBillRecyclerView.addItemDecoration(new DividerItemDecoration(context,R.drawable.itemdivider));
        //监听器
        bankBillRecyclerView.setupMoreListener(new FoodBillAllScrollListener(this), 1);
        //刷新跟随动画
        bankBillRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        //刷新监听
        bankBillRecyclerView.setRefreshListener(new FoodBillAllReloadListener(this));

        //请求订单
        loadFoodBill(true);
    }


    /**
     * @param data
     */
    @Override
    public void onDataReceived(HashMap<String, String> data, int requestCode) {
        //data是response结果   输出为<transStat,S> 等等
        dismissProgress();//取消请求
        // Each request code goes to its own handler. Any other code is ignored after the progress
        // dialog is dismissed.
        if(requestCode==203)//吃的单子
            handleFoodBillResponse(data);//处理订单回应
        else if(requestCode==217)//银行流水
            handleBankBillResponse(data);
    }

    /**
     * 网络不好
     */
    @Override
    protected void onNoNetwork() {
        // Stops the refresh and load-more spinners on both lists, since either request may have
        // been pending.
        super.onNoNetwork();
        dismissProgress();
        foodBillRecyclerView.setRefreshing(false);
        foodBillRecyclerView.hideMoreProgress();
        bankBillRecyclerView.setRefreshing(false);
        bankBillRecyclerView.hideMoreProgress();
    }

    /**
     * 驱动在 view 中声明的 onClick() 方法
     * @param view
     */

    @Override
    public void onClick(View view) {
        // Each tab highlights its own underline and text, and shows its list while hiding the
        // other one.
        switch(view.getId()){
            case R.id.tv_foodbill:
                //更改背景色和更换线条颜色
                accountBookAllImage.setBackgroundResource(R.color.bt_color);
                accountBookOnImage.setBackgroundResource(R.color.line_color);
                foodBillTab.setTextColor(getResources().getColor(R.color.Mybase_color));
                bankBillTab.setTextColor(Color.parseColor("#333333"));
                foodBillRecyclerView.setVisibility(View.VISIBLE);
                bankBillRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.tv_bankbill:
                //更改线条颜色 背景色
                accountBookOnImage.setBackgroundResource(R.color.bt_color);
                accountBookAllImage.setBackgroundResource(R.color.line_color);
                foodBillTab.setTextColor(Color.parseColor("#333333"));
                bankBillTab.setTextColor(getResources().getColor(R.color.Mybase_color));
                foodBillRecyclerView.setVisibility(View.GONE);
                bankBillRecyclerView.setVisibility(View.VISIBLE);
                // The bank list is loaded only when the session's bank flag is "1". Otherwise the
                // tab still switches, but it shows a toast instead.
                if("1".equals(UserSession.getInstance().getBankFlag())){
                    // Skips the request once a load has succeeded, which keeps the rows already
                    // shown.
                    if(shouldLoadBankBill)
                        loadBankBill(true);
                }
                else{
                    showToast(this,"该功能暂无法使用，敬请期待",1);
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because initViews looks up its views in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_bill_all);
        activityContext = this;//将this(当前FoodBillAllActivity)赋值给context3，以便使用
        initViews();//初始化接收者
    }
}
