package com.dradelio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框：标题、内容、确定/取消按钮；按钮点击后先回调，再关闭对话框。
 */
public class AlertDialogBuilder {

	private final Context context;
	private Dialog dialog;
	private LinearLayout layout;
	private TextView titleView, msgView;
	private LinearLayout buttons;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder builder() {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		msgView = new TextView(context);
		buttons = new LinearLayout(context);
		titleView.setVisibility(View.GONE);
		msgView.setVisibility(View.GONE);
		layout.addView(titleView);
		layout.addView(msgView);
		layout.addView(buttons);
		dialog = new Dialog(context);
		dialog.setContentView(layout);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialogBuilder setMsg(String msg) {
		msgView.setText(msg);
		msgView.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	private AlertDialogBuilder addButton(String text, final View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		buttons.addView(button);
		return this;
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
