package com.dradelio.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新提示：“立即更新”打开下载地址，“以后再说”继续（callback）；强制更新时只有前者。
 */
public class UpdateDialog {

	public static Dialog create(final Context context, final String url, String description, String version,
			boolean force, final ActionCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本 " + version)
				.setMessage(description).setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
		if (!force) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onAction();
				}
			});
		}
		return builder.create();
	}
}
