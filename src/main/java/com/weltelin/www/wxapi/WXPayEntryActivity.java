/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass the intent to the shared
 * IWXAPI, which calls onResp. onResp logs the error code and text, posts a Record to EventBus only
 * for pay-type responses, and then finishes in every case.
 */
package com.weltelin.www.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.wechat.Record;
import com.weltelin.www.wechat.WxApiHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yanzhenjie.nohttp.Logger;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WxApiHelper.getInstance().getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when a reused instance gets a new result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests are ignored; this activity acts only on responses.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.i("微信支付回调" + " 返回错误码:" + resp.errCode + " 错误名称:" + resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The Record carries resp.errCode, so subscribers see the raw result code, not a
            // message string.
            Record record = new Record(3, resp.errCode, "");
            EventBus.getDefault().post(record);
        }
        finish();
    }

}
