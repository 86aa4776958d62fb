/*
 * Shows the detail of a single transaction record. onCreate reads the transaction type and
 * identifiers from the launching Intent and loads the matching label and key arrays. It then binds
 * the views and sends the query command for that type. onRequestSuccess stores the returned record
 * map in transInfo and its status in transStat, then fills the rows and the status header. The
 * transType string chooses every branch: "01", "08", "19", "30" and "50" each have their own
 * command, arrays, icon and status codes.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.ResourceIdResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 流水明细详情Activity
 */
public class AccountBookDetailActivity extends BaseActivity implements
		View.OnClickListener{

	private ImageView backImageView,iconImageView;
	private TextView statDescTextView,sumTextView;
	private LinearLayout detailContentLayout, smallAmountLayout;
	/**
	 * Record map taken from a successful response; both display methods read it, so it must be
	 * assigned before showDetailItems or showTransState runs.
	 */
	private Map<String, String> transInfo;
	/**
	 * Parallel arrays loaded from resources: labels[i] is the caption for the value stored under
	 * keys[i], and amountLabels[i] pairs with amountKeys[i] in the same way; the amount pair is
	 * loaded only for type "19".
	 */
	private String[] labels, keys, amountLabels, amountKeys;
	private Intent intent;
	/**
	 * transType comes from the Intent and never changes; transStat is read from the returned
	 * record, not from the response's top-level status.
	 */
	private String transType,sysSeqId,acctDate,transStat,orderId;
	/**
	 * 初始化接收需要显示的数据
	 */
	private void queryTransDetail() {
		// The progress indicator is shown before the type check and is dismissed in
		// onRequestSuccess when a reply arrives.
		showProgress("正在获取信息，请稍候", false);

		// Types "01", "08", "19" and "30" identify the record by the user's mobile number and
		// orderId, which is read from the "ordId" extra.
		if("01".equals(transType)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getUserMobile());
			params.put("orderId", orderId);
			ApiClient.getInstance().sendCommand("querySingleCardTransLog", params, responseCallback,
					ApiCommand.QUERYSINGLECARDTRANSLOG);
		}else if("08".equals(transType)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getUserMobile());
			params.put("orderId", orderId);
			ApiClient.getInstance().sendCommand("querySingleTransferLog", params, responseCallback,
					ApiCommand.QUERYSINGLETRANSFERLOG);
		}else if("19".equals(transType)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getUserMobile());
			params.put("orderId", orderId);
			ApiClient.getInstance().sendCommand("queryScpTransLogDetail", params, responseCallback,
					ApiCommand.QUERYSCPTRANSLOGDETAIL);
		}else if("30".equals(transType)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getUserMobile());
			params.put("orderId", orderId);
			ApiClient.getInstance().sendCommand("queryRefTransLogDetail", params, responseCallback,
					ApiCommand.QUERYREFTRANSLOGDETAIL);
		}else if("50".equals(transType)){
			// Type "50" identifies the record by accounting date plus system sequence id instead
			// of an order id.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getUserMobile());
			params.put("acctDate", acctDate);
			params.put("sysSeqId", sysSeqId);
			ApiClient.getInstance().sendCommand("queryRewardLogPage", params, responseCallback,
					ApiCommand.QUERYREWARDLOGPAGE);
		}
		
		
	}

	/**
	 * Sets the icon, amount and status text for the current type, and colours the status with one
	 * of three colours: one for that type's success code, one for its failure codes, and a neutral
	 * colour for anything else, including a null status.
	 */
	private void showTransState() {
		if("01".equals(transType)){
			iconImageView.setBackgroundResource(R.drawable.transtype_buy);
			sumTextView.setText(transInfo.get("transAmt"));
			statDescTextView.setText(transInfo.get("transStatDesc"));
			if("03".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#75c983"));
			}else if("04".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#e24b43"));
			}else {
				statDescTextView.setTextColor(Color.parseColor("#b8b8b8"));
			}
		}else if("08".equals(transType)){
			iconImageView.setBackgroundResource(R.drawable.transtype_give);
			sumTextView.setText(transInfo.get("transAmt"));
			statDescTextView.setText(transInfo.get("transStatDesc"));
			if("S".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#75c983"));
			}else if("F".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#e24b43"));
			}else {
				statDescTextView.setTextColor(Color.parseColor("#b8b8b8"));
			}
		}else if("19".equals(transType)){
			iconImageView.setBackgroundResource(R.drawable.transtype_soyisao);
			sumTextView.setText(transInfo.get("transAmt"));
			statDescTextView.setText(transInfo.get("transStatDesc"));
			if("S".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#75c983"));
			}else if("F".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#e24b43"));
			}else {
				statDescTextView.setTextColor(Color.parseColor("#b8b8b8"));
			}
		}else if("30".equals(transType)){
			iconImageView.setBackgroundResource(R.drawable.transtype_refund);
			// Type "30" shows refundAmt as the amount; every other type shows transAmt.
			sumTextView.setText(transInfo.get("refundAmt"));
			statDescTextView.setText(transInfo.get("transStatDesc"));
			// Each type has its own status codes. For example, transType "30" with transStat "04"
			// takes the second, failure colour, while transType "01" with transStat "04" also
			// takes the failure colour and "03" takes the success colour.
			if("02".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#75c983"));
			}else if("03".equals(transStat) || "04".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#e24b43"));
			}else {
				statDescTextView.setTextColor(Color.parseColor("#b8b8b8"));
			}
		}else if("50".equals(transType)){
			iconImageView.setBackgroundResource(R.drawable.trans_type_gift);
			sumTextView.setText(transInfo.get("transAmt"));
			statDescTextView.setText(transInfo.get("transStatDesc"));
			if("S".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#75c983"));
			}else if("F".equals(transStat) || "04".equals(transStat)){
				statDescTextView.setTextColor(Color.parseColor("#e24b43"));
			}else {
				statDescTextView.setTextColor(Color.parseColor("#b8b8b8"));
			}
		}
	}
	
	// 根据标签信息显示交易金额
	private void showDetailItems() {
		// Only type "19" has the separate amount section, which fills smallAmountLayout before the
		// common detail list is built.
		if("19".equals(transType)){
			// 根据标签信息放置view
			smallAmountLayout.removeAllViews();
			// j counts only the rows actually shown. It starts at -1 so the first shown row gets
			// index 0.
			int j = -1;
			for (int i = 0; i < amountLabels.length; i++) {
				// A row is skipped when its value is missing or exactly the string "0.00". With
				// values null, "5.00", "0.00", "3.00", only the second and fourth entries are
				// shown, as rows 0 and 1.
				if(transInfo.get(amountKeys[i])!=null && !"0.00".equals(transInfo.get(amountKeys[i]))){
				j++;
				// rootView
				// 初始化自定义父布局，主要用来展示具体item
				View view = LayoutInflater.from(this).inflate(
						ResourceIdResolver.getLayoutId(this, "paykee_activity_bill_detail_item"),
						null);
				// view_amountLabel
				// 初始化拿到标签内容并赋值
				TextView lable = (TextView) view.findViewById(ResourceIdResolver
						.getViewId(this, "lable"));
				// view_amountContent
				// 初始化拿到内容内容并赋值
				TextView value = (TextView) view.findViewById(ResourceIdResolver
						.getViewId(this, "value"));
				// Backgrounds alternate on the shown-row count rather than the array index, so
				// skipped entries do not break the striping.
				if (j % 2 == 0) {
					view.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					view.setBackgroundColor(Color.parseColor("#fafafa"));
				}
					lable.setText(amountLabels[i]);
					// The entry whose label equals the coupon caption is prefixed with "-" as a
					// deduction; every other amount is prefixed with "+".
					if("优惠券".equals(amountLabels[i])){
						value.setText("-"+transInfo.get(amountKeys[i]));
					}else {
						value.setText("+"+transInfo.get(amountKeys[i]));
					}

				// 放置到父布局中
				smallAmountLayout.addView(view);
				}
			}
		}
		// The list is cleared first, so a second response replaces the rows instead of appending
		// to them.
		detailContentLayout.removeAllViews();
		// 根据标签信息放置view
		int shown = -1;
		// The loop is bounded by labels but indexes keys, so keys must have at least as many
		// entries as labels.
		for (int i = 0; i < labels.length; i++) {
			if(transInfo.get(keys[i])!=null && !"0.00".equals(transInfo.get(keys[i]))){
			shown++;
			// rootView
			// 初始化自定义父布局，主要用来展示具体item
			View view = LayoutInflater.from(this).inflate(
					ResourceIdResolver.getLayoutId(this, "paykee_activity_bill_detail_item"),
					null);

			// view_amountLabel
			// 初始化拿到标签内容并赋值
			TextView lable = (TextView) view.findViewById(ResourceIdResolver
					.getViewId(this, "lable"));

			// view_amountContent
			// 初始化拿到内容内容并赋值
			TextView value = (TextView) view.findViewById(ResourceIdResolver
					.getViewId(this, "value"));
				if (shown % 2 == 0) {
					view.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					view.setBackgroundColor(Color.parseColor("#fafafa"));
				}
				lable.setText(labels[i]);
				// Detail values are shown exactly as returned, with no sign prefix.
				value.setText(transInfo.get(keys[i]));

			// 放置到父布局中
			detailContentLayout.addView(view);
			}
		}
	}

	/**
	 * 获取传递过来的数据类型
	 */
	private void loadIntentAndLabels() {
		// Runs before the request is sent and before any response can arrive, because
		// queryTransDetail and showDetailItems depend on transType and the arrays set here.
		intent = getIntent();
		transType = intent.getStringExtra("transType");
		sysSeqId = intent.getStringExtra("sysSeqId");
		acctDate = intent.getStringExtra("acctDate");
		orderId  = intent.getStringExtra("ordId");
		if("01".equals(transType)){
			labels = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "buycard_lables"));
			keys = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "buycard_keys"));
		}else if("08".equals(transType)){
			labels = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "zhuanzeng_lables"));
			keys = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "zhuanzeng_keys"));
		}else if("19".equals(transType)){
			labels = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "codepay_lables"));
			keys = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "codepay_keys"));
			// The amount arrays are loaded only here, matching showDetailItems, which reads them
			// only for type "19".
			amountLabels=getResources().getStringArray(ResourceIdResolver.getArrayId(this, "codepayamout_lables"));
			amountKeys=getResources().getStringArray(ResourceIdResolver.getArrayId(this, "codepayamout_keys"));
		}else if("30".equals(transType)){
			labels = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "reback_lables"));
			keys = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "reback_keys"));
		}else if("50".equals(transType)){
			labels = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "reward_lables"));
			keys = getResources().getStringArray(
					ResourceIdResolver.getArrayId(this, "reward_keys"));
		}
	}

	// 初始化界面控件资源
	private void bindViews() {
		backImageView = (ImageView) findViewById(R.id.accountBookDetailImageViewBack);
		statDescTextView = (TextView) findViewById(R.id.transStatDesc);
		iconImageView = (ImageView) findViewById(R.id.accountBookImageViewIcon);
		sumTextView = (TextView) findViewById(R.id.accountBookTextViewSum);
		detailContentLayout = (LinearLayout) findViewById(R.id.billdetial_contentLayout);
		smallAmountLayout = (LinearLayout) findViewById(R.id.contentsaomapay_amountLinearSmall);
		// Only the back image gets this listener from this class.
		backImageView.setOnClickListener(this);
	}

	/**
	 * 请求成功回调处理
	 */
	@Override
	public void onRequestSuccess(ApiCommand tag, Object responseObj) {
		// The superclass handler runs first. The inherited responseData map read below is then
		// inspected for each command.
		super.onRequestSuccess(tag, responseObj);
		dismissProgress();
		AppContext.getInstance().log(">>>>>>>>>responseObj:" + responseObj);
		// The tag is the ApiCommand that queryTransDetail passed with the request, so each case
		// matches one transaction type.
		switch (tag) {
		case QUERYSINGLECARDTRANSLOG://购卡
            // A reply must carry both transStat and respMsg. Without either key, a generic error
            // dialog is shown and no rows are drawn.
            if(responseData.containsKey("transStat") && 
					 responseData.containsKey("respMsg")){
				// A top-level "S" means the query itself succeeded. The transaction's own status
				// is then taken from the nested record.
				if("S".equals(responseData.get("transStat"))){
					// Card-purchase and transfer replies both carry the record under
					// "transferLogInfo".
					transInfo = (Map<String, String>) responseData.get("transferLogInfo");
					transStat = transInfo.get("transStat");
					// The rows are built before the header. Both calls use the transInfo and
					// transStat assigned just above.
					showDetailItems();
					showTransState();
				}else{
					showSingleButtonDialog(activity, responseData.get("respMsg")+"","提示",100,"确认");
				}
			}else{
				showSingleButtonDialog(activity, "网络或系统异常", "提示", 100, "确认");
			}
			break;
        case QUERYSINGLETRANSFERLOG://转赠
            if(responseData.containsKey("transStat") && 
					 responseData.containsKey("respMsg")){
				if("S".equals(responseData.get("transStat"))){
					transInfo = (Map<String, String>) responseData.get("transferLogInfo");
					transStat = transInfo.get("transStat");
					showDetailItems();
					showTransState();
				}else{
					showSingleButtonDialog(activity, responseData.get("respMsg")+"","提示",100,"确认");
				}
			}else{
				showSingleButtonDialog(activity, "网络或系统异常", "提示", 100, "确认");
			}
			break;
		case QUERYSCPTRANSLOGDETAIL://码上付
            if(responseData.containsKey("transStat") &&
					 responseData.containsKey("respMsg")){
				if("S".equals(responseData.get("transStat"))){
					// Code-pay replies carry the record under "scpTransLogs".
					transInfo = (Map<String, String>) responseData.get("scpTransLogs");
					transStat = transInfo.get("transStat");
					showDetailItems();
					showTransState();
				}else{
					showSingleButtonDialog(activity, responseData.get("respMsg")+"","提示",100,"确认");
				}
			}else{
				showSingleButtonDialog(activity, "网络或系统异常", "提示", 100, "确认");
			}
			break;
        case QUERYREFTRANSLOGDETAIL://退款
            if(responseData.containsKey("transStat") &&
					 responseData.containsKey("respMsg")){
				if("S".equals(responseData.get("transStat"))){
					// Refund replies carry the record under "refTransLogs".
					transInfo = (Map<String, String>) responseData.get("refTransLogs");
					transStat = transInfo.get("transStat");
					showDetailItems();
					showTransState();
				}else{
					showSingleButtonDialog(activity, responseData.get("respMsg")+"","提示",100,"确认");
				}
			}else{
				showSingleButtonDialog(activity, "网络或系统异常", "提示", 100, "确认");
			}
			break;
        case QUERYREWARDLOGPAGE://赠送
            if(responseData.containsKey("transStat") &&
					 responseData.containsKey("respMsg")){
				if("S".equals(responseData.get("transStat"))){
					// Reward replies carry the record under "rewardLogs".
					transInfo = (Map<String, String>) responseData.get("rewardLogs");
					transStat = transInfo.get("transStat");
					showDetailItems();
					showTransState();
				}else{
					showSingleButtonDialog(activity, responseData.get("respMsg")+"","提示",100,"确认");
				}
			}else{
				showSingleButtonDialog(activity, "网络或系统异常", "提示", 100, "确认");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accountBookDetailImageViewBack:
			finish();
			break;

		default:
			// Any view id other than the back image dismisses the current dialog.
			dismissDialog();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_detail);
		loadIntentAndLabels();
		bindViews();
		queryTransDetail();
	}

}
