/*
 * Main-thread handler for the launch screen that holds the activity only weakly, so a pending
 * message does not keep a destroyed activity alive. On message 0 it starts launchIntent, which
 * defaults to the login screen, and then finishes the launch activity.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LaunchHandler extends Handler {
    private WeakReference<LaunchActivity> wr;
    public LaunchHandler(LaunchActivity launchActivity){
        wr=new WeakReference<LaunchActivity>(launchActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        final LaunchActivity activity=wr.get();
        if(activity!=null){
            switch(msg.what){
              case 0:
                  if(activity.launchIntent==null)
                      activity.launchIntent = new Intent(activity, LoginActivity.class);

                  // The static login result is passed on as "updateInfo" only when its
                  // "isNeedUpdate" value is exactly "Y".
                  if (null != LaunchActivity.loginResult && "Y".equals(LaunchActivity.loginResult.get("isNeedUpdate")))
                      activity.launchIntent.putExtra("updateInfo", LaunchActivity.loginResult);
                  activity.startActivity(activity.launchIntent);
                  activity.finish();
                  break;
            }
        }
    }
}
