/*
 * Bridges NoHttp's OnResponseListener to the app's ResponseCallback for one request. The
 * constructor can build a waiting dialog; onStart shows it and onFinish dismisses it, so the
 * dialog spans the request. Cancelling the dialog cancels the stored request. onFailed can turn
 * the failure's exception type into a short toast before handing the result to the callback.
 */
package com.weltelin.www.webserver.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.weltelin.www.components.dialog.WaitingDialog;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class DialogResponseListener<T> implements OnResponseListener<T> {
    /**
     * Used both to build the dialog and as the toast context; when it is null no dialog is
     * created.
     */
    private Context context;
    /**
     * Kept so the dialog's cancel listener can cancel this same request.
     */
    private Request<T> request;
    /**
     * Stays null unless a context was given and showDialog was true, so every dialog step checks
     * for null first.
     */
    private Dialog dialog;
    private ResponseCallback<T> callback;
    private boolean showErrorToast;

    public DialogResponseListener(Request<T> request, Context context, ResponseCallback<T> callback,
                                  boolean showDialog, boolean closeDialog, boolean showErrorToast) {
        super();
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.showErrorToast = showErrorToast;
        if (context != null && showDialog) {
            WaitingDialog waitingDialog = new WaitingDialog(context);
            dialog = waitingDialog;
            // closeDialog decides whether the user can cancel the dialog, and with it the request.
            dialog.setCancelable(closeDialog);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog aborts the network request itself, not just the
                    // waiting UI.
                    DialogResponseListener.this.request.cancel();
                }
            });
        }
    }

    /**
     * 请求开始
     *
     * @param what
     */
    @Override
    public void onStart(int what) {
        // The isShowing check stops a repeated onStart from calling show a second time.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 请求成功
     *
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callback != null) {
            callback.onSucceed(what, response);
        }
    }

    /**
     * 请求失败
     *
     * @param what
     * @param response
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = null;
        // The exception is read only inside this branch, so with showErrorToast false the callback
        // below receives a null exception.
        if (showErrorToast) {
            exception = response.getException();

            // Each known NoHttp error type maps to its own message; any other type, including a
            // null exception, falls through to the generic unknown-error text.
            if (exception instanceof ServerError) {
                Toast.makeText(context, "服务器发生错误", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof NetworkError) {
                Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof TimeoutError) {
                Toast.makeText(context, "网络请求超时", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof UnKnownHostError) {
                Toast.makeText(context, "未发现指定服务器", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof URLError) {
                Toast.makeText(context, "请求链接错误", Toast.LENGTH_SHORT).show();
            } else if (exception instanceof NotFoundCacheError) {
                Toast.makeText(context, "没有发现缓存", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
            }
        }

        if (callback != null) {
            // Passes the request tag and the network time in milliseconds taken from the response,
            // not the response itself.
            callback.onFailed(what, response.getTag(), exception, response.getNetworkMillis());
        }

    }

    /**
     * 请求结束
     *
     * @param what
     */
    @Override
    public void onFinish(int what) {
        // Neither result handler closes the dialog, so this covers both the success and the
        // failure path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
