/*
 * Receives WeChat SDK callbacks and, on a successful auth response, exchanges the returned code
 * for a login through a server request. onCreate and onNewIntent both pass the launching intent to
 * the shared IWXAPI, which calls onReq or onResp. The server reply reaches onSucceed, which stores
 * the login data and opens MainActivity, opens WxAttachTeleActivity for status 10309, or shows the
 * server message. The activity stays open in four cases: a null body, a 10309 reply without data,
 * any other failure status, or while the login request is pending.
 */
package com.weltelin.www.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.login.WxAttachTeleActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyLoginInfo;
import com.weltelin.www.util.DeviceUtils;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.weltelin.www.wechat.WxApiHelper;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on it already being assigned.
     */
    private IWXAPI wxApi;

    /**
     * When offline, only a network-error toast is shown and the activity is not finished.
     */
    private void loginWithCode(String code) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            RegisterParameters parameters = new RegisterParameters();
            parameters.setCommand(getString(R.string.command_wechatLoginForApp));
            // Falls back to the zero string resource when the device id is null or empty.
            parameters.setJpushId(TextUtils.isEmpty(DeviceUtils.getDeviceId(application)) ? getString(R.string.zero) : DeviceUtils.getDeviceId(application));
            parameters.setCode(code);
            // The command, the platform and the whole parameters object as JSON go into three form
            // fields. The JSON is built after setCommand, setJpushId and setCode, so it includes
            // those values.
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            // Tags the request with this instance's toString, so its requests can be cancelled
            // together by that sign.
            request.setCancelSign(toString());
            // onSucceed ignores the request code 11, so any reply delivered through this listener
            // is handled as the login reply.
            RequestHelper.getInstance().addRequest(this, request,
                    this, 11, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the WeChat result from the intent and calls back onReq or onResp on
        // this handler.
        wxApi = WxApiHelper.getInstance().getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Every request type falls to the default branch, which only logs the type and leaves the
        // activity open.
        switch (req.getType()) {
            default:
                Logger.d("微信 " + req.getType());
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Holds a string resource id for the toast; every branch that reaches the toast assigns it
        // first.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response carries a code. The method returns before finish so the
                // activity stays alive for the server reply. Other successful response types toast
                // success and close.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String code = sendResp.code;
                    loginWithCode(code);
                    return;
                }
                result = R.string.error_code_success;
                // finish only schedules closing, so the toast below still shows with this context.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.error_code_cancel;
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.error_code_deny;
                finish();
                break;
            default:
                result = R.string.error_code_unknown;
                finish();
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // With a null body the method returns without finishing.
        BasicBean bean = response.get();
        if (bean == null) {
            return;
        }
        if (bean.isSuccess()) {
            MyLoginInfo info = bean.parseData(MyLoginInfo.class);
            // Login state, telephone, user id and token are stored on the application before
            // MainActivity starts, so they are in place when the main screen opens.
            application.setLoggedIn(true);
            application.saveTelephone(info.getTelephone());
            application.setUserId(info.getUserId());
            application.saveToken(info.getToken());
            //发送消息给主页
            startActivity(new Intent(this, MainActivity.class));
            // Subscribers receive two ValueHolder events carrying the discovery tab title and the
            // login-finish action string, in that order.
            EventBus.getDefault().post(new ValueHolder<>(getString(R.string.tab_discovery_title)));
            EventBus.getDefault().post(new ValueHolder<>(getString(R.string.login_finish_action)));
        } else {
            // 10308 shows the message and then finishes. 10309 opens WxAttachTeleActivity with the
            // returned weixin id and finishes, or returns if there is no data. Any other status
            // only shows the message and keeps the activity open.
            if (TextUtils.equals(bean.getStatusCode(), "10308")) {
                ToastUtil.showToast(bean.getMsg());
            } else if (TextUtils.equals(bean.getStatusCode(), "10309")) { //跳转绑定手机页面
                MyLoginInfo info = bean.parseData(MyLoginInfo.class);
                if (info == null) {
                    return;
                }
                WxAttachTeleActivity.start(this, info.getWeixinId());

            } else {
                ToastUtil.showToast(bean.getMsg());
                return;
            }
        }
        // Reached after success, after 10308, and after WxAttachTeleActivity has been started.
        finish();
    }
}
