/*
 * Process-wide helper that prepares NoHttp requests and sends them through one shared queue.
 * addRequest first sets the TLS socket factory. When the request has parameters, it rewrites the
 * data parameter with a version code and timestamp and adds an MD5 signature. It then queues the
 * request with a DialogResponseListener that drives the dialog, the toasts and the callback.
 */
package com.weltelin.www.webserver.helper;

import android.content.Context;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.webserver.callback.DialogResponseListener;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.callback.SslHelper;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RequestHelper instance;
    /**
     * A single queue shared by every request added through this helper.
     */
    private RequestQueue requestQueue = NoHttp.newRequestQueue();

    private RequestHelper() {
        super();
    }

    public static RequestHelper getInstance() {
        if (instance == null) {
            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * When no context could be created, the request keeps its default socket factory.
     */
    private <T> Request<T> applySslFactory(Request<T> request) {
        SSLContext sslContext = SslHelper.createSslContext();
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        return request;
    }

    /**
     * 添加请求
     *
     * @param context
     * @param request
     * @param callback
     * @param requestCode
     * @param <T>
     */
    public <T> void addRequest(Context context, Request<T> request, ResponseCallback<T> callback,
                               int requestCode, boolean showDialog, boolean closeDialog, boolean showErrorToast) {
        applySslFactory(request);

        MultiValueMap<String, Object> paramKeyValues = request.getParamKeyValues();
        // Requests with no parameters skip the data rewrite and the signature and are queued
        // unchanged.
        if (!paramKeyValues.isEmpty()) {
            Object commandValue = paramKeyValues.getFirstValue(context.getString(R.string.command));
            Object platformValue = paramKeyValues.getFirstValue(context.getString(R.string.platform));
            Object dataValue = paramKeyValues.getFirstValue(context.getString(R.string.data));
            JSONObject json;
            try {
                // The data parameter must hold a JSON object string. A JSONException here aborts
                // with a toast, so the request is never queued and the callback is never called.
                json = new JSONObject(dataValue.toString());
                json.put(context.getString(R.string.versionId), BankApplication.getInstance().getVersionCode());
                json.put(context.getString(R.string.createAt), DateUtils2.getCurrentTime());
                String dataStr = json.toString();
                // Gson serialises the string itself, so the stored value is the JSON text wrapped
                // in quotes with its inner quotes escaped.
                request.add(context.getString(R.string.data), new Gson().toJson(dataStr));
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast("上传参数有误");
                return;
            }

            // Signature over the original data, platform and command values
            String signKeyValues = String.valueOf(dataValue.toString() + platformValue.toString() + commandValue.toString());
            String md5 = Md5Utils.md5(signKeyValues);
            request.add(context.getString(R.string.sign), md5);
        }
        requestQueue.add(requestCode, request, new DialogResponseListener<>(request, context, callback,
                showDialog, closeDialog, showErrorToast));
    }

}
