/*
 * Shows a manager's meal pickup list, with the total order count, the picked-up count and two
 * not-picked-up counts, loaded page by page from the transaction endpoint. loadFoodBill sends a
 * signed, paged request with code 210. onDataReceived passes the response to handleBillList, which
 * fills the summary texts, appends or replaces the rows in bills and advances page. initViews
 * assigns the summary views before it starts the first load, because the handler writes to them.
 */
package com.dradelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.BillManagerAdapter;
import com.dradelio.bean.FoodBillListManagerBean;
import com.dradelio.bean.UnReceiveCountBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FoodBillManagerActivity extends BaseActivity{
    private TextView totalCountText,noReceiveZaoText,noReceiveZhongText,receivedText;//统计总数
    private LinearLayout contentLayout;//餐品领取下面的那一块
    SuperRecyclerView orderRecyclerView;//可加速下拉列表
    private BillManagerAdapter foodBillManagerAdapter;//餐品领取
    /**
     * Set to true when a response returns fewer than 10 rows, and false after a full page.
     */
    Boolean isEnd =false;
    /**
     * The 1-based page number sent with the request. It advances only after a full page of 10.
     */
    int page=1;
    private Context activityContext;//上下文环境
    private ArrayList<FoodBillListManagerBean> bills =  new ArrayList<FoodBillListManagerBean>();//ArrayList数组
    /*管理中心发送查询请求*/
    void loadFoodBill(Boolean isLoading){
        // isLoading only controls whether the blocking progress dialog appears.
        if(isLoading)
            showProgress("加载中，请稍候",false);//显示进度条
        // Seven rows, where the last holds the signature over the six values before it. The
        // searchType value "1" is sent as it stands.
        String[][] params  = new String[7][2] ;//二维数组
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;//ApiUrl中的渠道号
        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getUsrMp();//UserSession中的手机号
        params[2][0] = "orgId";
        params[2][1] = UserSession.getInstance().getOrgId();//UserSession中的组织id
        params[3][0] = "pageNum";
        params[3][1] = "" + page;//页码
        params[4][0] = "pageSize";
        params[4][1] = "10";
        params[5][0] = "searchType";//查找类别
        params[5][1] = "1";
        params[6][0] = "chkValue";
        String chkValue="";
        // Joins the first six values in order, for example channelNo + usrMp + orgId + "1" + "10"
        // + "1" on page 1, and signs that string with signKey.
        for(int i=0;i<params.length-1;i++){//除去验签后的项目
            String msg = params[i][1];
            chkValue += msg;
        }
        String secretChk=md5(chkValue+ApiUrls.signKey).toUpperCase();//生成验签值
        params[6][1] = secretChk;
        String url = ApiUrls.transEntryUrl;//入口处理

        String json = buildJsonParams(params);//生成发送请求内容
        /*发送请求，收到后会把回应返回给上层*/
        sendHttpRequest("querySendMealList", url, json, "post", null, 210, 20000);
    }

    /**********************app接收到加载订单的回馈**********************/
    private void handleBillList(final HashMap<String, String> map) {
        // Spinners are stopped before the result is checked, so they stop on failure as well.
        dismissProgress();//进度条消失
        orderRecyclerView.hideMoreProgress();
        orderRecyclerView.setRefreshing(false);//刷新设置为否
        // The summary and the list are updated only when transStat is "S". Otherwise the server's
        // respMsg is shown in a dialog.
        if (map.containsKey("transStat") && "S".equals(map.get("transStat"))) {//请求处理成功才会进入
            if (page == 1)
                bills.clear();//bills:是FoodBillListManagerBean的一个数组容器
            //总数 已经领取数
            contentLayout.setVisibility(View.VISIBLE);//设置为容许显示
            // A missing key is shown as the text "null", because the value is concatenated with an
            // empty string.
            totalCountText.setText("" + map.get("orderAllCount"));//餐品总数
            receivedText.setText("" + map.get("orderReceiveCount"));//已经领取的数量

            //Gson把json字符串转换成相应的数组
            String orderInfoList = map.get("orderInfoList");//订单信息列表
            String orderUnReceiveCountList = map.get("orderUnReceiveCountList");//餐品未领信息列表
            List<FoodBillListManagerBean> billList = new ArrayList<FoodBillListManagerBean>();
            if (!TextUtils.isEmpty(orderInfoList)) {
                Gson gson = new Gson();//初始化转换机器
                List<FoodBillListManagerBean> billList2 = null;
                try {
                    // If parsing fails, billList stays empty, so the page counts as empty for
                    // paging.
                    billList2 = gson.fromJson(new JSONArray(orderInfoList).toString(), new FoodBillListManagerType(this).getType());
                    //使用此方法可以正确地将Json字符串反序列化为对象。 或者将对象转换为等效的Json。
                    billList = billList2;//获得订单信息列表
                    bills.addAll(billList2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(orderUnReceiveCountList)) {
                Gson gson = new Gson();
                List<UnReceiveCountBean> unReceiveCountLists2 = null;
                try {
                    unReceiveCountLists2 = gson.fromJson(new JSONArray(orderUnReceiveCountList).toString(), new UnReceiveCountType(this).getType());
                    // Only the first two entries are used, index 0 for the breakfast count and
                    // index 1 for the lunch count. With fewer than two entries both texts keep
                    // their earlier values.
                    if (null != unReceiveCountLists2&&unReceiveCountLists2.size()>1) {
                        noReceiveZaoText.setText(""+unReceiveCountLists2.get(0).getSaleNum());//早餐未领取
                        noReceiveZhongText.setText(""+unReceiveCountLists2.get(1).getSaleNum());//中餐未领取
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With 0 rows the list ends, with a toast that depends on the page. With more than 9
            // rows, a full page of 10, it moves to the next page. With 1 to 9 rows the list ends.
            if(billList.size()==0){
                if(page == 1)
                    showToast(this, "暂无数据", 2000);
                else
                    showToast(this, "加载完毕", 2000);
                isEnd = true;//说明已经没有消息了
            }else if(billList.size()>9){
                isEnd = false;
                page++;
            }
            else{
                isEnd = true;
            }

            foodBillManagerAdapter.notifyDataSetChanged();//刷新餐品领取数据
        }else{
            //失败
            String errorMsg = map.get("respMsg");
            showSingleButtonDialog(context, ""+errorMsg, "提示", 100, "确认");
        }
    }

    /**
     * The adapter wraps bills directly, so the handler updates the list and then notifies the
     * adapter.
     */
    private void initViews(){
        findViewById(R.id.imageViewBack).setOnClickListener(new FoodBillManagerCloseListener(this));//点击关闭一个Activity 结束当前 显示上一个
        //持有RecyclerView的引用
        orderRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        //适配器设置
        foodBillManagerAdapter = new BillManagerAdapter(this, bills, new FoodBillManagerItemClickListener(this),"0");
        orderRecyclerView.setAdapter(foodBillManagerAdapter);
        //布局设置（1：纵向）
        FoodBillManagerLayoutManager mLayoutManager = new FoodBillManagerLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(mLayoutManager);
        //分割线
        orderRecyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
        //监听器
        orderRecyclerView.setupMoreListener(new FoodBillManagerLoadMoreListener(this), 1);
        //刷新跟随动画
        orderRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        //刷新监听
        orderRecyclerView.setRefreshListener(new FoodBillManagerRefreshListener(this));

        // These summary views are assigned before loadFoodBill runs below, because handleBillList
        // writes to them when the response arrives.
        totalCountText = (TextView)findViewById(R.id.tv_totalbill);//总数
        noReceiveZaoText = (TextView)findViewById(R.id.tv_norecievr_zao);//早餐未领取数
        noReceiveZhongText = (TextView)findViewById(R.id.tv_norecievr_zhong);
        receivedText = (TextView)findViewById(R.id.tv_hasreceive);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);

        //请求一下
        loadFoodBill(true);
    }

    /**
     * @param data
     */
    @Override
    public void onDataReceived(HashMap<String, String> data, int requestCode) {
        //data是response结果   输出为<transStat,S> 等等
        dismissProgress();//取消请求
        // Only request code 210 is handled. The code must match the one sent in loadFoodBill.
        if(requestCode==210)//吃的单子
            handleBillList(data);//处理订单回应
    }

    /**
     * 网络不好
     */
    @Override
    protected void onNoNetwork() {
        // Stops both spinners so the list is not left showing a load that will not finish.
        super.onNoNetwork();
        dismissProgress();
        orderRecyclerView.setRefreshing(false);
        orderRecyclerView.hideMoreProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_bill_manager);
        activityContext=this;//上下文环境
        initViews();//初始化接收者initViews()方法
    }
}
