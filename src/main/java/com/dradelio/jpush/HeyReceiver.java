/*
 * Receives JPush broadcasts, logs each action together with its extras, and routes a tapped
 * notification into the app. onReceive picks one branch per action string and logs anything it
 * does not recognise. The only branch that acts is the notification-opened one: it starts
 * MainActivity when the UserSession singleton holds a non-empty user mobile, and LaunchActivity
 * otherwise. Both targets get the notification bundle copied in. buildExtrasString turns the
 * bundle into the multi-line text written to the log.
 */
package com.dradelio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dradelio.activity.LaunchActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.session.UserSession;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：自定义接收消息
 */
public class HeyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + buildExtrasString(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			
			String regId = bundle
					.getString("cn.jpush.android.REGISTRATION_ID");
			
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {
			
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString("cn.jpush.android.MESSAGE"));
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			
			// Bundle.getInt returns 0 when the key is absent, so a missing id is logged as 0.
			int notifactionId = bundle
					.getInt("cn.jpush.android.NOTIFICATION_ID");
			
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {// 点击通知对象

			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// 打开自定义的Activity 极光里的消息确定点击后的操作在这里
			if(UserSession.getInstance() != null && UserSession.getInstance().getUserMobile() != null && UserSession.getInstance().getUserMobile().length() > 0){
				// Signed-in path: the session exists and its mobile is non-empty. The bundle is
				// copied so MainActivity can read the push fields.
				Intent i = new Intent(context, MainActivity.class);
				i.putExtras(bundle);
				// NEW_TASK is needed because a receiver Context is not an Activity. CLEAR_TOP with
				// SINGLE_TOP reuses an existing MainActivity and hands it the intent through
				// onNewIntent instead of recreating it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(i);
			}else{
				Intent launchIntent = new Intent(context, LaunchActivity.class); // 打开该页面
				launchIntent.putExtras(bundle);
				// Without SINGLE_TOP, CLEAR_TOP finishes any existing LaunchActivity and creates a
				// new one.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(launchIntent);
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
				.getAction())) {
			
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION"
				.equals(intent.getAction())) {
			
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(
					"cn.jpush.android.CONNECTION_CHANGE", false);
			
			Log.w("JPush", "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String buildExtrasString(Bundle bundle) {
		// Each known key is read with its own typed getter, because getString on an int or boolean
		// entry yields null. Every other key is printed as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {// 获取JPush服务推送的通知ID
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {// 获取连接状态改变的值
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {	// 附加字段，按JSON逐项打印
				// An empty EXTRA adds nothing to the output, only an info log.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					// Each JSON field becomes its own line. For example, {"a":"1","b":"2"} gives
					// "key:cn.jpush.android.EXTRA, value: [a - 1]" and then "[b - 2]". If parsing
					// fails, nothing is appended for EXTRA.
					JSONObject json = new JSONObject(bundle
							.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
