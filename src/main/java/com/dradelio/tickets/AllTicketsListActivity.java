/*
 * Shows the signed-in user's coupons as a paged, pull-to-refresh list. onCreate builds the views
 * and requests page 1. loadTickets sends queryCouponsList with the user mobile and pageNum.
 * onRequestSuccess then calls handleTicketsResponse, which appends rows to the shared tickets list
 * read by TicketsAdapter. showTickets redraws the list, swaps in the empty view, and decides
 * whether another page exists. The loading flag stops refresh and load-more from overlapping a
 * request in flight. Refresh resets to page 1 and clears the list first. responseData and
 * responseCallback are inherited from BaseActivity.
 */
package com.dradelio.tickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradelio.activity.BaseActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.WebviewActivity;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DateFormatter;
import com.dradelio.view.XListView;
import com.dradelio.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：全部优惠券列表
 */
public class AllTicketsListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, XListViewListener {

	private RelativeLayout noDataView;
	private XListView ticketsListView;
	private TicketsAdapter ticketsAdapter;
	private ImageView backButton;
	/**
	 * Next page to request. It starts at 1 and advances only in showTickets, after a full page
	 * arrives.
	 */
	private int pageNum = 1;
	/**
	 * Package-private so TicketsAdapter and onItemClick can index it directly. Rows from
	 * successive pages accumulate here until a refresh clears it.
	 */
	ArrayList<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
	/**
	 * True from loadTickets until the response is handled or a network error is reported.
	 */
	private boolean loading = false;private TextView helpText;

	private void initViews() {
		setContentView(R.layout.activity_alltickets_list);

		backButton = (ImageView) findViewById(R.id.imageViewBack);
		ticketsListView = (XListView) findViewById(R.id.allticketslist_XListView);
		helpText = (TextView) findViewById(R.id.allticketslist_helpText);
		noDataView = (RelativeLayout) findViewById(R.id.noDataView_activity);

		ticketsAdapter = new TicketsAdapter(this);
		ticketsListView.setAdapter(ticketsAdapter);
		ticketsListView.setPullLoadEnable(true);
		ticketsListView.setXListViewListener(this);
		ticketsListView.setOnItemClickListener(this);

		backButton.setOnClickListener(this);
		helpText.setOnClickListener(this);
	}

	private void loadTickets() {
		// Set before sending so pull gestures during the request are ignored.
		loading = true;
		showProgress("加载中，请稍候", false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("usrMp", UserSession.getInstance().getUserMobile());
		params.put("pageNum", "" + pageNum);
		params.put("havaCouponsRate", "Y");
		ApiClient.getInstance().sendCommand("queryCouponsList", params,
				responseCallback, ApiCommand.QUERYCOUPONSLIST);
	}

	private void handleTicketsResponse() {
		// Only transStat "S" counts as success. Otherwise respMsg is toasted and loading is
		// cleared so the user can retry.
		if ("S".equals(responseData.get("transStat"))) {
			
			try {
				// If couponsList is missing or of another type, the exception is printed and
				// showTickets still runs with the rows added so far.
				ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) responseData
						.get("couponsList");
				
				for (int i = 0; i < list.size(); i++) {
					// Only these keys are copied into each row, so the adapter and onItemClick can
					// rely on nothing else.
					Map<String, String> ticket = new HashMap<String, String>();
					ticket.put("couponsId", list.get(i).get("couponsId"));// 优惠券id
					ticket.put("stat", list.get(i).get("stat"));
					ticket.put("couponsName", list.get(i).get("couponsName"));
					ticket.put("faceValue", list.get(i).get("faceValue"));
					ticket.put("validDate", list.get(i).get("validDate"));
					ticket.put("useCond", list.get(i).get("useCond"));
					ticket.put("merCustName", list.get(i).get("merCustName"));
					ticket.put("couponsModus", list.get(i).get("couponsModus"));//优惠券类型
					ticket.put("clickUrl", list.get(i).get("clickUrl"));
					tickets.add(ticket);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			showTickets();

		} else {
			showToast(AllTicketsListActivity.this,
					"" + responseData.get("respMsg"),
					Toast.LENGTH_SHORT);
			loading = false;
		}
	}

	@Override
	public void onRequestSuccess(ApiCommand cmd, Object result) {
		super.onRequestSuccess(cmd, result);
		// Runs for every command, before dispatch, so the pull indicators and the progress dialog
		// end even on a failed transStat.
		stopListRefresh();
		switch (cmd) {
		case QUERYCOUPONSLIST:
			handleTicketsResponse();
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			// Refresh restarts at page 1 and empties the rows. Load-more stays off until
			// showTickets sees a full page.
			pageNum = 1;
			tickets.clear();
			ticketsListView.setPullLoadEnable(false);
			loadTickets();
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			// Uses pageNum as showTickets left it, which is already the next page.
			loadTickets();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewBack:
			finish();
			break;
		case R.id.allticketslist_helpText:
			Intent intent = null;
			intent = new Intent(this, AllticketHelpActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadTickets();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 是列表头，数据从 position 1 开始
		if(this.tickets.get(position-1).get("clickUrl")!=null && this.tickets.get(position-1).get("clickUrl").startsWith("http")){
			// Only rows whose clickUrl starts with "http" open in WebviewActivity; taps on other
			// rows do nothing.
			Intent intent = new Intent();
			intent.setClass(AllTicketsListActivity.this, WebviewActivity.class);
			
			intent.putExtra("url",this.tickets.get(position-1).get("clickUrl"));
			
			startActivity(intent);
		}
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError();
		// Clears loading so a later refresh or load-more can send again.
		loading = false;
		stopListRefresh();
	}

	private void stopListRefresh() {
		ticketsListView.stopRefresh();
		ticketsListView.stopLoadMore();
		ticketsListView.setRefreshTime(DateFormatter.format(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		AllTicketsListActivity.this.dismissProgress();
	}

	public void showTickets() {

		stopListRefresh();
		if (pageNum == 1) {
			ticketsAdapter.notifyDataSetChanged();
		} else {
			ticketsAdapter.notifyDataSetChanged();			
		}
		// The list and the empty view are toggled on every response, so a refresh that returns
		// nothing hides the old list.
		if (this.tickets.size() == 0) {
			ticketsListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			ticketsListView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
		
		// 本页满 20 条才允许继续加载下一页
		List<Map<String, String>> queryCouponsList = (List<Map<String, String>>) responseData
				.get("couponsList");
		// Example: page 1 returns 20 rows, so pageNum becomes 2 and load-more is enabled. Page 2
		// then returns 7 rows, so load-more is disabled and pageNum stays 2.
		if (queryCouponsList != null && queryCouponsList.size() == 20) {
			ticketsListView.setPullLoadEnable(true);
			pageNum++;
		} else {
			ticketsListView.setPullLoadEnable(false);
		}
		ticketsListView.setmUpReflushing(false);
		// Cleared last, after the paging decision, so a new load always sees the updated pageNum.
		loading = false;
	}
}
