package com.weltelin.www.testing;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weltelin.www.wechat.WxApiHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat app is a device-side app that can't be had: this stands in for it behind the SDK's
 * IWXAPI, as installed and recent enough, keeping every request the app sends to it.
 */
public final class WeChatStandIn {
    public final List<BaseReq> requests = new ArrayList<>();

    private WeChatStandIn() {
    }

    /** Puts the stand-in behind WxApiHelper, where BankApplication put the SDK's api. */
    public static WeChatStandIn install() {
        WeChatStandIn app = new WeChatStandIn();
        WxApiHelper.getInstance().setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                            return true;
                        case "getWXAppSupportAPI":
                            return 0x22000001;
                        case "sendReq":
                            app.requests.add((BaseReq) args[0]);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                }));
        return app;
    }
}
