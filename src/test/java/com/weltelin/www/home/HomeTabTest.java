package com.weltelin.www.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.dialog.AgreementsDialog;
import com.weltelin.www.components.discovery.DiscoveryFragment;
import com.weltelin.www.components.discovery.HotActivity;
import com.weltelin.www.components.discovery.MsgActivity;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.zxing.CaptureActivity;
import com.weltelin.www.testing.HomeHost;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** J08 home dashboard, J09 agreement gate, J10 scan: the Home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private BackendServer server;
    private Activity tab;

    @Before
    public void start() throws Exception {
        server = Host.startBackend();
        HomeHost.started();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Activity home() {
        tab = HomeHost.host(new DiscoveryFragment()).get();
        // the home reply shows the big-client ticker the server sends
        Host.runUntil(() -> tab.findViewById(R.id.vf_big_client).getVisibility() == View.VISIBLE);
        return tab;
    }

    private View view(int id) {
        return tab.findViewById(id);
    }

    private Intent nextStarted() {
        return shadowOf(tab).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheServersNewsAndUnreadDotAndOpensANewsPage() {
        HomeHost.signIn(server, "13800000001");
        home();
        List<String> texts = Screens.visibleTexts(tab);
        assertTrue(texts.toString(), texts.contains("平台交易规则更新"));
        assertTrue(texts.contains("大客户专区"));
        assertEquals(View.VISIBLE, view(R.id.dis_iv_message_dot).getVisibility());
        assertEquals("the user is bound to a shop but owns none", View.GONE, view(R.id.dis_ll_shop_market).getVisibility());
        assertTrue(BankApplication.getInstance().isBindingShop());

        RecyclerView hots = (RecyclerView) view(R.id.dis_rv_hot);
        HomeHost.tap(hots.getChildAt(0));
        Intent page = nextStarted();
        assertEquals(WebDetailActivity.class.getName(), target(page));
        assertEquals("平台交易规则更新", page.getStringExtra("extra_title"));
        assertEquals(server.baseUrl() + "/page/news-9303", page.getStringExtra("extra_web_address"));

        HomeHost.tap(view(R.id.dis_rl_hot));
        assertEquals(HotActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void loggedOutHomeHasNoDotAndSendsMessagesAndSellingToLogin() {
        home();
        assertEquals(View.GONE, view(R.id.dis_iv_message_dot).getVisibility());
        HomeHost.tap(view(R.id.dis_iv_message));
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
        HomeHost.tap(view(R.id.dis_ll_sale_tea));
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void owingDepotFeesShowsThePopupWhosePayRowOpensTheArrears() {
        synchronized (server.state()) {
            server.state().userByTelephone("13800000001").depotFeeArrears = new BigDecimal("36.00");
        }
        HomeHost.signIn(server, "13800000001");
        home();
        View pay = HomeHost.popupView(R.id.ll_depot_free_pay);
        assertNotNull("arrears popup", pay);
        HomeHost.tap(pay);
        Intent fee = nextStarted();
        assertEquals(ChargeDepotFeeActivity.class.getName(), target(fee));
        assertEquals(tab.getString(R.string.arrear), fee.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));
        assertNull("the popup closed", HomeHost.popupView(R.id.ll_depot_free_pay));
    }

    @Test
    public void anAccountTheServerNoLongerKnowsIsSignedOutToLogin() {
        HomeHost.signIn(server, "13800000001");
        BankApplication.getInstance().saveAccount("13900000009");
        home();
        // the most recent start comes first
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
        assertEquals("com.weltelin.www.components.dialog.OtherLoginDialog", target(nextStarted()));
        assertFalse(BankApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aSignInFromAnotherDeviceOnlyWarns() {
        synchronized (server.state()) {
            server.state().userByTelephone("13800000001").jpushId = "another-device";
        }
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "this-device");
        HomeHost.signIn(server, "13800000001");
        home();
        Intent dialog = nextStarted();
        assertEquals("com.weltelin.www.components.dialog.OtherLoginDialog", target(dialog));
        assertEquals(tab.getString(R.string.login_other), dialog.getStringExtra("other_login_title_extra"));
        assertNull(nextStarted());
        assertTrue(BankApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aNewerReleaseIsOfferedForcedOrOptional() {
        synchronized (server.state()) {
            server.state().version.visionId = 7;
            server.state().version.updateState = "update";
        }
        HomeHost.signIn(server, "13800000001");
        home();
        Intent forced = nextStarted();
        assertEquals("com.weltelin.www.components.dialog.ForcedUpdateDialog", target(forced));
        assertEquals(server.baseUrl() + "/apk/weltelin-1.0.apk", forced.getStringExtra("version_path_extra"));
        tab.finish();

        synchronized (server.state()) {
            server.state().version.updateState = "unUpdateRemind";
        }
        home();
        assertEquals("com.weltelin.www.components.dialog.WarningDialog", target(nextStarted()));
    }

    @Test
    public void aPushArrivalShowsTheDotAndReadMessagesHideIt() {
        synchronized (server.state()) {
            for (Model.Message m : server.state().messages) {
                m.readState = "on";
            }
        }
        HomeHost.signIn(server, "13800000001");
        home();
        assertEquals(View.GONE, view(R.id.dis_iv_message_dot).getVisibility());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .addCategory("com.weltelin.www").setPackage("com.weltelin.www"));
        Host.runUntil(() -> view(R.id.dis_iv_message_dot).getVisibility() == View.VISIBLE);

        HomeHost.tap(view(R.id.dis_iv_message));
        Intent messages = nextStarted();
        assertEquals(MsgActivity.class.getName(), target(messages));
        shadowOf(tab).receiveResult(messages, Activity.RESULT_OK, new Intent().putExtra("read_state", false));
        assertEquals(View.GONE, view(R.id.dis_iv_message_dot).getVisibility());
    }

    @Test
    public void theAgreementGateOpensTheFeatureAndRemembersDontRemind() {
        HomeHost.signIn(server, "13800000001");
        home();
        HomeHost.tap(view(R.id.dis_ll_new_tea));
        Intent gate = nextStarted();
        assertEquals(AgreementsDialog.class.getName(), target(gate));
        Activity dialog = Robolectric.buildActivity(AgreementsDialog.class, gate).setup().get();
        dialog.findViewById(R.id.iv_next_not_tip).performClick();
        assertFalse("ticking keeps the dialog open", dialog.isFinishing());
        dialog.findViewById(R.id.btn_agree_and_come).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(tab).receiveResult(gate, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(PreTeaActivity.class.getName(), target(nextStarted()));

        assertTrue(BankApplication.getInstance().isPreTeaAgreed());
        HomeHost.tap(view(R.id.dis_ll_new_tea));
        assertEquals("no gate once remembered", PreTeaActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void buyTeaAsksForItsAgreementUntilRemembered() {
        HomeHost.signIn(server, "13800000001");
        home();
        HomeHost.tap(view(R.id.dis_ll_buy_tea));
        Intent gate = nextStarted();
        assertEquals(AgreementsDialog.class.getName(), target(gate));
        assertEquals(tab.getString(R.string.agreement_buy_tea), gate.getStringExtra("extra_agreement_flag"));
        Activity dialog = Robolectric.buildActivity(AgreementsDialog.class, gate).setup().get();
        dialog.findViewById(R.id.iv_next_not_tip).performClick();
        dialog.findViewById(R.id.iv_next_not_tip).performClick();
        assertFalse("ticked twice: remind again", BankApplication.getInstance().isBuyTeaAgreed());
        dialog.findViewById(R.id.iv_next_not_tip).performClick();
        assertTrue(BankApplication.getInstance().isBuyTeaAgreed());
        HomeHost.tap(view(R.id.dis_ll_buy_tea));
        assertEquals(BuyTeaActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void scanningNeedsTheCameraThenHandsBackTheTypedCard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeHost.signIn(server, "13800000001");
        home();
        HomeHost.tap(view(R.id.dis_iv_scanning));
        Host.runUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), target(scan));
        assertEquals(tab.getString(R.string.type_capture_home), scan.getStringExtra("extra_capture_type"));

        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.et_capture_content)).setText("not a card");
        capture.findViewById(R.id.btn_capture_confirm).performClick();
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        ((EditText) capture.findViewById(R.id.et_capture_content)).setText("{\"userId\":\"1002\",\"nickName\":\"李掌柜\"}");
        capture.findViewById(R.id.btn_capture_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(tab).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertNull("Home does nothing with a scan", nextStarted());
    }
}
