/*
 * Lists the user's bound bank cards and routes taps either to a card's limits page or to adding a
 * card. Every onResume sends a queryBindCard request with the user's mobile. On a successful
 * reply, showBindCards rebuilds the shared cards list from queryResult and refreshes the adapter.
 * Positions past the last card start the add flow, which requires a trade password; without one, a
 * confirmation dialog with code 666 leads through onItemRemoved to setting it.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradelio.session.BankCard;
import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡Activity
 */
public class MyCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {



	private ImageView backButton;
	private ListView cardListView;
	private MyCardListAdapter adapter;
	/**
	 * Last successful query reply; showBindCards reads its queryBindCardResults list.
	 */
	private Map<String, Object> queryResult;


	/**
	 * Cards in list order. onItemClick indexes into this list by the tapped position.
	 */
	List<BankCard> cards;

	private void requestBindCards(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usrMp", UserSession.getInstance().getMobile());
		params.put("isAcctBalPay", "N");
		params.put("cardType", "");
		// 加载控件初始化
		showProgress("正在加载，请稍候", false);
		ApiClient.getInstance().sendCommand("queryBindCard", params,
				responseCallback, ApiCommand.QUERYBINDCARD);
	}

	private void showBindCards(){
		// Clearing first makes each reply replace the list instead of appending to it.
		cards.clear();
		try{
			// A missing key or an entry of another type throws inside the try. The exception is
			// printed, cards keeps whatever entries were added before it, and the adapter is
			// refreshed regardless.
			List<Map<String,Object>> cardResults = (ArrayList<Map<String,Object>>)queryResult.get("queryBindCardResults");
			for(int i=0;i<cardResults.size();i++){
				String bankId =(String)cardResults.get(i).get("bankId");
				String payId =(String)cardResults.get(i).get("payId");
				String payMethod=(String)cardResults.get(i).get("payMethod");
				// Each entry becomes a BankCard built from payMethod, the session's real name, an
				// empty string, payId and bankId, in that order.
				cards.add(new BankCard(payMethod, UserSession.getInstance().getRealName(),"",payId,bankId));
			}

		}catch (Exception e){
			e.printStackTrace();
		}



		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestSuccess(ApiCommand command, Object response) {
		super.onRequestSuccess(command, response);
		dismissProgress();
		
		switch (command){
			case QUERYBINDCARD:
				
				// The status is read from the inherited responseData field, not from the response
				// argument. Only S stores the result and redraws the list.
				if("S".equals(responseData.get("transStat"))){
					queryResult=responseData;
					showBindCards();

				}else{
					showSingleButtonDialog(this, "" + responseData.get("respMsg"),
							"提示", 0, "确定");
				}
				
				break;
		}
	}

	@Override
	public void onItemRemoved(int index) {
		super.onItemRemoved(index);

		switch (index){
			// 666 is the code onItemClick gives the trade-password dialog. This case opens
			// SetTradePassWordActivity for a result under the same code.
			case 666:
				Intent it=new Intent(activity, SetTradePassWordActivity.class);
				startActivityForResult(it, 666);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.myCardImageViewBack:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycard);
		cards = new ArrayList<BankCard>();

		backButton= (ImageView) findViewById(R.id.myCardImageViewBack);
		cardListView= (ListView) findViewById(R.id.myCardListView);

		backButton.setOnClickListener(this);

		adapter=new MyCardListAdapter(this);
		cardListView.setAdapter(adapter);
		cardListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Positions below the card count are cards; any later position is treated as the add-card
		// entry.
		if (i<cards.size()){  ///前面处理银行卡
			Intent it = new Intent(this, LimitsExplainActivity.class);
			it.putExtra("bankId", cards.get(i).getBankId());
			it.putExtra("bankName", cards.get(i).getBankName());
			it.putExtra("userName", cards.get(i).getUserName());
			it.putExtra("payId", cards.get(i).getPayId());
			startActivity(it);


		}else{   ///添加界面
			if(!UserSession.getInstance().hasTradePassword()){
				showConfirmDialog(activity, "该操作前必须先设置交易密码！", "提示",
						666, "取消", "去设置", false);
			}else{
				startActivity(new Intent(this, AddBankCardActivity.class));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume refreshes the list when the user comes back from adding a card
		// or from any other screen.
		requestBindCards();
	}
}
