/*
 * Splash screen that decides where the app starts. On the first resume it sends the server's
 * welcome command, or, when offline, shows a toast and moves on at once. A successful reply stores
 * the returned address configuration, loads the launch image and schedules navigation three
 * seconds later through the handler and onMessage. A null body, an unsuccessful result or a
 * request failure navigates immediately. navigateNext opens the guide while the first-launch flag
 * is set and the main screen otherwise, then finishes this activity.
 */
package com.weltelin.www.components.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.WeakHandler;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.servermodels.Address;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.ServiceConfig;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements WeakHandler.MessageListener {
    private ImageView launchImage;
    /**
     * Set on the first onResume so that a later resume of this activity does not repeat the
     * request or the navigation.
     */
    private boolean welcomeStarted;
    /**
     * Carries the delayed what=1 message back to this activity, which receives it in onMessage as
     * the registered listener.
     */
    private Handler handler = new WeakHandler<>(this);

    @Override
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        launchImage = findView(R.id.iv_launch_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (welcomeStarted) {
            return;
        }
        welcomeStarted = true;
        // Runs on the first resume only. Without network it skips the request and
        // opens the next screen directly.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestWelcome();
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
            navigateNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any message still queued on the handler so a queued navigation is not delivered
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // 1 is the request id passed in requestWelcome; replies with any other id are ignored.
        if (what == 1) {
            final BasicBean bean = response.get();
            // Only a successful body stores the address and schedules navigation. A null body or a
            // failed result goes straight to the next screen.
            if (bean == null) {
                navigateNext();
                return;
            }
            if (!bean.isSuccess()) {
                ToastUtil.showToast(bean.getMsg());
                navigateNext();
                return;
            }
            // The parsed address configuration is handed to the application before the launch
            // image is loaded.
            Address address = bean.parseData(Address.class);
            application.saveAddressConfig(address);
            loadLaunchImage();
            // java.util.Timer runs its task on a background thread, so the task only posts what=1
            // to the handler and navigation happens in onMessage; the 3000 ms delay keeps the
            // launch image on screen for three seconds.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 3000);
        }
    }

    @Override
    public void onFailed(int what, Object tag, Exception exception, long networkMillis) {
        // A failed welcome request still moves on, so the user is not left on the splash screen.
        super.onFailed(what, tag, exception, networkMillis);
        navigateNext();
    }

    /**
     * 开机启动导航图
     */
    private void requestWelcome() {
        // Sends the welcome command with the platform and the JSON form of a fresh parameter
        // object; the cancel sign is this activity's string form, the same tag passed to the image
        // loader.
        Request<BasicBean> request = new BasicBeanRequest(ServiceConfig.getInstance(this).getInitUrl());
        RegisterParameters parameters = new RegisterParameters();
        request.add(getString(R.string.command), "welcome");
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this,
                1, false, false, true);
    }

    /**
     * 加载启动导航图像
     */
    private void loadLaunchImage() {
        // Loads the launch page image from the address settings without caching, sized to the
        // screen width and height, into the full-screen image view.
        ImageLoader2.loadNoCache(WelcomeActivity.this, AddressSettings.getInstance().getNewYearLaunchPage(),
                ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), R.drawable.selector_white,
                R.drawable.selector_white, toString(), launchImage);
    }

    /**
     * 首次使用进入引导页，否则进入主页
     */
    private void navigateNext() {
        Intent intent = null;
        // The guide pages' enter button clears this flag, so only launches before that button is
        // pressed reach the guide.
        if (application.isFirstLaunch()) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            navigateNext();
        }
    }
}
