/*
 * Base activity that shows a reused toast and two kinds of alert dialog, whose buttons are handled
 * by separate listener classes. Each dialog stores its code in pendingCode, and the listeners read
 * it back and hand it to callback. The class also saves per-user gesture settings. On destroy it
 * removes itself from AppContext and writes false for "OUT" in the "onbackground" preferences.
 */
package com.dradelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.dradelio.listener.ItemCallback;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.PreferenceHelper;

/**
 * 基类，包含退出应用功能
 */
public class BaseDialogActivity extends android.support.v4.app.FragmentActivity implements ItemCallback {
    /**
     * References to the last dialog shown by each method; showConfirmDialog uses confirmDialog to
     * dismiss a previous dialog before it builds a new one.
     */
    AlertDialog dialog,confirmDialog;
    /**
     * Code of the most recently shown dialog. Showing another dialog before the first is answered
     * overwrites it, so the button listeners report the newer code.
     */
    int pendingCode;
    /**
     * Button listeners call this only when it is non-null.
     */
    com.dradelio.listener.ItemCallback callback;

    @Override
    public void onItemSelected(int code) {
    }
    @Override
    public void onItemRemoved(int code) {
    }
    private Toast toast;

    /**
     * Keys are prefixed with the current user id, so each user on the device has separate gesture
     * entries in the "gestrue" preferences file.
     */
    void saveGestureKey(String key) {
        PreferenceHelper p = new PreferenceHelper(this, "gestrue");
        p.putString(UserSession.getInstance().getUserId() + "gestrue", key);
    }

    void saveHaveGesture(boolean haveGesture) {
        PreferenceHelper p = new PreferenceHelper(this, "gestrue");
        p.putBoolean(UserSession.getInstance().getUserId() + "have_gestrue", haveGesture);
    }

    public void showToast(Activity context, String text, int duration) {
        if (context == null || text == null)
            return;
        if (duration < 2000)
            duration = 2000;

        if (context == null || text == null) {
            return;
        }
        // One Toast is created and then updated in place, so a new message replaces the visible
        // one instead of queuing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Builds a non-cancelable dialog whose single button goes through LoginRedirectListener, which
     * clears the session and opens the login screen.
     */
    public void showDialog(Context context, String msg,String title,int code,String buttontxt) {
        pendingCode = code;
                      dialog= new AlertDialog.Builder(context).setPositiveButton(buttontxt
                              , new LoginRedirectListener(this)).setCancelable(false)
                .setTitle(title).setMessage(msg).show();

    }
    public void showConfirmDialog(Context context, String msg, String title, int code, String OKBtnTitle, String CannelOKTitle, boolean isCancelable) {
        // A confirm dialog that is still showing is dismissed first, because the field is about to
        // be overwritten and that dialog could no longer be reached.
        if(confirmDialog!=null&&confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        pendingCode=code;
        confirmDialog = new AlertDialog.Builder(context).setPositiveButton(OKBtnTitle, new LogoutClickListener(this))
                .setNegativeButton(CannelOKTitle, new CancelClickListener(this)).setCancelable(isCancelable)
                .setTitle(title).setMessage(msg).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().removeActivity(this);
        PreferenceHelper p = new PreferenceHelper(this, "onbackground");
        p.putBoolean("OUT", false);

    }
}
