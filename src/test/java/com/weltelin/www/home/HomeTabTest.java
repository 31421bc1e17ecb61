/*
 * Drives the Home tab, a DiscoveryFragment hosted through HomeHost, against the server inherited
 * from HomeCase. Most tests first change the server's shared state under its lock and sign in
 * through HomeHost. They then call home(), which hosts the fragment and waits until the big-client
 * ticker is visible, the sign that the home reply has been applied. Each tap is checked through
 * nextStarted(), which pops one recorded start, so taps and checks alternate. Dialogs the tab
 * starts for a result are built and clicked, and their result is handed back to the tab with
 * receiveResult.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.weltelin.stub.server.Model;
import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.dialog.AgreementsDialog;
import com.weltelin.www.components.discovery.*;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.zxing.CaptureActivity;
import com.weltelin.www.testing.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J08 home dashboard, J09 agreement gate, J10 scan: the Home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeCase {
    /**
     * The class is named only as a string, because tests compare it against a started intent's
     * class name.
     */
    private static final String OTHER_LOGIN = "com.weltelin.www.components.dialog.OtherLoginDialog";
    /**
     * Activity hosting the fragment, set by home(). Every test calls home() before view() or
     * nextStarted().
     */
    private Activity tab;

    /** Home as tab 0 shows it, once the home reply (with its big-client ticker) arrived. */
    private Activity home() {
        tab = HomeHost.host(new DiscoveryFragment()).get();
        Host.runUntil(() -> tab.findViewById(R.id.vf_big_client).getVisibility() == View.VISIBLE);
        return tab;
    }

    private View view(int id) {
        return tab.findViewById(id);
    }

    /** The most recent start (Robolectric hands them back newest first). */
    private Intent nextStarted() {
        // Returns null once nothing more was started, which the tests use to show that no screen
        // opened.
        return shadowOf(tab).getNextStartedActivity();
    }

    private void tapFirstPage(int bannerId) {
        // The banner's first child is its ViewPager, and tapping the pager's first child opens
        // that page's link.
        ViewPager pager = (ViewPager) ((ViewGroup) view(bannerId)).getChildAt(0);
        HomeHost.tap(pager.getChildAt(0));
    }

    private void signedIn() {
        HomeHost.signIn(server, "13800000001");
    }

    @Test
    public void homeShowsTheServersNewsBannersAndUnreadDotAndOpensTheirPages() {
        signedIn();
        home();
        assertTrue(Screens.visibleTexts(tab).containsAll(java.util.Arrays.asList("平台交易规则更新", "大客户专区")));
        assertEquals(View.VISIBLE, view(R.id.dis_iv_message_dot).getVisibility());
        assertEquals("bound to a shop, owning none", View.GONE, view(R.id.dis_ll_shop_market).getVisibility());
        // The home reply is expected to have stored the shop binding in the application.
        assertTrue(BankApplication.getInstance().isBindingShop());

        // Each tap is checked at once, before the next tap records another start.
        HomeHost.tap(((RecyclerView) view(R.id.dis_rv_hot)).getChildAt(0));
        Intent page = nextStarted();
        assertEquals("平台交易规则更新", page.getStringExtra("extra_title"));
        assertEquals(server.baseUrl() + "/page/news-9303", page.getStringExtra("extra_web_address"));
        tapFirstPage(R.id.home_top_banner);
        assertEquals(server.baseUrl() + "/page/banner-9401", nextStarted().getStringExtra("extra_web_address"));
        tapFirstPage(R.id.home_act_banner);
        assertEquals("新人红包", nextStarted().getStringExtra("extra_title"));
        HomeHost.tap(((ViewGroup) view(R.id.vf_big_client)).getChildAt(0));
        assertEquals(WebDetailActivity.class.getName(), target(page = nextStarted()));
        assertEquals(server.baseUrl() + "/page/big-client", page.getStringExtra("extra_web_address"));
        HomeHost.tap(view(R.id.dis_rl_hot));
        assertEquals(HotActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void loggedOutHomeHasNoDotAndSendsMessagesAndSellingToLogin() {
        // No sign-in, so the message dot stays hidden and entries that need a user go to the login
        // screen.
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
            // the storage of 1001's tea ran out five days ago
            for (Trade.DepotFee f : server.state().depotFees) {
                if (f.userId.equals("1001")) {
                    // With paidUntil cleared and the due date 5 days in the past, the fees are
                    // owed. The test expects the arrears popup to be up as soon as home() returns.
                    f.paidUntil = null;
                    f.dueInDays = -5;
                }
            }
        }
        signedIn();
        home();
        HomeHost.tap(HomeHost.popupView(R.id.ll_depot_free_pay));
        Intent fee = nextStarted();
        assertEquals(ChargeDepotFeeActivity.class.getName(), target(fee));
        assertEquals(tab.getString(R.string.arrear), fee.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));
        // popupView gives null once the popup has been dismissed.
        assertNull("the popup closed", HomeHost.popupView(R.id.ll_depot_free_pay));
    }

    @Test
    public void anAccountTheServerNoLongerKnowsIsSignedOutToLogin() {
        signedIn();
        // The stored user id is switched to one the server has no record of, before the home
        // request is made.
        BankApplication.getInstance().setUserId("1999");
        home();
        // Starts are read newest first, so the other-login dialog was started before the login
        // screen.
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
        assertEquals(OTHER_LOGIN, target(nextStarted()));
        assertFalse(BankApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aSignInFromAnotherDeviceOnlyWarns() {
        synchronized (server.state()) {
            // The server's push id for the user and the device's ANDROID_ID are set to different
            // values.
            server.state().userByTelephone("13800000001").jpushId = "another-device";
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "this-device");
        signedIn();
        home();
        Intent dialog = nextStarted();
        assertEquals(OTHER_LOGIN, target(dialog));
        assertEquals(tab.getString(R.string.login_other), dialog.getStringExtra("other_login_title_extra"));
        // Nothing else is started and the session stays, unlike the unknown-account case.
        assertNull(nextStarted());
        assertTrue(BankApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aNewerReleaseIsOfferedForcedOrOptional() {
        synchronized (server.state()) {
            // Update state "update" is expected to bring the forced dialog, and "unUpdateRemind"
            // later brings the optional warning.
            server.state().version.visionId = 7;
            server.state().version.updateState = "update";
        }
        signedIn();
        home();
        // The update dialog is started after the ticker shows, so the test waits for a start to be
        // recorded.
        Host.runUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent forced = nextStarted();
        assertEquals("com.weltelin.www.components.dialog.ForcedUpdateDialog", target(forced));
        // The forced dialog receives the server's apk path.
        assertEquals(server.baseUrl() + "/apk/weltelin-1.0.apk", forced.getStringExtra("version_path_extra"));

        synchronized (server.state()) {
            server.state().version.updateState = "unUpdateRemind";
        }
        // home() hosts a fresh tab, so the changed update state is fetched again.
        home();
        Host.runUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals("com.weltelin.www.components.dialog.WarningDialog", target(nextStarted()));
    }

    @Test
    public void aPushArrivalShowsTheDotAndReadMessagesHideIt() {
        synchronized (server.state()) {
            for (Model.Message m : server.state().messages) {
                // Every message is marked read, so the dot starts hidden.
                m.readState = "on";
            }
        }
        signedIn();
        home();
        assertEquals(View.GONE, view(R.id.dis_iv_message_dot).getVisibility());
        // A JPush notification broadcast aimed at the app's package is expected to make the tab
        // show the dot again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .addCategory("com.weltelin.www").setPackage("com.weltelin.www"));
        Host.runUntil(() -> view(R.id.dis_iv_message_dot).getVisibility() == View.VISIBLE);

        HomeHost.tap(view(R.id.dis_iv_message));
        Intent messages = nextStarted();
        assertEquals(MsgActivity.class.getName(), target(messages));
        // Returning from the message list with read_state false hides the dot.
        shadowOf(tab).receiveResult(messages, Activity.RESULT_OK, new Intent().putExtra("read_state", false));
        assertEquals(View.GONE, view(R.id.dis_iv_message_dot).getVisibility());
    }

    @Test
    public void theAgreementGateOpensTheFeatureAndRemembersDontRemind() {
        signedIn();
        home();
        HomeHost.tap(view(R.id.dis_ll_new_tea));
        Intent gate = nextStarted();
        Activity dialog = build(gate);
        assertEquals(AgreementsDialog.class, dialog.getClass());
        // Ticking don't-remind only toggles the tick, and the dialog stays open.
        HomeHost.tap(dialog.findViewById(R.id.iv_next_not_tip));
        assertFalse("ticking keeps the dialog open", dialog.isFinishing());
        HomeHost.tap(dialog.findViewById(R.id.btn_agree_and_come));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog's own result is handed back to the tab, which then opens the pre-sale screen.
        shadowOf(tab).receiveResult(gate, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(PreTeaActivity.class.getName(), target(nextStarted()));

        HomeHost.tap(view(R.id.dis_ll_new_tea));
        // With the choice remembered, the second tap skips the dialog.
        assertEquals("no gate once remembered", PreTeaActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void buyTeaAsksForItsAgreementUntilRemembered() {
        signedIn();
        home();
        HomeHost.tap(view(R.id.dis_ll_buy_tea));
        Intent gate = nextStarted();
        // The gate names its agreement through the text of the agreement_buy_tea string.
        assertEquals(tab.getString(R.string.agreement_buy_tea), gate.getStringExtra("extra_agreement_flag"));
        Activity dialog = build(gate);
        HomeHost.tap(dialog.findViewById(R.id.iv_next_not_tip));
        // Each tap toggles the tick: on, off, and then on again with the third tap.
        HomeHost.tap(dialog.findViewById(R.id.iv_next_not_tip));
        assertFalse("ticked twice: remind again", BankApplication.getInstance().isBuyTeaAgreed());
        HomeHost.tap(dialog.findViewById(R.id.iv_next_not_tip));
        // With the tick left on, the next tap opens the buy screen directly.
        HomeHost.tap(view(R.id.dis_ll_buy_tea));
        assertEquals(BuyTeaActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void scanningNeedsTheCameraThenHandsBackTheTypedCard() {
        // The camera is granted first, so the scan icon opens the capture screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signedIn();
        home();
        Intent scan = tapOpens(tab, R.id.dis_iv_scanning);
        assertEquals(tab.getString(R.string.type_capture_home), scan.getStringExtra("extra_capture_type"));
        CaptureActivity capture = build(scan);
        EditText content = capture.findViewById(R.id.et_capture_content);
        // Text in the capture field is treated as the code's content. Text that is not card JSON
        // gives the unrecognised-code toast.
        content.setText("not a card");
        HomeHost.tap(capture.findViewById(R.id.btn_capture_confirm));
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
        // JSON carrying a userId is accepted and returned with RESULT_OK.
        content.setText("{\"userId\":\"1002\",\"nickName\":\"李掌柜\"}");
        HomeHost.tap(capture.findViewById(R.id.btn_capture_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(tab).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // Handing that result back to Home starts no screen.
        assertNull("Home does nothing with a scan", nextStarted());
    }
}
