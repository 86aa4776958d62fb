/*
 * Shows per-area order headcounts for the session's company, filtered by an order status passed in
 * the launching Intent. onCreate sets up the list and then calls loadPersonNum, which sends a
 * signed request with code 221. onDataReceived passes the response to handlePersonNumResponse.
 * Each successful response replaces the whole list and switches between the list and a no-data
 * layout.
 */
package com.dradelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.AreaAdapter;
import com.dradelio.bean.AreaPersonBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FoodPersonNumActivity extends BaseActivity{
    private Context activityContext;//（Android）上下文环境
    private SuperRecyclerView personRecyclerView;//可加速下拉列表
    private AreaAdapter personNumAdapter;//区域订单人数
    private LinearLayout noDataLayout;
    /**
     * Set to true when a response has fewer than 10 rows. It is not sent with any request.
     */
    private Boolean isEnd =false;//监听消息如果已经没有消息isEnd =true;没处理，仍然是false
    /**
     * Not sent with the request. It only chooses the toast text and advances after a response with
     * more than 9 rows.
     */
    private int page=1;
    private ArrayList<AreaPersonBean> areaPersons =  new ArrayList<AreaPersonBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initViews, which passes it to the layout manager and the divider
        // decoration.
        activityContext=this;//上下文环境传递到当前Ativity
        setContentView(R.layout.activity_food_person_num);//使用户使用当前布局
        initViews();//初始化
        /*向服务器发送查询请求可以得到区域订单相关人数*/
        loadPersonNum(true);
    }

    /**
     * 向服务器发送查询请求可以得到区域订单先关人数
     * @param isLoading
     */
    void loadPersonNum(Boolean isLoading) {
        // isLoading only decides whether the blocking progress dialog is shown.
        if (isLoading)
            showProgress("加载中，请稍候",false);
        String[][] params = new String[5][2];//二维数组
        params[0][0] = "merId";//数据键值1
        params[0][1] = ApiUrls.channelNo;
        params[1][0] = "loginRoleType";
        params[1][1] = "" + UserSession.getInstance().getLoginRoleType();
        params[2][0] = "cmpsId";
        params[2][1] = UserSession.getInstance().getCmpsId();
        params[3][0] = "orderStat";
        // Read from the Intent that started the activity. If the extra is absent, this value is
        // null and adds the text "null" to the signature string.
        params[3][1] = getIntent().getStringExtra("orderStat");
        params[4][0] = "chkValue";//验签
        String chkValue = "";
        // Concatenates the four values before the signature row, in order: channelNo, role type,
        // cmpsId and orderStat. The result is then signed with signKey.
        for(int i = 0;i<params.length-1;i++){
            String msg = params[i][1];
            chkValue += msg;//点餐的chkValue中有四组数据
        }
        String secretChk = md5(chkValue + ApiUrls.signKey).toUpperCase();//一组用来验签的数
        params[4][1] = secretChk;
        String url = ApiUrls.transEntryUrl;

        // Request code 221 routes the response to handlePersonNumResponse.
        String json = buildJsonParams(params);
        /*发送请求，收到后会把回应返回给上层*/
        sendHttpRequest("queryTwoOrgOrderNum", url, json, "post", null, 221, 20000);
    }

    /**
     * app接收到每个区域人数的回馈
     */
    private void handlePersonNumResponse(final HashMap<String, String> map) {
        // The spinners stop before the result check, so they stop on failure too.
        dismissProgress();//关闭使用数据时的请求进度条
        personRecyclerView.hideMoreProgress();
        personRecyclerView.setRefreshing(false);// 设置刷新功能
        if (map.containsKey("transStat") && "S".equals(map.get("transStat"))) { //返回表中的key值 返回的信息可以有获取
            // The request carries no page number, so every successful response replaces the whole
            // list, whatever the value of page.
            areaPersons.clear();// 不保留先前的内容
            List<AreaPersonBean> unPersonNumLists = new ArrayList<AreaPersonBean>();
            //Gson把json字符串转换成相应的数组
            String orderInfoList = map.get("orderInfoList");
            if (!TextUtils.isEmpty(orderInfoList)) {
                Gson gson = new Gson();
                List<AreaPersonBean> orderInfoLists2 = null;
                try {
                    orderInfoLists2 = gson
                            .fromJson(new JSONArray(orderInfoList).toString(),
                                    new AreaPersonListType(this).getType());
                    unPersonNumLists = orderInfoLists2;
                    areaPersons.addAll(orderInfoLists2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed parse leaves unPersonNumLists empty and is handled as an empty page. With
            // page still 1 this shows "no data".
            if (unPersonNumLists.size() == 0) {
                if (page == 1)
                    showToast(this, "暂无数据", 2000);
                else
                    showToast(this, "加载完毕", 2000);
                isEnd = true;
            } else if (unPersonNumLists.size() > 9) {
                isEnd = false;
                page++;
            } else {
                isEnd = true;
            }
            // The no-data layout follows the full list, not just this response, which matters when
            // a failed parse left the list empty.
            if(areaPersons.size()==0)
                noDataLayout.setVisibility(View.VISIBLE);
            else
                noDataLayout.setVisibility(View.GONE);
            personNumAdapter.notifyDataSetChanged();
        } else {
            String errorMsg = map.get("respMsg");
            showSingleButtonDialog(activityContext, "" + errorMsg, "提示", 100, "确认");
        }
    }

    private void initViews(){
        findViewById(R.id.realNameImageViewBack).setOnClickListener(new FoodPersonNumCloseListener(this));//Activity 结束当前

        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);//关联布局
        personRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);

        // Only pull-to-refresh is set up here. Unlike the paged activities, no load-more listener
        // is attached.
        personNumAdapter = new AreaAdapter(this,areaPersons, new FoodPersonNumItemClickListener(this));
        //布局设置（1：纵向）
        FoodPersonNumLayoutManager mLayoutManager = new FoodPersonNumLayoutManager(this, activityContext, LinearLayoutManager.VERTICAL, false);
        personRecyclerView.setLayoutManager(mLayoutManager);

        //分割线
        personRecyclerView.addItemDecoration(new DividerItemDecoration(activityContext, R.drawable.itemdivider));
        //适配器设置
        personRecyclerView.setAdapter(personNumAdapter);
        //刷新跟随动画
        personRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        personRecyclerView.setRefreshListener(new FoodPersonNumRefreshListener(this));
    }

    /**
     * 从服务器接收请求， 交给handlePersonNumResponse()去处理
     * @param data
     */
    @Override
    public void onDataReceived(HashMap<String, String> data, int requestCode) {
        dismissProgress();
        // Any other request code is ignored after the progress dialog is dismissed.
        if(requestCode==221){
            handlePersonNumResponse(data);//从服务器接收请求
        }
    }

    /**
     * 网络不好
     */
    @Override
    protected void onNoNetwork() {
        // Stops both spinners so a failed refresh does not stay on screen.
        super.onNoNetwork();
        dismissProgress();
        personRecyclerView.setRefreshing(false);
        personRecyclerView.hideMoreProgress();
    }
}
