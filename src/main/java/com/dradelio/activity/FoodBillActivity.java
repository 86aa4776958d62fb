/*
 * Shows meal orders on two tabs: pending pickups (orderStat "1") and order history (orderStat "2",
 * requested ten per page). Each query builds key/value pairs and signs them with an upper-case MD5
 * of the values in order plus ApiUrls.signKey. Queries go out through sendHttpRequest with tag 220
 * or 203, and onDataReceived routes replies to the matching handler by that tag. The handlers
 * parse orderInfoList with Gson into the lists the adapters display, then notify the adapters,
 * while orderStatus records the visible tab so the empty view follows it. Pending orders reload on
 * every onResume, and history loads the first time its tab is opened.
 */
package com.dradelio.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.BillListAdapter;
import com.dradelio.adapter.OrderAdapter;
import com.dradelio.bean.BottomBean;
import com.dradelio.bean.FoodOrderListBean;
import com.dradelio.bean.FoodRecieveOrderListBean;
import com.dradelio.bean.TopBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class FoodBillActivity extends BaseActivity implements View.OnClickListener {

    Context activityContext;
    SuperRecyclerView orderListView;
    private SuperRecyclerView unclaimedListView;
    private TextView unclaimedTab, orderTab;
    private OrderAdapter unclaimedAdapter;
    private BillListAdapter orderAdapter;
    /**
     * Cleared after the first switch to the history tab, so later switches reuse what is already
     * loaded.
     */
    private Boolean needLoadOrders = true;

    Boolean orderListEnded = false;
    /**
     * The history page to request next. The handler advances it only after a full page arrives.
     */
    int orderPageNum = 1;

    Boolean unclaimedListEnded = false;
    /**
     * Not sent with the pending query. It only chooses between the "暂无数据" and "加载完毕" toasts, and
     * is incremented on large results.
     */
    int unclaimedPageNum = 1;

    /**
     * Handed to orderAdapter. handleOrders mutates it and then notifies the adapter.
     */
    ArrayList<FoodOrderListBean> orders = new ArrayList<>();
    /**
     * Holds mixed rows for OrderAdapter: a TopBean header per pickup date, that date's detail
     * entries, then a BottomBean footer.
     */
    private ArrayList<Object> unclaimedItems = new ArrayList<>();
    /**
     * "1" while the pending tab is visible, "2" for history. It gates the empty-view and toast
     * updates in handleUnclaimedOrders.
     */
    private String orderStatus = "1";
    private LinearLayout emptyLayout;
    private TextView emptyText;

    /**
     * 查询待领餐订单
     */
    void loadUnclaimedOrders(Boolean isLoading) {

	if (isLoading) {
	    showProgress("加载中，请稍候", false);
	}
	String[][] params = new String[6][2];
	params[0][0] = "merId";
	params[0][1] = ApiUrls.channelNo;
	params[1][0] = "usrMp";
	params[1][1] = UserSession.getInstance().getUserMobile();
	params[2][0] = "userId";
	params[2][1] = UserSession.getInstance().getUserId();
	params[3][0] = "loginRoleType";
	params[3][1] = UserSession.getInstance().getLoginRoleType() + "";
	params[4][0] = "orderStat";
	params[4][1] = "1";
	params[5][0] = "chkValue";
	// The server checks this signature, so the values must be joined in exactly this order
	// (indices 0 to 4) with signKey last before hashing.
	params[5][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + params[4][1] + ApiUrls.signKey)
		.toUpperCase();

	String jsonParams = buildJsonParams(params);
	// Tag 220 sends the reply to handleUnclaimedOrders through onDataReceived.
	sendHttpRequest("queryUnclaimedOrderInfoList", ApiUrls.transEntryUrl, jsonParams, "post", null, 220, 20000);
    }

    /**
     * 处理待领餐订单结果，按领餐日期分组展示
     *
     * @param map
     */
    private void handleUnclaimedOrders(HashMap<String, String> map) {

	// The spinners stop before the status is checked, so they also stop on failure replies.
	dismissProgress();
	unclaimedListView.hideMoreProgress();
	unclaimedListView.setRefreshing(false);
	if (map.containsKey("transStat") && "S".equals(map.get("transStat"))) {
	    // The whole pending list is rebuilt on each reply. Nothing is appended across calls.
	    unclaimedItems.clear();
	    List<FoodRecieveOrderListBean> listArr = new ArrayList<>();
	    String orderJson = map.get("orderInfoList");

	    if (!TextUtils.isEmpty(orderJson)) {
		Gson gson = new Gson();
		try {
		    listArr = gson
			    .fromJson(new JSONArray(orderJson).toString(), new FoodRecieveOrderListType(this).getType());
		    if (listArr.size() > 0) {
			for (int i = 0; i < listArr.size(); i++) {
			    // Flattening example: two dates with 3 and 1 details give 5 + 3 = 8 rows (header,
			    // details, footer for each).
			    TopBean topBean = new TopBean();
			    topBean.setReceiveDate(listArr.get(i).getReceiveDate() + "");
			    unclaimedItems.add(topBean);
			    List textBeans = listArr.get(i).getOrderDetailList();
			    for (int j = 0; j < textBeans.size(); j++) {
				unclaimedItems.add(textBeans.get(j));
			    }
			    unclaimedItems.add(new BottomBean());
			}

		    }

		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    // The count here is of date groups, not rows. The toast appears only while the pending tab
	    // is visible.
	    if (listArr.size() == 0 && orderStatus.equals("1")) {
		if (unclaimedPageNum == 1) {
		    showToast(this, "暂无数据", 2000);
		} else {
		    showToast(this, "加载完毕", 2000);
		}
		unclaimedListEnded = true;
	    } else {
		// More than 9 groups (ten or more) is treated as a full page. Fewer marks the list as
		// ended.
		if (listArr.size() > 9) {
		    unclaimedListEnded = false;
		    unclaimedPageNum++;
		} else {
		    unclaimedListEnded = true;
		}
	    }

	    // The empty view is touched only when the pending tab is showing, so a late reply doesn't
	    // override the history tab's state.
	    if (unclaimedItems.size() == 0 && orderStatus.equals("1")) {
		emptyLayout.setVisibility(View.VISIBLE);
	    } else if (orderStatus.equals("1")) {
		emptyLayout.setVisibility(View.GONE);
	    }

	    unclaimedAdapter.notifyDataSetChanged();
	} else {
	    // Any transStat other than "S", or a missing one, shows respMsg in a dialog with code 100.
	    showSingleButtonDialog(context, "" + map.get("respMsg"), "提示", 100, "确认");
	}
    }

    /**
     * 分页查询订单记录
     */
    void loadOrders(Boolean isLoading) {
	if (isLoading) {
	    showProgress("加载中，请稍候", false);
	}
	String[][] params = new String[8][2];
	params[0][0] = "merId";
	params[0][1] = ApiUrls.channelNo;
	params[1][0] = "usrMp";
	params[1][1] = UserSession.getInstance().getUserMobile();
	params[2][0] = "userId";
	params[2][1] = UserSession.getInstance().getUserId();
	params[3][0] = "loginRoleType";
	params[3][1] = UserSession.getInstance().getLoginRoleType() + "";
	params[4][0] = "orderStat";
	params[4][1] = "2";
	params[5][0] = "pageNum";
	params[5][1] = orderPageNum + "";
	params[6][0] = "pageSize";
	params[6][1] = "10";
	params[7][0] = "chkValue";
	// Signed like the pending query, but over seven values, including pageNum and pageSize, before
	// signKey.
	params[7][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + params[4][1] + params[5][1]
		+ params[6][1] + ApiUrls.signKey).toUpperCase();

	String jsonParams = buildJsonParams(params);
	// Tag 203 routes the reply to handleOrders.
	sendHttpRequest("queryOrderInfoList", ApiUrls.transEntryUrl, jsonParams, "post", null, 203, 20000);
    }

    /**
     * 处理订单记录结果
     *
     * @param map
     */
    private void handleOrders(HashMap<String, String> map) {

	dismissProgress();
	orderListView.hideMoreProgress();
	orderListView.setRefreshing(false);
	if (map.containsKey("transStat") && "S".equals(map.get("transStat"))) {
	    // Page 1 replaces the history and later pages append to it, which is how pull-to-refresh
	    // and load-more share this handler.
	    if (orderPageNum == 1) {
		orders.clear();
	    }
	    List<FoodOrderListBean> listArr = new ArrayList<>();
	    String orderJson = map.get("orderInfoList");

	    if (!TextUtils.isEmpty(orderJson)) {
		Gson gson = new Gson();
		try {
		    listArr = gson.fromJson(new JSONArray(orderJson).toString(),
			    new FoodOrderListTypeToken(this).getType());
		    orders.addAll(listArr);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (listArr.size() == 0) {
		if (orderPageNum == 1) {
		    showToast(this, "暂无数据", 2000);
		} else {
		    showToast(this, "加载完毕", 2000);
		}
		orderListEnded = true;
	    } else {
		// With pageSize 10, a reply of 10 items advances orderPageNum for the next load-more. A
		// reply of 7 marks the end.
		if (listArr.size() > 9) {
		    orderListEnded = false;
		    orderPageNum++;
		} else {
		    orderListEnded = true;
		}
	    }

	    // Unlike the pending handler, this updates the empty view regardless of which tab is
	    // visible.
	    if (orders.size() == 0) {
		emptyLayout.setVisibility(View.VISIBLE);
	    } else {
		emptyLayout.setVisibility(View.GONE);
	    }

	    orderAdapter.notifyDataSetChanged();
	} else {
	    showSingleButtonDialog(context, "" + map.get("respMsg"), "提示", 100, "确认");
	}
    }

    private void initViews() {

	findViewById(R.id.imageViewBack).setOnClickListener(new FoodBillCloseListener(this));
	unclaimedListView = (SuperRecyclerView) findViewById(R.id.recyclerView);
	// The adapter receives unclaimedItems and is notified after each rebuild.
	unclaimedAdapter = new OrderAdapter(this, unclaimedItems, new FoodOrderItemClickListener(this));
	unclaimedListView.setAdapter(unclaimedAdapter);
	FoodBillLayoutManager myLayoutManager = new FoodBillLayoutManager(this, context, LinearLayoutManager.VERTICAL,
		false);
	unclaimedListView.setLayoutManager(myLayoutManager);
	unclaimedListView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
	unclaimedListView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
	unclaimedListView.setRefreshListener(new FoodBillRefreshListener(this));

	orderListView = (SuperRecyclerView) findViewById(R.id.recyclerView2);
	orderAdapter = new BillListAdapter(this, orders, new FoodBillItemClickListener(this));
	orderListView.setAdapter(orderAdapter);
	FoodBillOrderLayoutManager orderLayoutManager = new FoodBillOrderLayoutManager(this, context, LinearLayoutManager.VERTICAL,
		false);
	orderListView.setLayoutManager(orderLayoutManager);
	orderListView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));

	// Only the history list gets load-more. The SuperRecyclerView threshold of 1 is the number of
	// remaining items at which it fires.
	orderListView.setupMoreListener(new FoodBillLoadMoreListener(this), 1);
	orderListView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
	orderListView.setRefreshListener(new FoodBillReloadListener(this));

	unclaimedTab = (TextView) findViewById(R.id.allTitle);
	orderTab = (TextView) findViewById(R.id.othertitle);
	unclaimedTab.setOnClickListener(this);
	orderTab.setOnClickListener(this);
	emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata);
	emptyText = (TextView) findViewById(R.id.tv_nodate);
    }

    @Override
    public void onDataReceived(HashMap<String, String> data, int tag) {
	// Progress is dismissed here and again in each handler, so replies with any other tag also
	// clear it.
	dismissProgress();
	if (tag == 203) {
	    handleOrders(data);
	} else if (tag == 220) {
	    handleUnclaimedOrders(data);
	}
    }

    @Override
    protected void onNoNetwork() {
	super.onNoNetwork();
	dismissProgress();
	orderListView.setRefreshing(false);
	orderListView.hideMoreProgress();
	unclaimedListView.setRefreshing(false);
	unclaimedListView.hideMoreProgress();
    }

    @Override
    public void onClick(View v) {

	switch (v.getId()) {
	case R.id.allTitle:
	    unclaimedTab.setTextColor(getResources().getColor(R.color.Mybase_color));
	    orderTab.setTextColor(Color.parseColor("#ffffff"));
	    unclaimedTab.setBackgroundResource(R.drawable.corner_share_bg4);
	    orderTab.setBackgroundResource(0);
	    orderStatus = "1";
	    orderListView.setVisibility(View.GONE);
	    unclaimedListView.setVisibility(View.VISIBLE);
	    // The empty view reflects the current pending rows, because this tab does not reload on
	    // switch.
	    if (unclaimedItems.size() == 0) {
		emptyLayout.setVisibility(View.VISIBLE);
	    } else {
		emptyLayout.setVisibility(View.GONE);
	    }
	    emptyText.setText("暂无待领餐记录");
	    break;
	case R.id.othertitle:
	    orderTab.setTextColor(getResources().getColor(R.color.Mybase_color));
	    unclaimedTab.setTextColor(Color.parseColor("#ffffff"));
	    orderTab.setBackgroundResource(R.drawable.corner_share_bg4);
	    unclaimedTab.setBackgroundResource(0);
	    orderStatus = "2";
	    orderListView.setVisibility(View.VISIBLE);
	    unclaimedListView.setVisibility(View.GONE);
	    emptyText.setText("暂无数据");

	    if (needLoadOrders) {
		// The first visit shows a progress dialog and starts loading from the current page.
		loadOrders(true);
	    }
	    // This checks the list as it is at the click. handleOrders updates the empty view again
	    // once the reply arrives.
	    if (orders.size() == 0) {
		emptyLayout.setVisibility(View.VISIBLE);
	    } else {
		emptyLayout.setVisibility(View.GONE);
	    }
	    needLoadOrders = false;
	    break;
	default:
	    break;
	}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_food_bill);
	// Keeps a reference to this activity as a Context.
	activityContext = this;
	initViews();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Runs after onCreate and on every return to the screen, so the pending list is always
	// requeried.
	loadUnclaimedOrders(true);
    }
}
