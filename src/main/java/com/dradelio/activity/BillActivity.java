/*
 * Lists the user's transactions page by page, optionally filtered by a two-digit type code.
 * loadTransLog sends a queryTransLogPage request with usrMp from UserSession, the page number and
 * the type. On status "S", onRequestSuccess advances pageNum and calls parseTransLogs, which turns
 * the transLogs array into TransRecordBean rows in transLogList and notifies BillAdapter.
 * classifyType keeps the current filter, so pull-to-refresh and end-of-list paging through
 * loadByType ask for the same type. Filter clicks restart from page 1, and a "classify" Intent
 * extra fixes the type and hides the filter bar.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.d.TransRecordBean;
import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.utils.AppContext;
import com.dradelio.view.OnRefreshListener;
import com.dradelio.view.RefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener{
	
	//第一层
	private LinearLayout topLayout;
	private ImageView topArrowImage;
	private RefreshListView listView;
	private TextView titleText;
	
	//action筛选条件layout
	private LinearLayout actionLayout,barcodePayLayout,purchaseCardLayout,donationLayout,refundLayout,allLayout,rewardLayout;

	//listView定义的变量
	private BillAdapter adapter;
	/**
	 * onLoadMoreCheck skips paging when this is 1. The filter clicks set it to 2.
	 */
	private int loadState = 0;
	/**
	 * Index just past the last visible row, updated by onScrollPosition.
	 */
	protected int lastVisibleItem;
	
	//1 购卡，8捐赠
	private int classifyType = 0;
	
	/**
	 * Next page to request, starting at 1. It advances only after a successful response, so it
	 * stays one ahead of the last page received.
	 */
	private int pageNum = 1;
	/**
	 * Whether loadTransLog shows the blocking progress dialog. Filter clicks set it to true, while
	 * refresh and paging set it to false.
	 */
	private boolean showLoading = true;
	
	//第二层
	private ImageView backImage;
	
	
	/**
	 * 加载交易记录
	 */
	private void loadTransLog(String realTransType,String beginTime,String realPageNum) {
		if (showLoading ) {
			showProgress("加载中，请稍候", false);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usrMp", UserSession.getInstance().getUsrMp());		
		params.put("pageNum", realPageNum);			
		params.put("transType", realTransType);
		// The reply arrives later in onRequestSuccess under QUERYTRANSLOGPAGE.
		ApiClient.getInstance().sendCommand("queryTransLogPage", params, responseCallback, ApiCommand.QUERYTRANSLOGPAGE);
	}
	
	/**
	 * Rows for the list. onCreate creates the list before initListeners, and parseTransLogs
	 * appends to it.
	 */
	List<TransRecordBean> transLogList;
	JSONArray transLogs;
	JSONObject currentTransLog;
	
	/**
	 * 解析交易记录并刷新列表
	 */
	private void parseTransLogs(){
		// onRequestSuccess increments pageNum before calling here, so 2 means page 1 just arrived
		// and the old rows are dropped. Example: a filter click loads page 1, pageNum becomes 2,
		// and the list clears and refills. The next page arrives with pageNum 3 and is appended.
		if (pageNum==2) {
			transLogList.clear();
		}
		try {
			// A JSONException from a bad entry ends the loop early, but rows already added stay
			// and the adapter is still notified below.
			transLogs = new JSONArray((Collection<?>) responseData.get("transLogs"));
			for (int i = 0; i < transLogs.length(); i++) {
				currentTransLog = transLogs.getJSONObject(i);
				// optString returns "" for a missing key, so absent fields become empty strings
				// instead of failing. The key "transTitile" is read exactly as written.
				String transTitle = currentTransLog.optString("transTitile");
				String transTime = currentTransLog.optString("transTime");
				String acctDate = currentTransLog.optString("acctDate");
				String transStatDesc = currentTransLog.optString("transStatDesc");
				String transAmt = currentTransLog.optString("transAmt");
				String isTest = currentTransLog.optString("isTest");
				String orderId = currentTransLog.optString("orderId");
				String sysSeqId = currentTransLog.optString("sysSeqId");
				String transType = currentTransLog.optString("transType");
				String transStat = currentTransLog.optString("transStat");
				
				TransRecordBean transRecord = new TransRecordBean(transTitle, transTime, transStatDesc, transAmt, orderId, sysSeqId, transType, acctDate, transStat,isTest);
				transLogList.add(transRecord);
			}
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * 设置监听事件
	 */
	private void initListeners() {
		topLayout.setOnClickListener(this);
		adapter = new BillAdapter(this);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new BillItemClickListener(this));
		allLayout.setOnClickListener(this);
		barcodePayLayout.setOnClickListener(this);
		purchaseCardLayout.setOnClickListener(this);
		donationLayout.setOnClickListener(this);
		refundLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
	}
	
	/**
	 * 绑定控件
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.accountRestDetailImageViewBack);
		topLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutTop);
		topArrowImage = (ImageView) findViewById(R.id.accountBookImageViewTop);
		listView = (RefreshListView) findViewById(R.id.accountBookListView);
		titleText = (TextView) findViewById(R.id.bill_title);
		
		actionLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutAction);
		barcodePayLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutBarcodepay);
		purchaseCardLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutPurchaseCard);
		donationLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutDonation);
		refundLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutRefund);
		allLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutAlll);
		rewardLayout = (LinearLayout) findViewById(R.id.accountBookLinearLayoutReward);
	}
	
	/**
	 * 收起导航筛选项
	 */
	private void collapseFilter() {
		topArrowImage.setBackgroundResource(R.drawable.arrows_up);
		actionLayout.setVisibility(View.GONE);
	}
	
	//加载交易记录
	private void loadByType() {
		// Maps classifyType back to the code sent to the server, where 0 means no filter. Other
		// values send no request. Example: extra "01" parsed to 1 pages with "01".
		switch (classifyType) {
		case 0:
			loadTransLog("", "", "" + pageNum);
			break;
		case 1:
			loadTransLog("01", "", "" +pageNum);
			break;
		case 8:
			loadTransLog("08", "", "" +pageNum);
			break;
		case 19:
			loadTransLog("19", "", "" +pageNum);
			break;
		case 30:
			loadTransLog("30", "", "" +pageNum);
			break;
		case 50:
			loadTransLog("50", "", "" +pageNum);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLoadMoreCheck(AbsListView view, int scrollState,int visibleCount) {
		// Fires while the user drags and lastVisibleItem equals the adapter count plus one. For
		// example, with 10 rows it fires at 11.
		int itemsLastIndex = adapter.getCount();
		int lastIndex = itemsLastIndex + 1;
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 
				&& lastVisibleItem == lastIndex
				&& loadState != 1) {
			showLoading = false;
			loadByType();
		}
	}
	@Override
	public void onScrollPosition(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onRequestSuccess(ApiCommand command, Object response) {
		super.onRequestSuccess(command, response);
		// The refresh indicator and dialog are cleared for every command, before the status is
		// checked.
		listView.onRefreshComplete();
		dismissProgress();
		switch (command) {
		case QUERYTRANSLOGPAGE:
			AppContext.getInstance().log(">>>>>>>>>responseObj:"+response);
			// pageNum advances only on "S", so a failed page is requested again on the next load.
			if ("S".equals(responseData.get("transStat"))) {
				pageNum++;
				parseTransLogs();
			}
			break;
		}
	}

	@Override
	public void onRefresh(int flag) {
		// A refresh restarts silently at page 1, and the old rows are cleared when that page
		// arrives.
		pageNum = 1;
		showLoading = false;
		loadByType();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.accountRestDetailImageViewBack:
			finish();
			break;
//		账户资金明细，打开下拉筛选
		case R.id.accountBookLinearLayoutTop:
			// Toggles the filter panel, with the arrow pointing down while it is open.
			if(actionLayout.getVisibility()==View.VISIBLE){
				actionLayout.setVisibility(View.GONE);
				topArrowImage.setBackgroundResource(R.drawable.arrows_up);
			}else{
				actionLayout.setVisibility(View.VISIBLE);
				topArrowImage.setBackgroundResource(R.drawable.arrows_down);
			} 
			break;
		//点击全部，隐藏下拉筛选+查询所有交易
		case R.id.accountBookLinearLayoutAlll:
			// Each filter click records its type so later paging stays on it, restarts at page 1
			// with the dialog shown, and closes the panel.
			classifyType = 0;
			pageNum = 1;
			loadState = 2;
			showLoading = true;
			loadTransLog("","","1");
			collapseFilter();
			break;
		//点击购卡，隐藏下拉筛选+查询购卡交易
		case R.id.accountBookLinearLayoutPurchaseCard:
			showLoading = true;
			classifyType = 1;
			loadState = 2;
			pageNum = 1;
			loadTransLog("01","","1");
			collapseFilter();
			
			break;
		//点击支付，隐藏下拉筛选+查询支付交易
		case R.id.accountBookLinearLayoutBarcodepay:
			showLoading = true;
			classifyType = 19;
			loadState = 2;
			pageNum = 1;
			loadTransLog("19","","1");
			collapseFilter();
			break;
		//点击捐赠，隐藏下拉筛选+查询捐赠交易
		case R.id.accountBookLinearLayoutDonation:
			showLoading = true;
			classifyType = 8;
			loadState = 2;
			pageNum = 1;
			loadTransLog("08","","1");
			collapseFilter();
			break;
		//点击退货，隐藏下拉筛选+查询退货交易
		case R.id.accountBookLinearLayoutRefund:
			showLoading = true;
			classifyType = 30;
			loadState = 2;
			pageNum = 1;
			loadTransLog("30","","1");
			collapseFilter();
			break;
		//点击打赏，隐藏下拉筛选+查询打赏交易
		case R.id.accountBookLinearLayoutReward:
			showLoading = true;
			classifyType = 50;
			loadState = 2;
			pageNum = 1;
			loadTransLog("50","","1");
			collapseFilter();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_book);
		initViews();
		transLogList = new ArrayList<TransRecordBean>();
		initListeners();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1. With a non-empty classify extra the type is fixed and the
		// filter bar hidden, and a title is set for "01" and "19".
		pageNum=1;
		String classify = getIntent().getStringExtra("classify");
		if ("01".equals(classify)) {
			titleText.setText("购卡明细");
		}else if ("19".equals(classify)) {
			titleText.setText("支付明细");
		}
		if (classify!=null&&!"".equals(classify)) {
			// parseInt drops the leading zero, so "08" becomes 8, which loadByType maps back to
			// "08". A non-numeric extra throws NumberFormatException.
			classifyType = Integer.parseInt(classify);
			topLayout.setVisibility(View.GONE);
			loadTransLog(classify,"","1");
		}else{
			loadByType();
		}
	}
	@Override
	public void showNetworkError() {
		//设置网络问题显示
		dismissProgress();
		listView.onRefreshComplete();
	}
}
