/*
 * Walks splash, guide, first-use SMS sign-in, password login, SMS registration and password reset
 * against a backend started for each test. firstUse() is the shared path from the launcher through
 * the two-page guide to FirstUseAppActivity, and it clears the first-launch flag on the way.
 * requestCode types a number, taps the send button and waits until the server holds a code for it;
 * the test then reads that code back. Tests check toasts, app sign-in state and the intents each
 * screen starts, building the next activity from them when the flow goes on.
 */
package com.weltelin.www.login;

import static com.weltelin.www.testing.Accounts.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.guide.GuideActivity;
import com.weltelin.www.components.login.FirstUseAppActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.login.RegisterActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.profile.ModifyPwdActivity;
import com.weltelin.www.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J01 splash, J02 guide, J03 first-use SMS sign-in, J04 password login / SMS registration / forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The number user 1001 signs in with, as the first-run test asserts.
     */
    private static final String KNOWN = "13800000001";
    private BackendServer server;
    private BankApplication app;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        app = BankApplication.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FirstUseAppActivity firstUse() throws Exception {
        // awaitNext waits up to 8 s for the launcher to start its next screen and returns that
        // activity.
        Activity guide = Host.awaitNext(Host.launch().get(), 8000);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The guide has exactly two pages; moving to the second (index 1) hides the indicator.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("the last page has no indicator", View.GONE, guide.findViewById(R.id.ll_indicator).getVisibility());
        tap(guide, R.id.btn_go);
        // Tapping go clears the first-launch flag, so the guide is not shown again.
        assertFalse("the guide is shown once", app.isFirstLaunch());
        return (FirstUseAppActivity) Host.awaitNext(guide, 3000);
    }

    private void requestCode(Activity screen, int phoneField, int button, String telephone) {
        type(screen, phoneField, telephone);
        tap(screen, button);
        // The code is generated on the server side, so it is only readable once lastSmsCode is
        // non-null.
        Host.runUntil(() -> server.lastSmsCode(telephone) != null);
    }

    @Test
    public void firstRunGuidesToSmsSignInOfAKnownNumber() throws Exception {
        FirstUseAppActivity firstUse = firstUse();
        requestCode(firstUse, R.id.et_input_telephone, R.id.tv_get_code, KNOWN);
        type(firstUse, R.id.et_confirm_code, server.lastSmsCode(KNOWN));
        tap(firstUse, R.id.iv_protocol_select);
        tap(firstUse, R.id.btn_next_first_use);
        // A known number does not sign in directly: an OtherLoginDialog is started first, titled
        // with has_register.
        Intent dialogIntent = started(firstUse, 8000);
        OtherLoginDialog dialog = build(dialogIntent);
        assertEquals(app.getString(R.string.has_register), dialog.getIntent().getStringExtra("other_login_title_extra"));
        tap(dialog, R.id.tv_other_login_confirm);
        // Feeds the dialog's result back to firstUse; only then does it start MainActivity, within
        // 1 s.
        returnResult(firstUse, dialogIntent, dialog);
        assertEquals(MainActivity.class.getName(), started(firstUse, 1000).getComponent().getClassName());
        assertTrue(app.isLoggedIn());
        assertEquals("1001", app.getUserId());
        assertNotNull(server.state().user("1001").token);
    }

    @Test
    public void firstUseChecksItsFieldsAndSendsNewNumbersToRegistrationOrJustLooks() throws Exception {
        FirstUseAppActivity firstUse = firstUse();
        // A seven-digit number is rejected locally, before any code is requested.
        type(firstUse, R.id.et_input_telephone, "1380000");
        tap(firstUse, R.id.tv_get_code);
        assertEquals(app.getString(R.string.please_input_legal_mobile), toast());
        requestCode(firstUse, R.id.et_input_telephone, R.id.tv_get_code, "13900000009");
        type(firstUse, R.id.et_confirm_code, server.lastSmsCode("13900000009"));
        tap(firstUse, R.id.btn_next_first_use);
        // The agreement check fires before the code is verified.
        assertEquals("请先同意相关协议", toast());
        tap(firstUse, R.id.iv_protocol_select);
        // Chooses a wrong code that always differs from the real one: if the server issued
        // "000000", "111111" is used, otherwise "000000".
        type(firstUse, R.id.et_confirm_code, "000000".equals(server.lastSmsCode("13900000009")) ? "111111" : "000000");
        tap(firstUse, R.id.btn_next_first_use);
        // The wrong-code verdict comes from the server, so the toast is awaited rather than read
        // at once.
        Host.runUntil(() -> "验证码错误".equals(toast()));
        type(firstUse, R.id.et_confirm_code, server.lastSmsCode("13900000009"));
        tap(firstUse, R.id.btn_next_first_use);
        Intent register = started(firstUse, 8000);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // A new number goes to registration, with the phone passed under the key held in
        // person_telephone.
        assertEquals("13900000009", register.getStringExtra(app.getString(R.string.person_telephone)));
        assertFalse(app.isLoggedIn());
        tap(firstUse, R.id.tv_service_contract);
        Intent agreement = started(firstUse, 1000);
        assertEquals(WebDetailActivity.class.getName(), agreement.getComponent().getClassName());
        // The service contract link opens the web page at the server's registrationAgreement
        // address.
        assertEquals(server.baseUrl() + "/page/registrationAgreement", agreement.getStringExtra("extra_web_address"));
        tap(firstUse, R.id.ll_just_look);
        assertEquals(MainActivity.class.getName(), started(firstUse, 1000).getComponent().getClassName());
        // Just looking opens Main without signing in and closes the first-use screen.
        assertTrue(firstUse.isFinishing());
    }

    @Test
    public void laterStartsGoStraightToMainAndAnUnreachableServerDoesNotHoldTheSplash() throws Exception {
        app.setFirstLaunch(false);
        Activity welcome = Host.launch().get();
        assertEquals(MainActivity.class.getName(), started(welcome, 8000).getComponent().getClassName());
        // The splash stores the service address it fetched, which starts with the server's base
        // URL.
        assertTrue(com.weltelin.www.app.AddressSettings.getInstance().getAddress().startsWith(server.baseUrl()));
        server.stop();
        app.setFirstLaunch(true);
        Activity offline = Host.launch().get();
        // With the server stopped and first launch set again, the splash must still move on to the
        // guide within 15 s.
        assertEquals(GuideActivity.class.getName(), started(offline, 15000).getComponent().getClassName());
        // Restarted so tearDown stops a running server.
        server = Host.startBackend();
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        Host.awaitNext(Host.launch().get(), 8000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ll_username, KNOWN);
        type(login, R.id.et_login_psw, "12345");
        tap(login, R.id.btn_login_and_register);
        // A five-character password is refused locally; the toast mentions the required length of
        // 6.
        assertTrue(toast(), toast().contains("6"));
        type(login, R.id.et_login_psw, "654321");
        tap(login, R.id.btn_login_and_register);
        // A wrong six-character password reaches the server, whose rejection arrives
        // asynchronously.
        Host.runUntil(() -> "密码错误".equals(toast()));
        type(login, R.id.et_login_psw, "123456");
        tap(login, R.id.btn_login_and_register);
        assertEquals(MainActivity.class.getName(), started(login, 8000).getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertEquals("1001", app.getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerModeChecksTheSmsCodeAndOpensTheProfileForm() throws Exception {
        Host.awaitNext(Host.launch().get(), 8000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_login_register);
        // Register mode shows the register password row and hides the login password row and the
        // WeChat login row.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register_input_psw).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_input_psw).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_wx).getVisibility());
        requestCode(login, R.id.ll_username, R.id.tv_get_code_register, "13900000008");
        type(login, R.id.et_confirm_code_register, server.lastSmsCode("13900000008"));
        tap(login, R.id.btn_login_and_register);
        assertEquals("请先同意相关协议", toast());
        tap(login, R.id.iv_agree_login);
        tap(login, R.id.btn_login_and_register);
        Intent register = started(login, 8000);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13900000008", register.getStringExtra(app.getString(R.string.person_telephone)));
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        Host.awaitNext(Host.launch().get(), 8000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_psw);
        ModifyPwdActivity reset = build(started(login, 1000));
        requestCode(reset, R.id.ll_user_phone, R.id.tv_get_code, KNOWN);
        type(reset, R.id.code_layout, server.lastSmsCode(KNOWN));
        type(reset, R.id.first_pwd_layout, "abcdef");
        type(reset, R.id.confirm_pwd_layout, "abcdeg");
        tap(reset, R.id.btn_confirm);
        // Mismatched passwords are caught before any request.
        assertEquals(app.getString(R.string.two_pw_not_equal), toast());
        type(reset, R.id.confirm_pwd_layout, "abcdef");
        tap(reset, R.id.btn_confirm);
        awaitFinish(reset);
        // Success finishes the screen and stores the MD5 of the new password for user 1001.
        assertEquals(BackendServer.md5("abcdef"), server.state().user("1001").password);
    }
}
