/*
 * Wraps a WebView and a progress bar above it in one LinearLayout, loads a page with fixed
 * settings, and routes the page's link taps and script calls to a WebJsListener. loadUrl records
 * the opened host, applies the settings and starts the load. The WebViewClient then decides for
 * each navigation whether to hand the URL to the listener, open an external app or the dialer, or
 * load it in place, and it records the host of each page as it starts. The WebChromeClient drives
 * the progress bar and passes file-chooser requests to the listener. Script calls through the
 * "android" bridge reach the listener only while the current page host equals the opened host, and
 * type and listener are read at each navigation, so they should be set before loadUrl.
 */
package com.weltelin.www.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.web.WebJsListener;
import com.weltelin.www.util.AppConfig;
import com.yanzhenjie.nohttp.Logger;

/**
 * 描述：    自定义带progressbar的webview
 */
// 忽略所有js内部接口的警告
@SuppressLint("JavascriptInterface")
public class ProgressWebView extends LinearLayout {

    /**
     * Compared with string resources in shouldOverrideUrlLoading to choose which listener call
     * receives a jump URL; a null type matches none of them and falls through to loading in place.
     */
    private String type;
    /**
     * Only stored and returned for callers; loading uses the argument of loadUrl, not this field.
     */
    private String url;

    /**
     * The host of the page the app opened and the host of the page now shown: the js bridge
     * answers only while the two are the same.
     */
    private volatile String openedHost, pageHost;

    /**
     * Used to read string resources and to start the dial and external-app activities.
     */
    private Context context;

    /**
     * Receives jump URLs, bridge calls and file-chooser callbacks; every use checks for null, so
     * while it is unset those events are dropped.
     */
    private WebJsListener jsListener;

    ProgressBar progressBar; // Webview上方的进度条

    ScrollWebView scrollWebView; // 自定义的滚动的Webview控件

    public ProgressWebView(Context context) {
        // Passes null attributes to the two-argument constructor, so both paths run initView once.
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Webview控件初始化
     * 加载布局并获取进度条和Webview组件。
     */
    private void initView(Context context) {
        // 给ProgressWebview添加progressbar组件
        View progressWebView = View.inflate(context, R.layout.view_web_progress, this);
        // View.inflate with this as root attaches the layout's children to this view and returns
        // this view, so both lookups search its own children.
        progressBar = progressWebView.findViewById(R.id.progress_bar);

        scrollWebView = progressWebView.findViewById(R.id.scroll_web_view);
    }

    /**
     * 加载并显示网页
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ObsoleteSdkInt"})
    private void loadWebPage(String url) {
        // Both hosts are set before the load starts, so the bridge check passes on the first page;
        // onPageStarted later overwrites only pageHost, so after navigating to another host the
        // bridge stops forwarding until a page from the opened host loads again.
        openedHost = pageHost = Uri.parse(url).getHost();
        // Settings are applied again on every loadUrl call.
        WebSettings webSettings = scrollWebView.getSettings();
        // 是否允许与js交互
        webSettings.setJavaScriptEnabled(true);
        // 启用或禁用 DOM 存储 API（本地存储）
        webSettings.setDomStorageEnabled(true);
        // 启用或禁用当前设置的地理位置数据库
        webSettings.setGeolocationEnabled(true);
        // 设置缓存模式
        // 可能缓存模式,常用的有:
        // LOAD_CACHE_ELSE_NETWORK：使用的缓存不论是否过期;
        // LOAD_DEFAULT:根据cache-control决定;
        // LOAD_CACHE_ONLY:不是用网络，只读取本地缓存数据;
        // LOAD_NO_CACHE:不使用缓存，只从网络获取数据;
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //  允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true); // 支持缩放，默认为true。
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。
        webSettings.setDefaultFontSize(16);   //设置默认字体大小
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets pages start audio or video without a tap; the method exists only from API 17,
            // hence the version check.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page will not load http sub-resources; the setting exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        // Exposes this object's @JavascriptInterface methods to page script as window.android, for
        // example android.goBack().
        scrollWebView.addJavascriptInterface(this, "android");

        // 在Webview上设置自定义的WebViewClient
        scrollWebView.setWebViewClient(webViewClient);
        scrollWebView.setWebChromeClient(webChromeClient);
        // The clients are set before loadUrl so the first navigation already passes through them.
        scrollWebView.loadUrl(url);
    }

    /**
     * Every branch of shouldOverrideUrlLoading returns true, so the WebView never navigates on its
     * own; loads in place happen only through view.loadUrl.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();

            // With a jump key configured, a URL containing it goes to the listener chosen by type;
            // without a key only the external-app and dial checks apply. Example: the key is set,
            // type equals the withdraw string and the URL contains the key, so
            // onSignContractResult receives the URL and the page is not loaded.
            if (!TextUtils.isEmpty(AppConfig.contractJumpKey)) {

                Logger.i("有jumpUrl Url " + url);

                if (url.contains(AppConfig.contractJumpKey)) { // 需要拦截进行跳转的页面特殊标识符
                    if (TextUtils.equals(type, context.getString(R.string.channel_bank_card))) {
                        if (jsListener != null) jsListener.startPayPolling(url);
                    } else if (TextUtils.equals(type, context.getString(R.string.withdraw))) {
                        if (jsListener != null) jsListener.onSignContractResult(url);
                    } else if (TextUtils.equals(type, context.getString(R.string.modify_pwd))) {
                        if (jsListener != null) jsListener.onQueryPayPasswordResult(url);
                    } else {
                        // A jump URL whose type matches none of the three strings, including a
                        // null type, is still loaded in place.
                        view.loadUrl(url);
                    }
                    return true;
                }

                // In this branch the external-app check compares the whole scheme, while the
                // branch without a key matches the channel text anywhere in the URL or the zfb
                // type.
                if (TextUtils.equals(scheme, AppConfig.alipayChannel)) { // 支付宝
                    openExternalUrl(url);
                    return true;
                }
                if (TextUtils.equals(scheme, AppConfig.telType)) { // 拨打电话
                    dial(url);
                    return true;
                }
                // 其他链接在当前Webview中加载
                view.loadUrl(url);
                return true;
            }

            Logger.i("无jumpUrl Url " + url);

            // While type is the zfb channel string, every navigation in this branch goes to an
            // external app, whatever the URL.
            if (TextUtils.equals(type, context.getString(R.string.channel_zfb))
                    || url.contains(AppConfig.alipayChannel)) { // 支付宝
                openExternalUrl(url);
                return true;
            }
            if (TextUtils.equals(scheme, AppConfig.telType)) { // 拨打电话
                dial(url);
                return true;
            }
            // 其他链接在当前Webview中加载
            view.loadUrl(url);
            return true;
        }

        // 在开始加载网页时会回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps pageHost on the host now loading, so bridge calls from a page on another host
            // are ignored. Bridge methods read this field on another thread, hence volatile.
            // Showing the bar here undoes the hiding done at 100 percent.
            pageHost = Uri.parse(url).getHost();
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        // SSL证书出错时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, and no prompt is offered.
            handler.cancel();
        }

        // 在页面加载结束时会回调
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            scrollWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    };

    /**
     * Forwards progress to the bar and file-chooser requests to the listener; the dialog and title
     * callbacks only defer to the defaults.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        // 设置alert发生了
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        // 设置网页进度更新
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden only at exactly 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        //WebView显示网页标题回调
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        // API 21及以上的文件选择
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the callback will be answered elsewhere; the
            // listener is expected to call it, with null to cancel.
            if (jsListener != null) jsListener.openFileChooser(filePathCallback);
            return true;
        }
    };

    /**
     * dial call
     */
    private void dial(String url) {
        // ACTION_DIAL opens the dialer with the number from the URL filled in, without placing the
        // call; if no app handles it, the error is only logged.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException ex) {
            Logger.e("Activity not found");
        }
    }

