/*
 * Shows the user's card account number and balance and links to pay, donate, buy, bill and
 * account-detail screens. onCreate calls queryMyPrepayment, whose MYPREPAYMENT response is parsed
 * as JSON in onRequestSuccess and written to the two labels. Each launched screen is started with
 * startActivityForResult and request code 1, and onActivityResult reloads the account whatever the
 * codes, so the balance refreshes after returning from a payment, donation or purchase.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityMyOneCard extends BaseActivity implements View.OnClickListener{

	private TextView cardNumberText;
	private TextView balanceText;
	private RelativeLayout cardRelativeLayout;
	private String accountId="";//账号
	private String accountBalance="";//总金额
	private String bindCardCount;//银行卡数
	private String hasIdCheck;//是否实名制
	private String userName;
	
	private void initViews(){
		ImageView back=(ImageView)findViewById(R.id.imageViewBack);
		back.setOnClickListener(this);
		
		cardNumberText=(TextView) findViewById(R.id.tv_bankcard_number);
		balanceText=(TextView) findViewById(R.id.tv_balance);
		
		cardRelativeLayout=(RelativeLayout) findViewById(R.id.myonecard_cardRel);
		cardRelativeLayout.setOnClickListener(this);
		
		TextView payTextView=(TextView) findViewById(R.id.tv_pay);//支付
		TextView donate=(TextView) findViewById(R.id.tv_donation);//捐赠
		TextView buycard=(TextView) findViewById(R.id.tv_buycard);//购买
		
		RelativeLayout bugCard_details=(RelativeLayout)findViewById(R.id.rl_bugcard_details); //购买详情
		RelativeLayout rechargePayDetails=(RelativeLayout)findViewById(R.id.rl_paydetails);//饭卡充值明细
		
		payTextView.setOnClickListener(this);
		donate.setOnClickListener(this);
		buycard.setOnClickListener(this);
		
		bugCard_details.setOnClickListener(this);
		rechargePayDetails.setOnClickListener(this);
		
		 
	}
	
	/**
	 * Sends the user's mobile with module "Z"; the reply arrives in onRequestSuccess as
	 * MYPREPAYMENT.
	 */
	private void queryMyPrepayment(){
		Map<String, Object> requstData=new HashMap<String, Object>();
		requstData.put("usrMp",UserSession.getInstance().getUserMobile());
		requstData.put("module", "Z");
		showProgress("获取中..", true);
		AppContext.getInstance().log("request:"+requstData);
		ApiClient.getInstance().sendCommand("myPrepayment",
				requstData, responseCallback,
				ApiCommand.MYPREPAYMENT);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onRequestSuccess(ApiCommand cmd, Object responseObj) {
		super.onRequestSuccess(cmd, responseObj);
		switch (cmd) {
		case MYPREPAYMENT:
			// Parses responseObj itself; only transStat "S" updates the fields and labels,
			// otherwise respMsg is shown as a toast.
			Map<String,Object> responseMap=(Map<String, Object>) JsonUtils.fromJson(responseObj.toString(), Map.class);
				if(responseMap.containsKey("transStat")&&"S".equals(responseMap.get("transStat"))){
					accountId=responseMap.get("acctId").toString();
					accountBalance=responseMap.get("acctBal").toString();
					bindCardCount=responseMap.get("bindCardCount").toString();
					hasIdCheck=responseMap.get("havaIdChk").toString();
					userName=responseMap.get("usrName").toString();
					accountId=responseMap.get("acctId").toString();
					// An 18-character account id is split into groups of 6, 4, 4 and 4, e.g.
					// "123456789012345678" shows as "123456 7890 1234 5678"; any other length is
					// shown unchanged.
					if(accountId!=null&&accountId.length()==18){
						StringBuffer stringBuffer=new StringBuffer();
					stringBuffer.append(accountId.substring(0,6)+" ").append(accountId.substring(6,10)+" ").append(accountId.substring(10,14)+" ").append(accountId.substring(14,18));
					cardNumberText.setText(stringBuffer.toString());
					}else{
					
						cardNumberText.setText(accountId);
					}
					balanceText.setText(accountBalance);
				}else{
					showToast(activity, responseMap.get("respMsg").toString(), 200);
				}
		
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores requestCode, resultCode and data; any return from a launched screen reloads the
		// account.
		super.onActivityResult(requestCode, resultCode, data);
		queryMyPrepayment();
	}
		
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.imageViewBack://返回
			finish();
			break;
		case R.id.tv_pay://支付
			Intent intent=new Intent();
			intent.setClass(activity, BarCodePayActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_donation://捐赠
			Intent intentDonation=new Intent();
			intentDonation.setClass(activity, DonationActivity.class);
			// Passes the balance string from the last successful load, or "" if none has arrived
			// yet.
			intentDonation.putExtra("acctBal", accountBalance);
			startActivityForResult(intentDonation, 1);
			break;
			
		case R.id.tv_buycard://购买
			Intent intentBuyCard=new Intent();
			intentBuyCard.setClass(activity, ActivityBuyCard.class);
			startActivityForResult(intentBuyCard, 1);
			break;
			
			
		case R.id.rl_paydetails://充值缴费账单
			Intent intentPayDetails=new Intent();
			intentPayDetails.setClass(activity, BillActivity.class);
			// The same BillActivity is opened with classify "19" here and "01" for purchase bills
			// below.
			intentPayDetails.putExtra("classify", "19");
			startActivityForResult(intentPayDetails, 1);
			break;
			//购买账单
		case R.id.rl_bugcard_details:
			Intent intentBuyDetails=new Intent();
			intentBuyDetails.putExtra("classify", "01");
			intentBuyDetails.setClass(activity, BillActivity.class);
			startActivityForResult(intentBuyDetails, 1);
			break;
		case R.id.myonecard_cardRel:
			Intent intentCard=new Intent();
			intentCard.setClass(activity, AccountRestDetailActivity.class);
			startActivityForResult(intentCard, 1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myonecard);
		initViews();
		queryMyPrepayment();
		
	}
	
	
}
