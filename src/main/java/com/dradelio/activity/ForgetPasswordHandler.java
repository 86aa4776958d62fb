/*
 * Message handler for the forgot-password screen. For a message whose what is 1, it writes
 * msg.obj's text onto the send-code button; other message codes are ignored.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

/*************** 接收消息 ***************/
class ForgetPasswordHandler extends Handler
{
	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (msg.obj.toString() != null)
			{
				String msgStr = msg.obj.toString();
				activity.sendCodeButton.setText(msgStr);
			}
			break;
		}
	}
}
