/*
 * Wraps a single WeChat IWXAPI handle behind a lazily created singleton. It uses that handle to
 * send two requests: a web page share, optionally with an image thumbnail, to a chat or to the
 * timeline, and a login authorization request. setApi must run before any other instance method,
 * because the install and version checks call api directly. Both senders first check that WeChat
 * is installed and supports a recent enough API, and otherwise show a toast and return without
 * sending.
 */
package com.weltelin.www.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.BitmapUtils;
import com.weltelin.www.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 微信分享帮助类
 */

public class WxApiHelper {
    /**
     * volatile ensures the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WxApiHelper instance = null;
    /**
     * Set only through setApi; isWxInstalled, isApiSupported and both senders dereference it, so
     * it must be set first.
     */
    private IWXAPI api;

    public static WxApiHelper getInstance() {
        if (instance == null) {
            synchronized (WxApiHelper.class) {
                if (instance == null) {
                    instance = new WxApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Appends the current time in milliseconds to the type, so "webpage" becomes "webpage"
     * followed by that count; a null type gives the bare count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    /**
     * An empty imagePath shares without a thumbnail. A given image that cannot be decoded stops
     * the share entirely.
     */
    public void shareWebpage(final boolean bFriendCircle, String webpageUrl, String title, String description, String imagePath) {
        if (!isWxInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
            return;
        }

        if (!isApiSupported()) {
            ToastUtil.showToast("您的手机不支持微信客户端");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;

        if (!imagePath.isEmpty()) {
            Bitmap bitmap = null;

            // From Android N on, the file is opened through a FileProvider content Uri; older
            // versions decode straight from the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    final File file = new File(imagePath);
                    final Uri photoUri = com.zhy.base.fileprovider.FileProvider7.getUriForFile(BankApplication.getInstance(), file);
                    final InputStream in = BankApplication.getInstance().getContentResolver().openInputStream(photoUri);
                    // The stream is closed in finally whether or not decoding succeeds; a failure
                    // to close is only logged.
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                    }
                } catch (FileNotFoundException fnfe) {
                    fnfe.printStackTrace();
                    ToastUtil.showToast(fnfe.getMessage());
                }
            } else {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }

            // Without a decoded bitmap the method returns before building the request, so nothing
            // is shared.
            if (bitmap == null) {
                return;
            }
            mediaMessage.thumbData = BitmapUtils.bitmapToByteArray(bitmap, true);
        }
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        // true posts to the timeline scene, and false to a one-to-one chat session.
        req.scene = bFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * True only when the installed WeChat reports an API level at or above the fixed threshold
     * below.
     */
    public boolean isApiSupported() {
        // 最低支持的微信 API 版本
        return api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 请求微信授权登录
     */
    public void sendAuthRequest() {
        if (!isWxInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
            return;
        }

        if (!isApiSupported()) {
            ToastUtil.showToast("您的手机不支持微信客户端");
            return;
        }

        // sendReq only dispatches the authorization request with the scope and state set here;
        // this method returns no login result.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "csb_wx_login";
        api.sendReq(req);
    }
}
