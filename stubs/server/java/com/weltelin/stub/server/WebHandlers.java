/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * What the in-app web pages report back through the app (commands.md §7.9):
 * signContractResultJudge and queryPayPasswordResult (the provider's contract and pay-password
 * pages redirect to their jumpUrl, adding result=success when the user completed them; the app
 * hands that URL here). The payment pages' poll, payResult, is PayHandlers'.
 */
package com.weltelin.stub.server;

import com.weltelin.stub.server.Model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import static com.weltelin.stub.server.Reply.obj;

final class WebHandlers {

    private WebHandlers() {
    }

    static void install(BackendServer s) {
        s.on("signContractResultJudge", WebHandlers::signContractResult);
        s.on("queryPayPasswordResult", WebHandlers::payPasswordResult);
    }

    /** The contract page's redirect: the payment account's contract is signed when it carries result=success. */
    static Reply signContractResult(Call c) {
        User user = c.user();
        String url = c.str("jumpUrlAndParameter");
        if (user == null || url == null) {
            return Reply.fail("参数错误");
        }
        boolean signed = "success".equals(query(url, "result"));
        Model.PayAccount account = PayHandlers.account(c.state, user, signed);
        if (signed && account.contractNo == null) {
            account.contractNo = "C" + c.state.nextId();
        }
        return Reply.ok(signed ? "签约成功" : "尚未签约", obj("status", signed ? Wire.TONG_LIAN_OK : "fail",
                "jumpUrl", base(url)));
    }

    /** The pay-password page's redirect: set when its ticket is this user's and it reports result=success. */
    static Reply payPasswordResult(Call c) {
        User user = c.user();
        String url = c.str("jumpUrl");
        String ticket = url == null ? null : query(url, "ticket");
        if (user == null || ticket == null || !user.userId.equals(c.state.payPasswordTickets.get(ticket))) {
            return Reply.fail("设置支付密码的页面已失效");
        }
        boolean set = "success".equals(query(url, "result"));
        if (set) {
            c.state.payPasswordTickets.remove(ticket);
        }
        return Reply.ok(set ? "支付密码设置成功" : "尚未设置支付密码", obj("result", set ? Wire.TONG_LIAN_SUCCESS : "fail",
                "jumpUrl", base(url)));
    }

    /** The URL without the parameters the page added (the jumpUrl the app watches for). */
    private static String base(String url) {
        int at = url.indexOf("&result=");
        return at < 0 ? url : url.substring(0, at);
    }

    static String query(String url, String key) {
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
