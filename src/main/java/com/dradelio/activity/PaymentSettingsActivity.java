/*
 * Lets the user reorder their payment methods. The list is loaded from the server into payList and
 * shown in a draggable list whose adapter shares that same list. When Save is tapped, the list is
 * sent back in its current order. Both requests use the shared responseCallback, and
 * onRequestSuccess tells them apart by ApiCommand. A successful save returns result code 13 and
 * closes the screen.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.adapter.DragListAdapter;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;
import com.dradelio.utils.DialogUtils;
import com.dradelio.view.DragListView;
import com.dradelio.view.DragListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentSettingsActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Shared with payListAdapter by reference, so edits show in the list after
	 * notifyDataSetChanged, and savePayList serializes it as it stands.
	 */
	List<Map<String, String>> payList = new ArrayList<Map<String, String>>();
	private DragListView dragListView;
	private DragListAdapter payListAdapter;

	private ImageView backButton;
	private TextView saveButton;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setContentView(R.layout.activity_payment_settings);
		backButton = (ImageView) findViewById(R.id.aboutImageViewBack);
		saveButton = (TextView) findViewById(R.id.button_save);
		dragListView = (DragListView) findViewById(R.id.drag_list);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		payListAdapter = new DragListAdapter(this, payList);
		dragListView.setAdapter(payListAdapter);

		dragListView.setOnDraggedListener(dragListener);
	}

	/**
	 * 获取支付方式
	 */
	private void queryPayList() {

		Map<String, Object> params = new HashMap<String, Object>();
		// The query carries just the session's mobile number.
		params.put("usrMp", UserSession.getInstance().getUserMobile());

		showProgress("加载中，请稍候", false);
		Logger.log(params.toString());
		ApiClient.getInstance().sendCommand("queryPayListLog", params,
				responseCallback, ApiCommand.QUERYPAYLISTLOG);
	}

	/**
	 * 保存设置后的支付方式
	 */
	private void savePayList() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("usrMp", UserSession.getInstance().getUserMobile());

		// The list is sent as one JSON string, under the same key the query response uses for it.
		params.put("queryPayListLogResults", JsonUtils.toJson(payList));

		showProgress("加载中，请稍候", false);
		Logger.log(params.toString());
		ApiClient.getInstance().sendCommand("savePayListLog", params,
				responseCallback, ApiCommand.SAVEPAYLISTLOG);
	}

	/**
	 * 列表拖动的监听
	 */
	private DragListener dragListener = new PaymentListCallback(this);

	@Override
	public void onRequestSuccess(ApiCommand apiCmd, Object data) {
		super.onRequestSuccess(apiCmd, data);

		Logger.log(responseData.toString());
		switch (apiCmd) {
		case QUERYPAYLISTLOG:

			if ("S".equals(responseData.get("transStat"))) {
				try {
					// Clearing first makes a repeated query replace the rows instead of appending
					// to them. If a cast or a missing list throws below, the list stays cleared or
					// partly filled and the adapter is not notified.
					payList.clear();
					List<Map> list = (List<Map>) responseData
							.get("queryPayListLogResults");
					for (int i = 0; i < list.size(); i++) {
						HashMap param = new HashMap();
						// A null or empty bankId is replaced with "wallet", so a row with bankId
						// "" is stored with bankId "wallet". The other fields are copied as they
						// arrive.
						param.put(
								"bankId",
								(list.get(i).get("bankId") != null && ((String) list
										.get(i).get("bankId")).length() != 0) ? (String) list
										.get(i).get("bankId") : "wallet");
						param.put("payId", list.get(i).get("payId"));
						param.put("payMethod", list.get(i).get("payMethod"));
						param.put("payType", list.get(i).get("payType"));
						param.put("cardType", list.get(i).get("cardType"));

						payList.add(param);
					}

					// With a single method there is nothing to reorder, so dragging is locked.
					if (payList.size() == 1) {
						dragListView.setLock(true);
					}

					payListAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					Logger.logException(e);
				}

			} else {
				DialogUtils.showConfirmDialog(this, ""
						+ responseData.get("respMsg"), "");
			}
			break;

		case SAVEPAYLISTLOG:

			if ("S".equals(responseData.get("transStat"))) {

				showCustomToast(this, "" + responseData.get("respMsg"), 2000,
						R.drawable.loginup_icon_success);
				// Code 13 tells the caller that the new order was saved.
				setResult(13);
				finish();
			} else {
				DialogUtils.showConfirmDialog(this, ""
						+ responseData.get("respMsg"), "");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		queryPayList();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.button_save:

			savePayList();
			break;

		case R.id.aboutImageViewBack:
			// The on-screen back icon asks before discarding changes. The hardware back key goes
			// through onBackPressed and leaves without asking.
			DialogUtils.showDialogWithListeners(this, "确认不保存修改？", "确定",
					new PaymentSettingsBackListener(this),
					"取消", new PaymentSettingsEmptyClickListener(this));

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}
}
