/*
 * Drives registration and WeChat sign-in under Robolectric against a backend started for each test
 * and stopped after it. setUp launches the app and waits for its first screen change, so later
 * activities run with the application already initialised. Registration passes through
 * LoginActivity's register mode, an SMS code read back from the server, and RegisterActivity,
 * where gallery and crop results are fed back through the activity shadow. WeChat answers are
 * SendAuth responses packed into an intent by the SDK's own MMessageActV2, so WXEntryActivity
 * parses them as it would from the client. tap, type, started, build and toast come from Accounts.
 */
package com.weltelin.www.login;

import static com.weltelin.www.testing.Accounts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model.User;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.login.RegisterActivity;
import com.weltelin.www.components.login.WxAttachTeleActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05 the registration profile with avatar, J06 WeChat sign-in and linking a phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndWeChatTest {
    private BackendServer server;
    private BankApplication app;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        app = BankApplication.getInstance();
        // Waits up to 8 s for the launcher to start its next screen; the result is not needed,
        // only the finished startup.
        started(Host.launch().get(), 8000);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's startBackend begin from fresh state.
        server.stop();
    }

    /** LoginActivity's register mode with a new number, up to the profile form it opens. */
    private RegisterActivity registerForm(String telephone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_login_register);
        type(login, R.id.ll_username, telephone);
        tap(login, R.id.tv_get_code_register);
        // The code is issued asynchronously, so the test waits until the server has recorded one
        // for the number.
        Host.runUntil(() -> server.lastSmsCode(telephone) != null);
        type(login, R.id.et_confirm_code_register, server.lastSmsCode(telephone));
        // The agreement must be ticked or the form is refused.
        tap(login, R.id.iv_agree_login);
        tap(login, R.id.btn_login_and_register);
        // Builds the RegisterActivity from the intent the login screen started.
        return build(started(login, 8000));
    }

    @Test
    public void registrationUploadsTheChosenAvatarAndSignsTheNewUserIn() throws Exception {
        RegisterActivity register = registerForm("13900000007");
        tap(register, R.id.riv_avatar_register);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The gallery option starts an ACTION_PICK intent, answered on the next line.
        popup.getContentView().findViewById(R.id.pop_ll_gallery).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery hands back the picked picture, the crop screen the cropped bitmap
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // After the pick, the activity asks for a crop of the same content URI.
        Intent crop = shadowOf(register).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The crop screen returns the bitmap in the "data" extra; its upload runs off the main
        // thread, hence the wait.
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Host.runUntil(() -> !server.state().uploads.isEmpty());
        // The single upload key is the name the profile must later point at.
        String uploaded = server.state().uploads.keySet().iterator().next();

        tap(register, R.id.btn_choose_shop);
        // Validation order: a missing alias is reported before the password is checked.
        assertEquals(app.getString(R.string.please_input_alias), toast());
        type(register, R.id.ll_phone_register, "新茶友");
        type(register, R.id.ll_register_psw, "12345");
        tap(register, R.id.btn_choose_shop);
        // "12345" has five characters and is rejected with the length message.
        assertTrue(toast(), toast().startsWith("密码长度为"));
        type(register, R.id.ll_register_psw, "abc12345");
        // Flushes work queued by typing before the final tap.
        Host.runUntil(() -> true);
        tap(register, R.id.btn_choose_shop);
        assertEquals(MainActivity.class.getName(), started(register, 8000).getComponent().getClassName());
        User user = server.state().userByTelephone("13900000007");
        assertEquals("新茶友", user.nickName);
        // The server stores the MD5 of the password, so "abc12345" is compared through
        // BackendServer.md5.
        assertEquals(BackendServer.md5("abc12345"), user.password);
        // The avatar link is "/img/" plus the upload key, tying the profile to the uploaded crop.
        assertEquals("/img/" + uploaded, user.headImg);
        assertEquals(user.userId, app.getUserId());
        assertTrue(app.isLoggedIn());
    }

    /** What the WeChat app hands back to WXEntryActivity, sent the way the WeChat SDK's channel sends it. */
    private Intent wechatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes errCode, code and state into the bundle the SDK channel carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = bundle;
        Intent[] sent = new Intent[1];
        // Reports the WeChat client's package and captures startActivity instead of launching.
        // send() thus builds the intent as if it came from the client, and the test gets it back.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        // send returns true only once it has passed the intent to startActivity; sent[0] then
        // holds it.
        assertTrue(MMessageActV2.send(wechat, args));
        return sent[0];
    }

    /**
     * The server maps the code to an account. For example, code "fresh" has no bound user and
     * comes back as wx id "wx_fresh".
     */
    private SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "csb_wx_login";
        return resp;
    }

    @Test
    public void weChatSignInOfABoundAccountOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.iv_login_wx);
        // With no WeChat client on the Robolectric device, the login button only shows this toast;
        // the answer is then delivered straight to WXEntryActivity.
        assertEquals("您还未安装微信客户端", toast());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, "bound"))).setup().get();
        Intent home = started(entry, 8000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // A bound account closes the entry screen and the login screen behind it.
        assertTrue(login.isFinishing());
        assertEquals("1001", app.getUserId());
        assertEquals("13800000001", app.getTelephone());
        // Home asks with the device the sign-in gave: no "signed in elsewhere" dialog
        Activity main = build(home);
        // Home counts as settled once vf_big_client is visible; nothing started after that means
        // no dialog was raised.
        Host.runUntil(() -> main.findViewById(R.id.vf_big_client).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anUnboundWeChatAccountIsLinkedToThePhoneTheUserConfirms() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, "fresh"))).setup().get();
        Intent attachIntent = started(entry, 8000);
        // The unbound id is passed on so the attach screen can link it to the confirmed phone.
        assertEquals("wx_fresh", attachIntent.getStringExtra("extra_wx_id"));
        WxAttachTeleActivity attach = build(attachIntent);
        type(attach, R.id.et_input_telephone, "13800000002");
        tap(attach, R.id.tv_get_code);
        Host.runUntil(() -> server.lastSmsCode("13800000002") != null);
        type(attach, R.id.et_confirm_code, server.lastSmsCode("13800000002"));
        tap(attach, R.id.btn_wx_attach_tele);
        // The agreement check comes after the code is entered but blocks the link until ticked.
        assertEquals("请先同意相关协议", toast());
        tap(attach, R.id.iv_protocol_select);
        tap(attach, R.id.btn_wx_attach_tele);
        assertEquals(MainActivity.class.getName(), started(attach, 8000).getComponent().getClassName());
        // The link lands on user 1002, the owner of 13800000002.
        assertEquals("wx_fresh", server.state().user("1002").weixinId);
        assertEquals("1002", app.getUserId());
    }

    @Test
    public void aRefusedOrFailedWeChatAnswerOnlyTellsTheUser() throws Exception {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null))).setup().get();
        // Cancel and deny finish at once, with no server call and only a toast.
        assertTrue(cancelled.isFinishing());
        assertEquals(app.getString(R.string.error_code_cancel), toast());
        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null))).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals(app.getString(R.string.error_code_deny), toast());
        WXEntryActivity noCode = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(auth(BaseResp.ErrCode.ERR_OK, ""))).setup().get();
        // An ERR_OK answer with an empty code finishes only after an asynchronous attempt, hence
        // the wait.
        Host.runUntil(noCode::isFinishing);
        assertEquals("微信授权失败", toast());
        // None of the three answers leaves a signed-in user.
        assertFalse(app.isLoggedIn());
    }
}
