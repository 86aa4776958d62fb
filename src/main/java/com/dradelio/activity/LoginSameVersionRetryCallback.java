package com.dradelio.activity;

import com.dradelio.view.ActionCallback;

import java.util.HashMap;

/**
 * Action callback that, when triggered, replays the login response map it was given through
 * LoginActivity.handleLoginResult, just as LoginRetryCallback does.
 */
class LoginSameVersionRetryCallback implements ActionCallback {
    final LoginActivity loginActivity;
    final HashMap params;
    LoginSameVersionRetryCallback(LoginActivity activity, HashMap hashMap) {
         loginActivity = activity;
        params=hashMap;
    }

    @Override
    public void onAction() {
        loginActivity.handleLoginResult(params);
    }

}