    /**
     * 支付宝唤起
     */
    private void openExternalUrl(String url) {
        Logger.d("alipay startUp");
        Intent intent;
        try {
            // URI_INTENT_SCHEME accepts intent: URIs as well as plain scheme URIs; a URL that
            // cannot be parsed throws and lands in the outer catch, which only logs.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the intent to be resolved only by its action,
            // data and categories, and BROWSABLE limits it to activities that accept links.
            intent.setComponent(null);
            intent.setSelector(null);
            // The activity is started only when some app resolves it; otherwise nothing opens and
            // only the log line below runs.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger.e("Activity not found");
                }
            }
            Logger.d("alipay start intent = " + intent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("alipay error " + e.getMessage());
        }
    }

    /**
     * 销毁Webview
     */
    public void destroyWebView() {
        // Afterwards the field is null, so canGoBack, goBackPage and loadUrl must not be called on
        // this view.
        scrollWebView.destroy();
        scrollWebView = null;
    }

    /**
     * 加载及展示网页
     */
    public void loadUrl(String url) {
        // Replaces null with an empty string so that Uri.parse in loadWebPage is never given null.
        url = TextUtils.isEmpty(url) ? "" : url;
        loadWebPage(url);
    }

    /**
     * 是否能返回浏览记录
     */
    public boolean canGoBack() {
        return scrollWebView.canGoBack();
    }

    /**
     * 返回网页的上一页
     */
    public void goBackPage() {
        scrollWebView.goBack();
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Page script calls this on the WebView's background bridge thread; the window is closed
     * through the listener only when the current page's host equals the opened host, and two null
     * hosts also count as equal.
     */
    @JavascriptInterface
    public void goBack() {
        // 网页调用返回
        if (jsListener != null && TextUtils.equals(pageHost, openedHost)) {
            jsListener.closeWindow();
        }
    }

    public void setJsListener(WebJsListener jsListener) {
        this.jsListener = jsListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Passes the script's result string to the same startPayPolling used for bank-card jump URLs,
     * under the same host check.
     */
    @JavascriptInterface
    public void successAction(String jsonResult) {
        if (jsListener != null && TextUtils.equals(pageHost, openedHost)) {
            jsListener.startPayPolling(jsonResult);
        }
    }
}
