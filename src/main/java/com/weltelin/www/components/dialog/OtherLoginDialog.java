/*
 * Shows a dialog-styled screen whose buttons, result and outside-tap behaviour depend on the title
 * string passed in the launch intent. onCreate reads that title before initViews, which compares
 * it with the has_register and cancel_pay strings to pick the button labels, and onClick and
 * onTouchEvent repeat the same comparisons. Any other title, null included, gives a single OK
 * button that sends a logout request when a user id is present. The reply to that request arrives
 * in onSucceed or onFailed.
 */
package com.weltelin.www.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class OtherLoginDialog extends BaseDialogActivity implements
        View.OnClickListener, ResponseCallback<BasicBean> {

    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private LinearLayout loginParentLayout;
    /**
     * Mode selector from other_login_title_extra, compared by value with string resources, so a
     * title matching neither special string falls into the logout mode.
     */
    private String title;

    private void initViews() {
        loginParentLayout = findView(R.id.ll_other_login_parent);
        titleView = findView(R.id.tv_other_login_title);
        cancelView = findView(R.id.tv_other_login_cancel);
        confirmView = findView(R.id.tv_other_login_confirm);

        titleView.setText(title);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // A clickable card layout consumes taps inside the card, so only taps that reach the
        // activity itself get to onTouchEvent and close the dialog.
        if (TextUtils.equals(title, getString(R.string.has_register))) {
            confirmView.setText(R.string.i_know_this);
            loginParentLayout.setClickable(true);
        } else if (TextUtils.equals(title, getString(R.string.cancel_pay))) {
            // The cancel button is made visible only in this mode; elsewhere it keeps whatever
            // visibility the layout gives it.
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(R.string.give_up);
            confirmView.setText(R.string.keep_pay);
            loginParentLayout.setClickable(true);
        } else {
            confirmView.setText(getString(R.string.ok));
            loginParentLayout.setClickable(false);
        }
    }

    /**
     * 功能描述: 启动
     */
    public static void startForResult(Activity activity, int requestCode, String title) {
        Intent intent = new Intent(activity, OtherLoginDialog.class);
        intent.putExtra("other_login_title_extra", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 功能描述: 启动
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, OtherLoginDialog.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("other_login_title_extra", title);
        context.startActivity(intent);
    }

    /**
     * 功能描述：退出登录请求
     */
    private void requestLogout() {
        //服务地址
        Request request = new BasicBeanRequest(AddressSettings.getInstance()
                .getAddress());

        //构造请求参数
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(this.getString(R.string.command_logout));
        parameters.setUserId(application.getUserId());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());

        // what is 0 here, the value onSucceed checks before treating a response as the logout
        // reply.
        RequestHelper.getInstance().addRequest(this, request, this, 0, true, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_login_cancel:
                // The cancel button reads give up only in cancel_pay mode, so RESULT_OK comes back
                // only for that press; other modes finish with the default result.
                if (TextUtils.equals(title, getString(R.string.cancel_pay))) {
                    setResult(RESULT_OK);
                }
                break;

            case R.id.tv_other_login_confirm:
                if (TextUtils.equals(title, getString(R.string.has_register))) {
                    setResult(RESULT_OK);
                } else if (TextUtils.equals(title, getString(R.string.cancel_pay))) {
                    //继续支付，仅关闭窗口
                } else {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtil.showToast(getString(R.string.network_error));
                        // Returning instead of breaking keeps the dialog open so the user can
                        // retry.
                        return;
                    }

                    if (!TextUtils.isEmpty(application.getUserId())) {
                        //退出登录
                        requestLogout();
                        // The dialog stays open while the request runs; with an empty user id
                        // there is nothing to log out, so it falls through and simply closes.
                        return;
                    }
                }
                break;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_login);

        title = getIntent().getStringExtra("other_login_title_extra");

        initViews();
    }

    @Override
    public void onFailed(int what, Object tag, Exception exception,
                         long responseMillis) {
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the first back press, with repeat count 0, marking it handled so
        // back does not close the dialog; later repeats return false without calling the
        // superclass.
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        if (what == 0) {
            //处理响应数据
            BasicBean responseBean = response.get();
            // A null body is ignored; a failure reply shows the server's message and leaves the
            // dialog open.
            if (responseBean != null) {
                if (responseBean.isSuccess()) {
                    //退出成功，重新登录
                    //清除本地用户信息
                    application.logout();

                    Intent intent = new Intent(OtherLoginDialog.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts LoginActivity in a cleared task, which drops
                    // the activities that were below it in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(responseBean.getMsg());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //屏幕外点击关闭窗口
        if (TextUtils.equals(title, getString(R.string.has_register)) ||
                TextUtils.equals(title, getString(R.string.cancel_pay))) {
            finish();
        }
        return true;
    }
}
