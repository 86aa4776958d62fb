/*
 * Runs the payment code screen. It asks the server for a transaction code through genScpTransCode
 * and shows it as grouped digits, a CODE_128 barcode and a 200x200 QR code, along with the current
 * pay method. Every reply comes through onRequestSuccess, which parses the JSON into a map and
 * hands it to one handler per ApiCommand. After the first code loads, a refresh task is scheduled
 * every 60 s and a check task every 5 s. To change the pay method, queryBindCards opens a dialog,
 * then onItemClick and updateScp follow, and handleUpdateScpResult commits the choice. A
 * successful queryScpResult opens BarCodePayResultActivity and closes this screen.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.utils.AppConstants;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;
import com.dradelio.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 付款码
 * 
 */
public class BarCodePayActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate; onDestroy clears it only while it still points at this object, so
	 * destroying an older screen does not clear a newer one.
	 */
	public static BarCodePayActivity instance = null;
	private LinearLayout contentLayout, payWayLayout;
	private Button buyCardButton, setButton;
	private ImageView backImageView, barCodeImageView, inviteImageView, payWayImageView;
	private TextView codeTextView, payWayTextView;
	/**
	 * payId, bankId and payMethod describe the method on display; the selected fields hold the
	 * dialog choice until updateScp succeeds.
	 */
	private String payId, bankId, payMethod,selectedPayId,selectedBankId,selectedPayMethod,payFlag;
	/**
	 * Rebuilt on each bind-card query; its last entry is always the add-new-card row, which
	 * onItemClick finds by position.
	 */
	private List<HashMap<String, String>> bindCards = new ArrayList<HashMap<String, String>>();
	private TimerTask refreshTask, checkTask;
	private Timer refreshTimer = new Timer();
	/**
	 * Set to false in onDestroy alongside cancelling the timer.
	 */
	boolean refreshRunning = true;
	private Timer checkTimer = new Timer();
	boolean checkRunning = true;
	/**
	 * Stays false until the first successful code; it keeps the timers from being scheduled twice,
	 * because a TimerTask scheduled again throws IllegalStateException, and it limits the progress
	 * dialog to the first load.
	 */
	private boolean codeLoaded;
	private String transCode = "";

	// 根据条形码信息生成条形码图片
	private Bitmap createBarCodeBitmap(String content, BarcodeFormat format,
			int width, int height) throws WriterException {
			Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
			hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
			MultiFormatWriter mfw = new MultiFormatWriter();
		BitMatrix matrix = mfw.encode(content, format, // 数据类型
				width, // 生成条码宽度，太小了扫描不出来
				height // 生成条码高度，太小了扫描不出来
				);

		// The matrix size is used instead of the requested width and height, so the pixel array
		// matches what the encoder returned.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		// The array starts as all zeros, which is fully transparent, and only the set bits are
		// painted opaque black, so the barcode has no background of its own.
		int[] data = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (matrix.get(x, y)) {
					// Row-major index; with w = 300, the module at (2, 1) lands at 302.
					data[y * w + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(data, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private void handleQueryScpResult(HashMap<String, Object> result) {
		// Only "S" does anything; any other status is dropped with no dialog.
		if ("S".equals(result.get("transStat"))) {
			Intent intent = new Intent();
			Logger.log("dearWithQueryscpresult:" + result.toString());
			// A missing scpResultLog or a non-string value throws here; the error is logged, and
			// the intent still starts with the extras set before the failure.
			try {
				// Gson stores a nested JSON object in an untyped map as a LinkedTreeMap, hence
				// this cast.
				LinkedTreeMap<?, ?> scpResultLog = (LinkedTreeMap<?, ?>) result
						.get("scpResultLog");
				intent.putExtra("oppSide", (String) scpResultLog.get("oppSide"));
				intent.putExtra("tradeDesc",
						(String) scpResultLog.get("tradeDesc"));
				intent.putExtra("transAmt",
						(String) scpResultLog.get("transAmt"));
				intent.putExtra("transStat",
						(String) scpResultLog.get("transStat"));
				intent.putExtra("transStatDesc",
						(String) scpResultLog.get("transStatDesc"));
				intent.putExtra("disAmt", (String) scpResultLog.get("disAmt"));
				intent.putExtra("transDate",
						(String) scpResultLog.get("transDate"));
				intent.putExtra("transSeqId",
						(String) scpResultLog.get("transSeqId"));
				intent.putExtra("advName", (String) scpResultLog.get("advName"));
				intent.putExtra("subsidyAmt",
						(String) scpResultLog.get("subsidyAmt"));
				intent.putExtra("advImageUrl2",
						(String) scpResultLog.get("advImageUrl2"));
				intent.putExtra("advImageHref2",
						(String) scpResultLog.get("advImageHref2"));
				intent.putExtra("couponsRealAmt",
						(String) scpResultLog.get("couponsRealAmt"));
				intent.putExtra("couponsId",
						(String) scpResultLog.get("couponsId"));
				intent.putExtra("stat", (String) scpResultLog.get("stat"));
				intent.putExtra("couponsName",
						(String) scpResultLog.get("couponsName"));
				intent.putExtra("faceValue",
						(String) scpResultLog.get("faceValue"));
				intent.putExtra("couponsModus",
						(String) scpResultLog.get("couponsModus"));
				intent.putExtra("validDate",
						(String) scpResultLog.get("validDate"));
				intent.putExtra("useCond", (String) scpResultLog.get("useCond"));
				intent.putExtra("merCustName",
						(String) scpResultLog.get("merCustName"));
				intent.putExtra("clickUrl", (String) scpResultLog.get("clickUrl"));
			} catch (Exception e) {
				Logger.logException(e);
			}
			intent.setClass(BarCodePayActivity.this,
					BarCodePayResultActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void handleUpdateScpResult(HashMap<String, Object> result) {
		if ("S".equals(result.get("transStat"))) {
			// The dialog choice becomes current only after the server accepts it.
			payId = selectedPayId;
			bankId = selectedBankId;
			payMethod = selectedPayMethod;
			refreshPayWay();
		} else {
			showSingleButtonDialog(activity, ""+ result.get("respMsg"),"提示",0,"确认");
		}
	}
	
	private void handleBindCardsResult(HashMap<String, Object> result) {
		if (result.containsKey("transStat") && result.containsKey("respMsg")) {
			if ("S".equals(result.get("transStat"))) {
				// Removing the list from itself empties it before it is rebuilt.
				bindCards.removeAll(bindCards);
				try {
					List<Map<String, Object>> list = (List<Map<String, Object>>) result
							.get("queryBindCardResults");
					for (int i = 0; i < list.size(); i++) {
						Map<String, Object> map = list.get(i);
						HashMap hs = new HashMap();
						// A missing or empty bankId becomes "wallet", which gives the wallet icon.
						String cardBankId = "wallet";
						if (map.get("bankId") != null
								&& ((String) map.get("bankId")).length() != 0) {
							cardBankId = (String) map.get("bankId");
						}
						hs.put("bankId", cardBankId);
						hs.put("payId", map.get("payId"));
						hs.put("payMethod", map.get("payMethod"));
						hs.put("payFlag", map.get("payFlag"));
						bindCards.add(hs);
					}
				} catch (Exception e) {
					Logger.logException(e);
				}

				// The add-card row is appended even if parsing failed, so on "S" the dialog always
				// ends with it.
				HashMap<String, String> hs = new HashMap<String, String>();
				hs.put("payMethod", "添加新卡支付");
				bindCards.add(hs);
				showPayMethodDialog("更换支付方式", bindCards, this, this);
			} else {
				showSingleButtonDialog(activity, ""+ result.get("respMsg"),"提示",0,"确定");
			}
		} else {
			showSingleButtonDialog(activity, "网络或系统错误","提示",0,"确定");
		}
	}

	private String formatCardCode(String code) {
		String newString = "";
		// A null code, or one shorter than 18 characters, gives "", which blanks the digits;
		// "123456789012345678" becomes "1234  5678  9012  345678".
		if (code != null && code.length() >= 18) {
			newString = code.substring(0, 4) + "  ";
			newString = newString + code.substring(4, 8) + "  ";
			newString = newString + code.substring(8, 12) + "  ";
			newString = newString + code.substring(12, code.length());
		}
		return newString;
	}

	private void handleGenScpResult(HashMap<String, Object> result) {
		if ("S".equals(result.get("transStat"))) {
			contentLayout.setVisibility(View.VISIBLE);
			// Appending "" turns missing values into "null"; a missing bankId becomes the
			// non-empty "null" and is passed to setBankIcon as is.
			transCode = result.get("transCode") + "";
			payId = result.get("payId") + "";
			bankId = result.get("bankId") + "";
			payMethod = result.get("payMethod") + "";
			codeTextView.setText(formatCardCode(transCode));
			// 获得条形码
			showBarCode();
			// 获得扫码支付二维码
			showQrCode(transCode);
			refreshPayWay();
			// The timers are scheduled only after the first success: refresh first runs at 60 s
			// and then every 60 s, check at 5 s and then every 5 s. Later codes reuse the running
			// timers.
			if (!codeLoaded) {
				refreshTimer.schedule(refreshTask, 60000, 60000);
				checkTimer.schedule(checkTask, 5000, 5000);
			}
			codeLoaded = true;
		} else {
			showSingleButtonDialog(activity, ""+ result.get("respMsg"),"提示",0,"确认");
		}
	}

	private void initViews() {
		// 返回键
		backImageView = (ImageView) this.findViewById(R.id.barcodepay_Back);
		// 设置
		setButton = (Button) this.findViewById(R.id.button_set);
		// 条形码图片
		barCodeImageView = (ImageView) this
				.findViewById(R.id.barcodepay_barcodeImageView);
		// 二维码图片
		inviteImageView = (ImageView) this
				.findViewById(R.id.barcodepay_inviteImageView);
		// 条形码下方数字
		codeTextView = (TextView) this.findViewById(R.id.barcodepay_code);
		// 更换支付方式
		payWayLayout = (LinearLayout) this
				.findViewById(R.id.barcodepay_exchangepayway_linear);
		// 支付方式图标
		payWayImageView = (ImageView) this
				.findViewById(R.id.barcodepay_paywayImg);
		// 支付方式
		payWayTextView = (TextView) this
				.findViewById(R.id.barcodepay_paywayTextview);

		// 内容层
		contentLayout = (LinearLayout) this
				.findViewById(R.id.barcodepay_contentLinear);
		// 点击购买后
		buyCardButton = (Button) this.findViewById(R.id.buyCardBtn);
		buyCardButton.setOnClickListener(this);

		setButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		payWayLayout.setOnClickListener(this);

		// The tasks are created here, before onCreate calls requestTransCode, because
		// handleGenScpResult schedules them.
		refreshTask = new BarCodeRefreshTask(this);
		checkTask = new BarCodeExpireTask(this);
	}

	final void queryPayResult() {
		// The first element of getScreenSize is sent as pictureSize, with the user's mobile
		// number.
		int[] screenSize = this.getScreenSize();
		int with = screenSize[0];
		Map<String, String> param = new HashMap<String, String>();
		param.put("usrMp", UserSession.getInstance().getMobile());
		param.put("pictureSize", "" + with);
		AppContext.getInstance().log("request:" + param);
		ApiClient.getInstance().sendCommand("queryScpResult", param,
				responseCallback, ApiCommand.QUERYSCPRESULT);
	}

	final void requestTransCode() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("usrMp", UserSession.getInstance().getMobile());
		// Only the first load shows the progress dialog; later reloads run without it.
		if (!codeLoaded) {
			showProgress("正在加载数据，请稍候",false);
		}
		AppContext.getInstance().log("request:" + param);
		ApiClient.getInstance().sendCommand("genScpTransCode", param,
				responseCallback, ApiCommand.GENSCPTRANSCODE);
	}

	private void refreshPayWay() {
		payWayTextView.setText(payMethod);
		// A null or empty bankId falls back to the wallet icon.
		if (bankId == null || bankId.length() == 0) {
			setBankIcon(payWayImageView, "wallet");
		} else {
			setBankIcon(payWayImageView, bankId);
		}
	}

	private void showBarCode() {
		try {
			// With no code yet, the previous barcode image stays.
			if (transCode != null && transCode.length() > 0) {
				// 获得条形码
				Bitmap barcode = this
						.createBarCodeBitmap(
								transCode,
								BarcodeFormat.CODE_128,
								ScreenSizeUtils.getScreenSize(this)
										.get("screenWidth"), 300);
				barCodeImageView.setImageBitmap(barcode);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void updateScp(){
		Map<String, String> param = new HashMap<String, String>();
		param.put("usrMp", UserSession.getInstance().getMobile());
		// Sends the payId that onItemClick has already set to the chosen card.
		param.put("payId", payId);
		showProgress("正在提交数据，请稍候",false);
		AppContext.getInstance().log("request:" + param);
		ApiClient.getInstance().sendCommand("updateScp", param,
				responseCallback, ApiCommand.UPDATESCP);
	}
	
	private void queryBindCards(){
		Map<String, String> param = new HashMap<String, String>();
		param.put("usrMp", UserSession.getInstance().getMobile());
		param.put("transType", AppConstants.TRANS_TYPE_BAR_CODE_PAY);
		param.put("transAmt", "");
		param.put("module", "Z");
		AppContext.getInstance().log("request:" + param);
		ApiClient.getInstance().sendCommand("queryNewBindCardForZb", param,
				responseCallback, ApiCommand.QUERYNEWBINDCARDFORZB);
	}
	
	@Override
	public void onRequestSuccess(ApiCommand type, Object responseString) {
		super.onRequestSuccess(type, responseString);
		// The whole reply is parsed into one map, and nested values come through as Gson's own
		// types, which is why the handlers cast.
		HashMap<String, Object> result = JsonUtils.fromJson("" + responseString,
				HashMap.class);
		switch (type) {
		case GENSCPTRANSCODE:
			handleGenScpResult(result);
			break;
		case QUERYSCPRESULT:
			handleQueryScpResult(result);
			break;
		case UPDATESCP:
			handleUpdateScpResult(result);
			break;
		case QUERYNEWBINDCARDFORZB:
			handleBindCardsResult(result);
			break;
		default:
			break;
		}
	}
	
	public  void showQrCode(String code) {
        try {
			// Together these checks come down to a code that is neither null nor empty.
			if(code != null && !"".equals(code)&&code.length()>=1) {
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		        BitMatrix bitMatrix = null;
				bitMatrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200, hints);
		        
				 // Unlike the barcode, every pixel is set here, giving a white background at a
				 // fixed 200x200 whatever the screen size.
				 int[] pixels = new int[200 * 200];
		         for (int y = 0; y < 200; y++) {
		             for (int x = 0; x < 200; x++) {
		                 if (bitMatrix.get(x, y)) {
		                     pixels[y * 200 + x] = 0xff000000;
		                 } else {
		                     pixels[y * 200 + x] = 0xffffffff;
		                 }
		             }
		         }
		         Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		         bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        
		         inviteImageView.setImageBitmap(bitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
    }


	@Override
	public void onItemRemoved(int i) {
		super.onItemRemoved(i);
		// Only item 666 opens SetTradePassWordActivity.
		if (i == 666) {
			Intent intent = new Intent(activity,
					SetTradePassWordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Message message = null;
		switch (resultCode) {
		// The switch is on the result code alone: 13 posts message 1 to payHandler, whatever the
		// request code.
		case 13:
			message = Message.obtain();
			message.what = 1;
			payHandler.sendMessage(message);
			break;
		default:
			break;
		}
	}

	/**
	 * Built when the activity object is created, so it exists before any result comes back.
	 */
	Handler payHandler = new BarCodePayHandler(this);
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barcodepay_Back:
			finish();
			break;
		case R.id.button_set:
			Intent settingsIntent = new Intent(BarCodePayActivity.this,
					PaymentSettingsActivity.class);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(settingsIntent, 1);
			break;
		case R.id.barcodepay_exchangepayway_linear:
			queryBindCards();
			break;
		// Same as tapping the pay-way row, but the open dialog is closed first.
		case R.id.paypassworddialog_exchange:
			dismissDialog();
			queryBindCards();
			break;
		case R.id.buyCardBtn:
			Intent intent = new Intent();
			intent.setClass(BarCodePayActivity.this, ActivityBuyCard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.exchangepaymetholddialog_closeimg:
			dismissDialog();
			break;
		// Any other view, including rows inside the dialogs, only closes the current dialog.
		default:
			dismissDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_code_pay);
		this.initViews();
		// Set after initViews and before the first request, so the static reference points at a
		// screen whose views are already bound.
		instance = this;
		this.requestTransCode();
		WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		// 1.0f is the highest window brightness; it applies only to this window.
		attributes.screenBrightness = 1.0f;
		this.getWindow().setAttributes(attributes);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// Both timers are set by field initializers, so these checks always pass; both tasks and
		// both timers are cancelled here.
		if (refreshTimer != null) {
			refreshRunning = false;
			refreshTimer.cancel();
			refreshTask.cancel();
		}
		if (checkTimer != null) {
			checkRunning = false;
			checkTimer.cancel();
			checkTask.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// The last position is the add-card row, which opens AddBankCardActivity with request code
		// 13.
		if (pos != bindCards.size() - 1) {
			selectedPayId = bindCards.get(pos).get("payId");
			selectedPayMethod = bindCards.get(pos).get("payMethod");
			selectedBankId = bindCards.get(pos).get("bankId");
			// payId changes at once because updateScp sends it; the selected fields wait for the
			// server's reply.
			payId = bindCards.get(pos).get("payId");
			payFlag = bindCards.get(pos).get("payFlag");
			
			// Only payFlag "Y" closes the dialog and submits; any other value leaves the dialog
			// open and sends nothing.
			if("Y".equals(payFlag)){
				dismissDialog();
				updateScp();
			}
		} else {
			dismissDialog();
			Intent intent = new Intent();
			intent.putExtra("isFromPayMoney", true);
			intent.setClass(this, AddBankCardActivity.class);
			startActivityForResult(intent, 13);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A new code is requested only when the session flag is set, and the flag is cleared so
		// the next restart does not repeat the request.
		if(UserSession.getInstance().isNeedRefresh()){
			requestTransCode();
			UserSession.getInstance().setNeedRefresh(false);
		}
	}

}
