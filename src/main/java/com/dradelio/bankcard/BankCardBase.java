/*
 * Provides the shared dialog and feedback plumbing for bank-card payment flows: a progress
 * spinner, a toast, message and error dialogs, the payment-password dialog and the payment-method
 * picker. Server replies come back through responseCallback, which fills responseData and then
 * calls onResult, onRetry or onRequestFailed on the UI thread. Subclasses override onResult to
 * read responseData. The activity field must be set before any dialog or request method runs,
 * because every dialog is built on it. The password dialog and the method picker share the
 * alertDialog field, so opening one replaces the reference to the other.
 */
package com.dradelio.bankcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradelio.activity.R;
import com.dradelio.adapter.PaymentMethodAdapter;
import com.dradelio.request.ApiCommand;
import com.dradelio.request.ApiResultCallback;
import com.dradelio.utils.DensityUtils;
import com.dradelio.utils.DialogUtils;
import com.dradelio.utils.DrawableResolver;
import com.dradelio.utils.ResourceIdResolver;
import com.dradelio.utils.ScreenMetrics;
import com.dradelio.utils.VerificationCodeCallback;
import com.dradelio.utils.VerificationCodeDialog;
import com.dradelio.view.AlertDialogBuilder;
import com.dradelio.view.PasswordInputView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardBase {
	public Activity activity;
	/**
	 * Created together with this instance, so replies route back to this object's onResult,
	 * onRetry and onRequestFailed.
	 */
	public ApiResultCallback responseCallback = new BankCardResponseCallback(this);
	/**
	 * Holds the last parsed server reply. BankCardResponseCallback writes it before the UI-thread
	 * dispatch, and the subclass handlers read it.
	 */
	protected Map<String, Object> responseData;
	/**
	 * Holds whichever of the password dialog or method picker was shown last. Both
	 * dismissPasswordDialog and DismissClickListener close it.
	 */
	AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	/**
	 * A single toast is reused, so a new message replaces the text of the previous one instead of
	 * queuing another toast.
	 */
	private Toast toast;

	public BankCardBase() {

	}

	/**
	 * Hook for replies whose transStat is neither P nor T; it does nothing here.
	 */
	public void onResult(ApiCommand requestType, Object data) {
	}

	/**
	 * Runs on the UI thread when a request errors or returns no data. After showing the message,
	 * it clears the spinner and any open password dialog or method picker.
	 */
	public void onRequestFailed() {
		showMessage("");
		dismissProgress();
		dismissPasswordDialog();
	}

	/**
	 * Hook called just before the error dialog when a reply carries transStat T; it is empty here.
	 */
	public void onRetry() {

	}

	/**
	 * Uses cancel rather than dismiss, so any cancel listener on the dialog also fires.
	 */
	protected void dismissPasswordDialog() {
		if (alertDialog != null) alertDialog.cancel();
	}

	/**
	 * Returns without effect on a null activity or message. Durations under 2000 are raised to
	 * 2000, so the value 100 passed by BankCardBinder becomes 2000.
	 */
	public void showToast(Activity activity, String msg, int duration) {
		if (activity == null || msg == null)
			return;
		if (duration < 2000) {
			duration = 2000;
		}
		if (activity != null && msg != null) {
			if (toast == null) {
				toast = Toast.makeText(activity, msg, duration);
			} else {
				toast.setText(msg);
				toast.setDuration(duration);
			}
			toast.show();
		}
	}

	/**
	 * Only one spinner exists at a time: a visible one is dismissed before the field is pointed at
	 * the new dialog, so the old instance is not left on screen.
	 */
	public void showProgress(String message, boolean cancelable) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	/**
	 * Does nothing if no spinner has ever been created.
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showMessage(String message) {
		DialogUtils.showConfirmDialog(activity, message, "");
	}

	/**
	 * Shows a dialog that cannot be cancelled, with the message padded by a line break above and
	 * below. Its button closes it through ErrorDialogClickListener, which reads the errorDialog
	 * field assigned here.
	 */
	final void showErrorDialog(final String message) {
		errorDialog = new AlertDialogBuilder(activity).builder().setMsg("\n" + message + "\n").setPositiveButton("", new ErrorDialogClickListener(this));
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

	/**
	 * Assigned by showErrorDialog and read by ErrorDialogClickListener.
	 */
	AlertDialogBuilder errorDialog;

	/**
	 * Delegates to the shared VerificationCodeDialog and returns the dialog it shows. The callback
	 * receives the send-code and confirm events.
	 */
	protected AlertDialog showVerificationCodeDialog(String bankPhone, VerificationCodeCallback callback) {
		return VerificationCodeDialog.getInstance().show(activity, bankPhone, callback);
	}

	/**
	 * Builds the payment-password dialog. cardCode fills the title, transAmt the amount line and
	 * userBank the card line. onClickListener drives the underlined switch link, and the watcher
	 * is attached to the password field.
	 */
	protected void showPasswordDialog(String enCardNo, String bankId, String cardCode, String transAmt, String userBank, OnClickListener onClickListener,
			TextWatcher payPassWordTextChangeListener) {

		final LinearLayout lv = (LinearLayout) LayoutInflater.from(activity).inflate(
				ResourceIdResolver.getLayoutId(activity, "paykee_paypasswordinputdialog"), null);
		// Closes an earlier dialog that is still visible before the field is overwritten.
		if (alertDialog != null && alertDialog.isShowing()) {
			dismissPasswordDialog();
		}
		alertDialog = new AlertDialog.Builder(activity).create();

		alertDialog.setCancelable(false);// 禁止点击外面和返回按钮关闭dialog
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown and would overwrite a view set earlier.
		alertDialog.show();
		// Clearing this flag lets the soft keyboard appear for the password field inside the
		// custom view.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.getWindow().setContentView(lv);
		alertDialog.setCanceledOnTouchOutside(false);
		ScreenMetrics.init(activity);

		// The width is the screen width minus 15dp on each side, and the height is fixed at 220dp.
		// ScreenMetrics is initialised just above so its width can be read here.
		alertDialog.getWindow().setLayout(ScreenMetrics.getInstance().width - DensityUtils.dpToPx(15) * 2, DensityUtils.dpToPx(220));

		ImageView paypassworddDialogClose = (ImageView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialogcloseimg"));
		ImageView paypassworddDialogCardImg = (ImageView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialog_cardimg"));
		TextView paypassworddDialogTitle = (TextView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialogTitle"));
		TextView paypassworddDialogAmount = (TextView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialogAmount"));
		TextView paypassworddialogcard = (TextView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialog_card"));
		TextView paypassworddialogExchange = (TextView) lv.findViewById(ResourceIdResolver.getViewId(activity, "paypassworddialog_exchange"));
		PasswordInputView paypassworddialogInputview = (PasswordInputView) lv.findViewById(ResourceIdResolver.getViewId(activity,
				"paypassworddialogInputView"));

		// A null or empty bank id is treated as wallet payment, which selects the wallet icon in
		// setBankIcon.
		if (bankId == null || bankId.length() == 0)
			bankId = "wallet";
		setBankIcon(paypassworddDialogCardImg, bankId);

		paypassworddDialogTitle.setText(cardCode);
		paypassworddDialogAmount.setText(transAmt);
		paypassworddialogcard.setText(userBank);

		paypassworddDialogClose.setOnClickListener(new DismissClickListener(this));
		paypassworddialogExchange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		paypassworddialogExchange.getPaint().setAntiAlias(true);// 抗锯齿

		paypassworddialogExchange.setOnClickListener(onClickListener);
		paypassworddialogInputview.addTextChangedListener(payPassWordTextChangeListener);

	}

	/**
	 * Handles three cases. For wallet, it shows the wallet drawable and forces the icon visible. A
	 * resolvable bank drawable is set without changing visibility. Anything else hides the icon
	 * but keeps its space.
	 */
	private void setBankIcon(ImageView bankIcon, String bankId) {
		if (bankId.equals("wallet")) {
			bankIcon.setImageResource(R.drawable.wallet_pay_ion);
			bankIcon.setVisibility(View.VISIBLE);
		} else if (getBankIconRes(bankId) != 0) {
			bankIcon.setImageResource(getBankIconRes(bankId));
		} else {
			bankIcon.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * orderNo becomes the title, and the list and transAmt feed PaymentMethodAdapter.
	 * onClickListener is attached to the close image, and row taps go to onItemClickListener.
	 */
	protected void showPaymentMethodDialog(String cardNo, String transAmt, String orderNo, List<HashMap<String, String>> paymethodlist,
			OnClickListener onClickListener, OnItemClickListener onItemClickListener) {

		final LinearLayout lv = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.exchangepaymethoddialog, null);
		// Unlike the password dialog, this picker can still be closed with the back button; only
		// outside touches are blocked.
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.getWindow().setContentView(lv);
		int height;
		// For fewer than five entries, the height is a 50dp base plus 45dp per entry, so three
		// entries give 185dp. A null or longer list gets 275dp, which is also what five entries
		// would give.
		if (paymethodlist != null && paymethodlist.size() < 5) {
			height = DensityUtils.dpToPx(50 + paymethodlist.size() * 45);
		} else {
			height = DensityUtils.dpToPx(275);
		}
		ScreenMetrics.init(activity);
		alertDialog.getWindow().setLayout(ScreenMetrics.getInstance().width - DensityUtils.dpToPx(15) * 2, height);
		ImageView dialogCloseImg = (ImageView) lv.findViewById(R.id.exchangepaymetholddialog_closeimg);
		TextView exchangepaymetholddialogTitle = (TextView) lv.findViewById(R.id.exchangepaymetholddialog_Title);
		exchangepaymetholddialogTitle.setText(orderNo);
		dialogCloseImg.setOnClickListener(onClickListener);
		ListView payMethodLv = (ListView) lv.findViewById(R.id.exchangepaymetholddialog_listview);
		payMethodLv.setAdapter(new PaymentMethodAdapter(activity, paymethodlist, transAmt));
		payMethodLv.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * Asks the user to add a bank card first, passing transType to the dialog along with the
	 * prompt text.
	 */
	public void showNeedBindCardTip(String transType) {
		DialogUtils.showGoAddDialog(activity, "该操作前必须先添加银行卡！", transType);
	}

	/**
	 * Resolves a drawable named "icon" + bankId + "bank", so bankId abc looks up iconabcbank.
	 * setBankIcon treats a result of 0 as no icon.
	 */
	public int getBankIconRes(String bankId) {
		return DrawableResolver.getDrawableId(activity, "icon" + bankId + "bank");
	}

}
