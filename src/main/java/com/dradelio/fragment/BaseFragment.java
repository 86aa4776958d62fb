package com.dradelio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dradelio.activity.BaseActivity;
import com.dradelio.request.NetConstants;
import com.dradelio.utils.AppContext;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;

/**
 * Fragment 基类：进度框、提示、对话框与签名请求（应答交给 onResponse / onRequestResult）。
 * 首页与“我的”用两套名字调用同一组操作，两套名字都在这里。
 */
public class BaseFragment extends android.support.v4.app.Fragment {

    private ProgressDialog progressDialog;
    private AlertDialog dialog;

    public void showProgress(String message, Boolean cancelable) {
        dismissProgress();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showLoading(String message, Boolean cancelable) {
        showProgress(message, cancelable);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        dismissProgress();
    }

    public void showToast(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public String md5(String text) {
        return BaseActivity.md5(text);
    }

    public String digest(String text) {
        return md5(text);
    }

    public String buildJsonParams(String[][] params) {
        return BaseActivity.buildJsonParams(params);
    }

    public String buildParams(String[][] params) {
        return buildJsonParams(params);
    }

    /** 以表单 POST 发送签名请求，结果在主线程交给 onResponse(结果, code)；失败时提示并 onLoadFinished()。 */
    public void sendHttpRequest(String cmdId, String url, String jsonParams, String method, Object extra, final int code,
            int timeout, final Context context) {
        RequestParams params = new RequestParams();
        params.put("cmdId", cmdId);
        params.put("reqData", jsonParams);
        AppContext.getInstance().getHttpClient(timeout).post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                HashMap<String, String> result;
                try {
                    result = BaseActivity.toStringMap(body);
                } catch (Exception e) {
                    onFailure(statusCode, headers, body, e);
                    return;
                }
                if (isAdded()) {
                    onResponse(result, code);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                showToast(context, NetConstants.NETWORK_ERROR_MSG, Toast.LENGTH_SHORT);
                if (isAdded()) {
                    onLoadFinished();
                }
            }
        });
    }

    public void sendRequest(String cmdId, String url, String jsonParams, String method, Object extra, int code,
            int timeout, Context context) {
        sendHttpRequest(cmdId, url, jsonParams, method, extra, code, timeout, context);
    }

    public void onResponse(HashMap<String, String> result, int code) {
        onRequestResult(result, code);
    }

    public void onRequestResult(HashMap<String, String> result, int code) {
    }

    /** 请求失败后收起进度与刷新。 */
    protected void onLoadFinished() {
        onRelease();
    }

    protected void onRelease() {
    }

    public void showSingleButtonDialog(Context context, String msg, String title, final int code, String buttonText) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                onDialogConfirm(code);
            }
        }).setCancelable(false).setTitle(title).setMessage(msg).show();
    }

    public void showMessageDialog(Context context, String msg, String title, int code, String buttonText) {
        showSingleButtonDialog(context, msg, title, code, buttonText);
    }

    /** 确定按钮 -> onDialogConfirm(code)，取消按钮 -> onDialogCancel(code)。 */
    public void showConfirmDialog(Context context, String msg, String title, final int code, String okText,
            String cancelText, boolean isCancelable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                onDialogConfirm(code);
            }
        }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                onDialogCancel(code);
            }
        }).setCancelable(isCancelable).setTitle(title).setMessage(msg).show();
    }

    public void onDialogConfirm(int code) {
        onNextStep(code);
    }

    public void onNextStep(int code) {
    }

    public void onDialogCancel(int code) {
        onRequestResult(code);
    }

    public void onRequestResult(int code) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
