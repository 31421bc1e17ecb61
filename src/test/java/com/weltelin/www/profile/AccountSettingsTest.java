/*
 * Drives the profile screens of seed user 1001 end to end under Robolectric, against a stub
 * backend that is started before each test and stopped after it. Each test signs in and opens the
 * profile from the Me tab. It then taps through the real activities, building each started screen
 * from the intent the previous one fired. Finally it checks both the text on screen and the
 * backend's user record. The saved nickname shows up in user's fields, so checks on user reflect
 * what the server stored.
 */
package com.weltelin.www.profile;

import static com.weltelin.www.testing.Accounts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model.User;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.profile.EnsureYourIdentityActivity;
import com.weltelin.www.components.profile.ModifyAliasActivity;
import com.weltelin.www.components.profile.ModifyChooseActivity;
import com.weltelin.www.components.profile.ModifyPwdActivity;
import com.weltelin.www.components.profile.ProfileActivity;
import com.weltelin.www.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J55 profile, nickname, avatar and logout; J56 real-name verification; J57 login and pay passwords. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    /**
     * Obtained from Host.startBackend before every test and stopped in tearDown.
     */
    private BackendServer server;
    private BankApplication app;
    /**
     * The backend's record for user 1001, read after the app's requests to see what the server
     * stored.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        app = BankApplication.getInstance();
        user = server.state().user("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Me › avatar: the profile screen of the signed-in seed user 1001. */
    private ActivityController<ProfileActivity> profile() throws Exception {
        // Signs in with the seed phone and password, then taps the avatar on the Me tab, which
        // must start ProfileActivity within 1000 ms; that same intent builds the screen, and the
        // controller is returned so tests can drive its lifecycle.
        signIn("13800000001", "123456");
        Activity me = meTab();
        me.findViewById(R.id.iv_user_avatar).performClick();
        Intent intent = started(me, 1000);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameAndAvatarAreChangedAndLogoutEndsTheSession() throws Exception {
        // The controller is kept so the profile can be paused and resumed further down.
        ActivityController<ProfileActivity> controller = profile();
        ProfileActivity profile = controller.get();
        assertEquals("茶友小王", text(profile, R.id.tv_nick_name));
        assertEquals("13800000001", text(profile, R.id.tv_telephone));

        tap(profile, R.id.ll_nick_name);
        ModifyAliasActivity alias = build(started(profile, 1000));
        assertEquals("茶友小王", text(alias, R.id.et_modify_alias));
        // An empty nickname is refused with a toast and the alias screen stays open; only the
        // second save, with a name, goes through.
        type(alias, R.id.et_modify_alias, "");
        tap(alias, R.id.ll_save_alias);
        assertEquals(app.getString(R.string.please_input_nick), toast());
        type(alias, R.id.et_modify_alias, "老王");
        tap(alias, R.id.ll_save_alias);
        awaitFinish(alias);
        assertEquals("保存成功", toast());
        // The save reached the backend: the stored nickname changed, not only the screen.
        assertEquals("老王", user.nickName);
        // Cycles the profile through pause and resume, as when returning from the alias screen,
        // before checking that it shows the new name.
        controller.pause().resume();
        assertEquals("老王", text(profile, R.id.tv_nick_name));

        tap(profile, R.id.ll_avatar);
        // The avatar row opens a popup window rather than a screen, so the popup is found through
        // the application shadow as the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_ll_camera).performClick();
        Intent camera = started(profile, 1000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where it was told and answers OK; the crop screen hands back the bitmap
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // Only after the camera answers does the profile start the crop step, and the crop must
        // work on the very Uri the camera was told to write to.
        Intent crop = started(profile, 1000);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The upload does not finish at once, so the test polls until the backend holds a file;
        // with exactly one upload, the first key is its name, and the stored head image is "/img/"
        // plus that name.
        Host.runUntil(() -> !server.state().uploads.isEmpty());
        String uploaded = "/img/" + server.state().uploads.keySet().iterator().next();
        assertEquals(uploaded, user.headImg);
        // Only the end of the saved avatar address is compared, so whatever precedes the path does
        // not matter.
        Host.runUntil(() -> AddressSettings.getInstance().getHeadAddress().endsWith(uploaded));

        tap(profile, R.id.btn_logout);
        WarningDialog logout = build(started(profile, 1000));
        tap(logout, R.id.tv_warning_confirm);
        Intent login = started(logout, 8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks the flags so the check passes whenever the CLEAR_TASK bit is on, even with other
        // flags set beside it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Logging out clears the local session (signed out, empty user id) as well as the
        // server-side token.
        assertFalse(app.isLoggedIn());
        assertEquals("", app.getUserId());
        assertNull(user.token);
    }

    @Test
    public void realNameIsVerifiedOnceWithAWellFormedIdNumber() throws Exception {
        // Clears both verification fields under the state's lock; with both null the profile
        // reports the account as unverified.
        synchronized (server.state()) {
            user.realName = null;
            user.idCardNumber = null;
        }
        ProfileActivity profile = profile().get();
        assertEquals(app.getString(R.string.id_card_no_permission), text(profile, R.id.tv_id_card));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_id_card_forward).getVisibility());
        tap(profile, R.id.ll_id_card);
        EnsureYourIdentityActivity ensure = build(started(profile, 1000));
        // Validation runs in order, name first and then ID number, and each empty field gets its
        // own toast.
        tap(ensure, R.id.btn_commit_ensure_your_identity);
        assertEquals("请先输入您的姓名", toast());
        type(ensure, R.id.et_real_name_ensure_your_identity, "王小明");
        tap(ensure, R.id.btn_commit_ensure_your_identity);
        assertEquals("请先输入您的身份证号码", toast());
        // A 14-character number fails the format check; the test polls for the toast rather than
        // asserting at once, so it need not be immediate.
        type(ensure, R.id.et_identity_code_ensure_your_identity, "53010219900101");
        tap(ensure, R.id.btn_commit_ensure_your_identity);
        Host.runUntil(() -> "身份证号码格式不正确".equals(toast()));
        // The 18-character number ends in a lowercase x; the record checked below holds it with an
        // uppercase X.
        type(ensure, R.id.et_identity_code_ensure_your_identity, "53010219900101123x");
        tap(ensure, R.id.btn_commit_ensure_your_identity);
        awaitFinish(ensure);
        assertEquals(app.getString(R.string.ensure_success), toast());
        assertTrue(app.isAuthenticated());
        assertEquals("王小明", user.realName);
        assertEquals("53010219900101123X", user.idCardNumber);
    }

    @Test
    public void aVerifiedUserIsToldSoInsteadOfOpeningTheForm() throws Exception {
        // The seed user is already verified, so the profile shows the verified text and the row
        // does not open the form.
        ProfileActivity profile = profile().get();
        assertEquals(app.getString(R.string.id_card_has_permission), text(profile, R.id.tv_id_card));
        tap(profile, R.id.ll_id_card);
        assertEquals(app.getString(R.string.has_authentication), toast());
        // No screen may start: started is expected to give null when nothing is launched within
        // 200 ms.
        assertNull(started(profile, 200));
    }

    @Test
    public void loginPasswordIsChangedBySmsAndPayPasswordOpensThePaymentPage() throws Exception {
        ProfileActivity profile = profile().get();
        tap(profile, R.id.ll_pwd_setting);
        ModifyChooseActivity choose = build(started(profile, 1000));
        tap(choose, R.id.ll_pwd_choose_login);
        // Opening the password screen is enough for an SMS code to be sent to the account phone,
        // so the test waits until one exists.
        ModifyPwdActivity modify = build(started(choose, 1000));
        Host.runUntil(() -> server.lastSmsCode("13800000001") != null);
        // The phone is masked, keeping the first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertTrue(text(modify, R.id.tv_user_telephone).contains("138****0001"));
        type(modify, R.id.first_pwd_layout, "newpass1");
        type(modify, R.id.confirm_pwd_layout, "newpass1");
        tap(modify, R.id.btn_confirm);
        // Matching passwords without a code are stopped by the code prompt.
        assertEquals(app.getString(R.string.please_input_code), toast());
        // Picks a code sure to differ from the real one: 888888 if the sent code is 999999,
        // otherwise 999999.
        type(modify, R.id.code_layout, "999999".equals(server.lastSmsCode("13800000001")) ? "888888" : "999999");
        tap(modify, R.id.btn_confirm);
        Host.runUntil(() -> "验证码错误".equals(toast()));
        type(modify, R.id.code_layout, server.lastSmsCode("13800000001"));
        tap(modify, R.id.btn_confirm);
        awaitFinish(modify);
        // The backend keeps the MD5 of the new password, so the expected value hashes the same
        // text through BackendServer.md5.
        assertEquals(BackendServer.md5("newpass1"), user.password);

        tap(choose, R.id.ll_pwd_choose_pay);
        // The pay password opens a web page rather than a native screen, allowed up to 8000 ms to
        // start.
        Intent page = started(choose, 8000);
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.modify_pwd), page.getStringExtra("extra_flag"));
        String address = page.getStringExtra("extra_web_address");
        assertTrue(address, address.startsWith(server.baseUrl() + "/page/payPassword?ticket="));
        // The ticket is everything after the first '='; the backend must have recorded it for user
        // 1001, tying the page to the signed-in account.
        assertEquals("1001", server.state().payPasswordTickets.get(address.substring(address.indexOf('=') + 1)));
        // Opening the pay page also finishes the choose screen.
        assertTrue(choose.isFinishing());
    }
}
