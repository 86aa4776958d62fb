package com.dradelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradelio.adapter.PaymentMethodAdapter;
import com.dradelio.listener.ItemCallback;
import com.dradelio.request.ApiCommand;
import com.dradelio.request.ApiResultCallback;
import com.dradelio.screen.ScreenStateMonitor;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.DrawableResolver;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.MoneyFormatUtils;
import com.dradelio.utils.PreferenceHelper;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 界面基类：进度框、提示、对话框、两种后台请求（签名的 sendHttpRequest 与 ApiClient 命令）及其回调。
 */
public class BaseActivity extends BaseDialogActivity {
	public Activity activity;
	public Context context, mContext;
	public ApiResultCallback responseCallback = new ActivityResponseCallback(this);
	public Map<String, Object> responseData;
	public HashMap<String, String> extraParams;
	public int[] screenSize;
	ItemCallback dialogListener = this;
	int dialogCode;
	final ActivityMessageHandler handler = new ActivityMessageHandler(this);
	private ProgressDialog progressDialog;
	private ScreenStateMonitor screenMonitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		mContext = this;
		screenSize = getScreenSize();
		screenMonitor = new ScreenStateMonitor(this);
		screenMonitor.start(new AppStateListener(this));
	}

	@Override
	protected void onDestroy() {
		screenMonitor.stop();
		dismissProgress();
		super.onDestroy();
	}

	public void showProgress(String message, boolean cancelable) {
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showCustomToast(Activity context, String text, int duration, int drawable) {
		if (context == null || text == null)
			return;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setImageResource(drawable);
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(icon);
		layout.addView(message);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration < 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		toast.show();
	}

	public void showSingleButtonDialog(Context context, String msg, String title, int code, String buttonText) {
		dismissDialog();
		dialogCode = code;
		dialog = new AlertDialog.Builder(context).setPositiveButton(buttonText, new DialogConfirmClickListener(this))
				.setCancelable(false).setTitle(title).setMessage(msg).show();
	}

	@Override
	public void showConfirmDialog(Context context, String msg, String title, int code, String okText, String cancelText,
			boolean isCancelable) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		dialogCode = code;
		confirmDialog = new AlertDialog.Builder(context).setPositiveButton(okText, new DialogConfirmClickListener(this))
				.setNegativeButton(cancelText, new DialogCancelClickListener(this)).setCancelable(isCancelable)
				.setTitle(title).setMessage(msg).show();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onItemSelected(int code) {
		if (code == 13) {
			startActivity(new Intent(this, RealNameActivity.class));
		} else if (code == 14) {
			startActivity(new Intent(this, SetTradePassWordActivity.class));
		}
	}

	/** 缺少实名认证或交易密码时提示去设置并返回 true。 */
	public boolean checkVerification(boolean needRealName, boolean needTradePassword) {
		UserSession session = UserSession.getInstance();
		if (needRealName && !session.isRealNameVerified()) {
			showConfirmDialog(this, "请先进行实名认证", "提示", 13, "去认证", "取消", false);
			return true;
		}
		if (needTradePassword && !session.isTradePwdSet()) {
			showConfirmDialog(this, "请先设置交易密码", "提示", 14, "去设置", "取消", false);
			return true;
		}
		return false;
	}

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String buildJsonParams(String[][] params) {
		JSONObject json = new JSONObject();
		try {
			for (String[] pair : params) {
				json.put(pair[0], pair[1] == null ? "" : pair[1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	/** 以表单 POST 发送签名请求，结果在主线程交给 onDataReceived(结果, code)。 */
	public void sendHttpRequest(String cmdId, String url, String jsonParams, String method, Object extra, int code,
			int timeout) {
		RequestParams params = new RequestParams();
		params.put("cmdId", cmdId);
		params.put("reqData", jsonParams);
		AppContext.getInstance().getHttpClient(timeout).post(url, params, new HttpResultHandler(this, code));
	}

	/** 应答 JSON 的每一项取其文本（列表为 JSON 串）。 */
	public static HashMap<String, String> toStringMap(String json) throws Exception {
		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject object = new JSONObject(json);
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			result.put(key, object.optString(key));
		}
		return result;
	}

	void sendHandlerMessage(int what, String text) {
		Message msg = handler.obtainMessage(what, text);
		handler.sendMessage(msg);
	}

	public void onDataReceived(HashMap<String, String> result, int code) {
	}

	public void onRequestSuccess(ApiCommand command, Object result) {
		dismissProgress();
		responseData = JsonUtils.fromJson(result.toString(), Map.class);
	}

	protected void onNoNetwork() {
	}

	public void showNetworkError() {
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public int[] getScreenSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public String buildOrderId() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100000 + new Random().nextInt(900000));
	}

	public String formatMoney(String amount) {
		return MoneyFormatUtils.formatMoney(amount);
	}

	public void setBankIcon(ImageView bankIcon, String bankId) {
		if ("wallet".equals(bankId)) {
			bankIcon.setImageResource(R.drawable.wallet_pay_ion);
			bankIcon.setVisibility(View.VISIBLE);
		} else if (DrawableResolver.getDrawableId(this, "icon" + bankId + "bank") != 0) {
			bankIcon.setImageResource(DrawableResolver.getDrawableId(this, "icon" + bankId + "bank"));
			bankIcon.setVisibility(View.VISIBLE);
		} else {
			bankIcon.setVisibility(View.INVISIBLE);
		}
	}

	public void showPayMethodDialog(String title, List<HashMap<String, String>> payMethods, View.OnClickListener closeListener,
			AdapterView.OnItemClickListener itemClickListener) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.exchangepaymethoddialog, null);
		dismissDialog();
		dialog = new AlertDialog.Builder(this).setView(layout).show();
		((TextView) layout.findViewById(R.id.exchangepaymetholddialog_Title)).setText(title);
		layout.findViewById(R.id.exchangepaymetholddialog_closeimg).setOnClickListener(closeListener);
		ListView listView = (ListView) layout.findViewById(R.id.exchangepaymetholddialog_listview);
		listView.setAdapter(new PaymentMethodAdapter(this, payMethods, ""));
		listView.setOnItemClickListener(itemClickListener);
	}

	/** 从后台回到前台（HOMEOUT）时不再验证手势。 */
	boolean isOutOfHome() {
		return new PreferenceHelper(this, "onbackground").getBoolean("HOMEOUT", false);
	}

	/** 锁屏后回来：已登录且设有手势密码时要求解锁。 */
	void checkGestureLock() {
		boolean out = new PreferenceHelper(this, "onbackground").getBoolean("OUT", false);
		String userId = UserSession.getInstance().getUserId();
		if (out && userId != null && new PreferenceHelper(this, "gestrue").getBoolean(userId + "have_gestrue", false)) {
			new PreferenceHelper(this, "onbackground").putBoolean("OUT", false); // 只由第一个界面打开解锁
			startActivity(new Intent(this, UnlockGesturePasswordActivity.class));
		}
	}
}
