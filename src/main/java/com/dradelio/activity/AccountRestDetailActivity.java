/*
 * Shows a paged list of balance records. The first page loads in onCreate and again on
 * pull-to-refresh; later pages load when a touch scroll reaches the end of the list. The records
 * list and pageNum are shared by the request, the response handler and the refresh callbacks.
 * pageNum is advanced only after a successful reply.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dradelio.view.OnRefreshListener;
import com.dradelio.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;

/**
 * 
 * 余额明细Activity
 */
public class AccountRestDetailActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	private ImageView backImageView,emptyView;
	private AccountRestDetailAdapter adapter;
	/**
	 * Set by onScrollPosition as the first visible position plus the visible count.
	 * onLoadMoreCheck compares it with the adapter's count.
	 */
	protected int lastVisibleIndex;
	private RefreshListView listView;
	/**
	 * The next page to request. It is reset to 1 by a refresh and increased by one after each "S"
	 * reply.
	 */
	private int pageNum = 1;
	List<Map<String, String>> records;

	// 余额明细请求
	private void queryRestDetail(String pageNum) {
		showProgress("数据获取中，请稍候", false);
		int length = 4;
		String[][] params = new String[length][2];
		
		params[0][0] = "merId";
		params[0][1] = ApiUrls.channelNo;
		params[1][0] = "usrMp";
		params[1][1] = UserSession.getInstance().getUserMobile();
		params[2][0] = "pageNum";
		params[2][1] = pageNum;
		params[3][0] = "chkValue";
		// The check value is the upper-cased result of md5 over merId, usrMp and pageNum
		// concatenated in that order, followed by ApiUrls.signKey.
		String chkstr = params[0][1] + params[1][1] + params[2][1] + ApiUrls.signKey;
		params[3][1] = md5(chkstr).toUpperCase();
		String jsonString = buildJsonParams(params);
		AppContext.getInstance().log("req:"+jsonString);
		// The 30 passed here is the same value onDataReceived checks as requestCode.
		sendHttpRequest("queryTransRecode", ApiUrls.transEntryUrl, jsonString, "post", null, 30, 20000);
	}

	/**
	 * 滑动刷新
	 */
	@Override
	public void onLoadMoreCheck(AbsListView view, int scrollState, int visibleCount) {
		int itemsLastIndex = adapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& lastVisibleIndex == itemsLastIndex + 1) {
			queryRestDetail(""+pageNum);
		}
	}

	/**
	 * 滑动刷新
	 */
	@Override
	public void onScrollPosition(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}


	@Override
	public void onDataReceived(HashMap<String, String> object, int requestCode) {
		super.onDataReceived(object, requestCode);
		dismissProgress();
		listView.onRefreshComplete();
		// At page 1 the old records are dropped before the reply is examined, so a refresh
		// replaces the list even when the reply fails.
		if (pageNum == 1) {
			records.clear();
		}
		if (object != null && requestCode == 30) {// 查询余额
			String transStat = object.get("transStat");
			if ("S".equals(transStat)) {
				// pageNum is increased before the records are checked, so an empty first page is
				// recognised below as pageNum == 2.
				pageNum += 1;
				try {
					JSONArray transRecodes = new JSONArray(object.get("transRecodes"));
					// An empty reply for page 1 shows the empty view and returns early. An empty
					// reply for a later page only shows the finished toast, and pageNum has still
					// advanced.
					if (transRecodes.length() == 0 && pageNum == 2) {
						emptyView.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
						return;
					}else {
						emptyView.setVisibility(View.GONE);
					}
					if (transRecodes.length() == 0) {
						showToast(AccountRestDetailActivity.this, "加载完毕！", 0);
					}
					for (int i = 0; i < transRecodes.length(); i++) {
						JSONObject item = transRecodes.getJSONObject(i);
						String acctDate = item.optString("acctDate");
						String avlBal = item.optString("avlBal");
						String transAmt = item.optString("transAmt");
						String transDesc = item.optString("transDesc");
						Map<String, String> record = new HashMap<String, String>();
						record.put("acctDate", acctDate);
						record.put("avlBal", avlBal);
						record.put("transAmt", transAmt);
						record.put("transDesc", transDesc);
						records.add(record);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				showToast(AccountRestDetailActivity.this,
						object.get("respMsg"), 0);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(int flag) {
		// Restarts paging so that onDataReceived clears the list when the reply comes.
		pageNum = 1;
		queryRestDetail(""+pageNum);
	}

	/**
	 * 网络异常提示
	 */
	@Override
	protected void onNoNetwork() {
		super.onNoNetwork();
		listView.onRefreshComplete();
		// Without a network connection, a first-page load empties the list, while a failed load of
		// a later page keeps the rows already shown.
		if (pageNum == 1) {
			records.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accountRestDetailImageViewBack:
			finish();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_rest_detail);
		backImageView = (ImageView) findViewById(R.id.accountRestDetailImageViewBack);
		listView = (RefreshListView) findViewById(R.id.accountRestDetailListView);
		emptyView = (ImageView) findViewById(R.id.acccountRestDetailTextViewBottom);
		backImageView.setOnClickListener(this);
		records = new ArrayList<Map<String, String>>();
		adapter = new AccountRestDetailAdapter(this);
		listView.setonRefreshListener(this);
		listView.setAdapter(adapter);
		queryRestDetail(""+pageNum);
	}
}
