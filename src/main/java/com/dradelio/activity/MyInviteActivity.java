/*
 * Shows the user's invitees or their referral rewards in one paged pull-to-refresh list, with tabs
 * to switch between them. Each myReward request sends the user's mobile and pageNum.
 * handleResponse updates the two totals, fills dataList from rewardPeopleInfoList or
 * rewardInfoList according to listType, and advances pageNum after a non-empty page. Refresh and
 * tab switches reset pageNum to 1 so the next reply replaces the list, while load-more sends the
 * current page so its reply is appended.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.utils.AppContext;
import com.dradelio.view.XListView;
import com.dradelio.view.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInviteActivity extends BaseActivity implements View.OnClickListener, XListViewListener{

	private int startPage = 1, endPage = 1;
	/**
	 * Next page to request, starting at 1. It is incremented only after a page that returned rows,
	 * and a value of 1 tells handleResponse to clear the list before adding.
	 */
	private int pageNum = 1;
	int listType = 0;  //listType(0=邀请人列表，1=推荐人奖金列表)
	private LinearLayout inviteLayout, rewardLayout;
	private TextView inviteNumberText, totalRewardText;
	private View inviteView, rewardView;
	private XListView listView;
	/**
	 * Rows built by handleResponse, each a map of registTime, usrMp and usrName, plus rewardAmt in
	 * the reward list.
	 */
	ArrayList<Map<String, Object>> dataList;
	private MyInviteAdapter adapter;

	private void initViews(){

		findViewById(R.id.back).setOnClickListener(this);

		inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
		inviteNumberText = (TextView) findViewById(R.id.tv_invite_number);
		inviteView = findViewById(R.id.view_consume1);

		rewardLayout=(LinearLayout) findViewById(R.id.ll_reward);
		totalRewardText=(TextView) findViewById(R.id.total_reward);
		rewardView = findViewById(R.id.view_consume2);

		// The reward tab indicator starts hidden because listType starts at 0, the invitee list.
		rewardView.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xlistView);

	}

	private void initList() {
		dataList = new ArrayList<>();

		inviteLayout.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);

		// Load-more stays off until handleResponse sees a page of ten or more rows.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		adapter = new MyInviteAdapter(this);
		listView.setAdapter(adapter);
	}

	private void requestPage(){


		Map<String, Object> params = new HashMap<>();
		params.put("referMp", UserSession.getInstance().getMobile());
		params.put("pageNum", pageNum);
		showProgress("加载中...", true);
		AppContext.getInstance().log("request:"+ params);
		ApiClient.getInstance().sendCommand("myReward", params, responseCallback, ApiCommand.MYREWARD);

	}

	private void handleResponse(Object obj){

		try {
			JSONObject responseObj = new JSONObject(obj.toString());
			// onLoadComplete runs before the arrays are read. If either array is missing, the
			// JSONException is caught and printed, leaving the indicators stopped and the totals
			// updated but the list unchanged.
			if ("S".equals(responseObj.get("transStat"))) {
				String totalNum = responseObj.optString("totalRewardCount");
				String totalAmt = responseObj.optString("totalRewardAmt");
				onLoadComplete();
				inviteNumberText.setText(totalNum);
				totalRewardText.setText(totalAmt);

				// Both arrays must be present in every reply, whichever list is showing, because
				// getJSONArray throws when a key is absent.
				JSONArray responseObj1 = responseObj.getJSONArray("rewardPeopleInfoList");
				JSONArray responseObj2 = responseObj.getJSONArray("rewardInfoList");

				AppContext.getInstance().log(">>>>>>>>>responseObj:"+responseObj1.toString());

				AppContext.getInstance().log(">>>>>>>>>responseObj:"+responseObj2.toString());

				if(0==listType){
					if (pageNum == 1)
						dataList.clear();
					// An empty page toasts no data on page 1 or all loaded on later pages. It
					// leaves pageNum and the load-more setting as they were.
					if (responseObj1.length() == 0) {
						if (pageNum == 1)
							showToast(activity, "暂无数据", 2000);
						else
							showToast(activity, "加载完毕", 2000);
					} else {

						for (int i = 0; i < responseObj1.length(); i++) {
							JSONObject consumeObj = (JSONObject) responseObj1.get(i);
							HashMap<String, Object> maps = new HashMap<>();
							maps.put("registTime", consumeObj.get("registTime"));
							maps.put("usrMp", consumeObj.get("usrMp"));
							maps.put("usrName", consumeObj.get("usrName"));
							dataList.add(maps);
						}
						// For example, a first page of 10 rows enables load-more and moves pageNum
						// to 2, while a page of 7 turns load-more off.
						if (responseObj1.length() > 9)   ///如果一页有10个则开启上拉加载功能
							listView.setPullLoadEnable(true);
						else
							listView.setPullLoadEnable(false);
						pageNum++;
					}
					adapter.notifyDataSetChanged();


				}else{   ////奖金列表
					if (pageNum == 1)
						dataList.clear();
					if (responseObj2.length() == 0) {
						if (pageNum == 1)
							showToast(activity, "暂无数据", 2000);
						else
							showToast(activity, "加载完毕", 2000);
					} else {

						// Reward rows carry rewardAmt in addition to the three invitee fields.
						for (int i = 0; i < responseObj2.length(); i++) {
							JSONObject consumeObj = (JSONObject) responseObj2.get(i);
							HashMap<String, Object> maps = new HashMap<>();
							maps.put("registTime", consumeObj.get("registTime"));
							maps.put("usrMp", consumeObj.get("usrMp"));
							maps.put("usrName", consumeObj.get("usrName"));
							maps.put("rewardAmt", consumeObj.get("rewardAmt"));
							dataList.add(maps);
						}
						if (responseObj2.length() > 9)   ///如果一页有10个则开启上拉加载功能
							listView.setPullLoadEnable(true);
						else
							listView.setPullLoadEnable(false);
						pageNum++;
					}
					adapter.notifyDataSetChanged();
				}

				adapter.notifyDataSetChanged();



			}else{
				onLoadComplete();
				showToast(activity, responseObj.get("respMsg").toString(), 2000);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	@Override
	public void onRequestSuccess(ApiCommand command, Object obj) {
		super.onRequestSuccess(command, obj);
		AppContext.getInstance().log(">>>>>>>>>responseObj:"+obj);


		handleResponse(obj);

	}

	//刷新
	@Override
	public void onRefresh() {

		// Resetting to 1 makes handleResponse clear the list before adding the reply.
		pageNum = 1;
		requestPage();
	}

	//加载跟多
	@Override
	public void onLoadMore() {

		// Uses pageNum as left after the last non-empty page, so the reply is appended after the
		// existing rows.
		requestPage();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.ll_invite:
				// 点击切换列表
				inviteView.setVisibility(View.VISIBLE);
				rewardView.setVisibility(View.GONE);
				// Clearing here too empties the data at once, before the new tab's first page
				// arrives.
				dataList.clear();
				pageNum = 1;

				listType = 0;
				requestPage();
				break;
			case R.id.ll_reward:
				inviteView.setVisibility(View.GONE);
				rewardView.setVisibility(View.VISIBLE);
				dataList.clear();
				pageNum = 1;

				listType = 1;
				requestPage();
				break;
			default:

				break;
		}



	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite);

		// initList uses the views that initViews looks up, and dataList must exist before any
		// reply arrives. The first request then loads page 1 of the invitee list.
		initViews();

		initList();
		requestPage();
	}

	/**
	 * Stops both the refresh and load-more indicators and sets the current time, formatted
	 * yyyy-MM-dd HH:mm:ss, as the last refresh time.
	 */
	private void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();

		listView.setRefreshTime(com.dradelio.utils.DateFormatter.format(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
	}



}
