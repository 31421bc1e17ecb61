/*
 * Runs WebDetailActivity under Robolectric against the backend `server` inherited from HomeCase,
 * with the tests playing the part of the loaded web page. Each test opens the activity with intent
 * extras and then acts from the page's side. It calls the "android" JavaScript interface, pushes
 * navigations through the WebViewClient the activity registered, or opens a file chooser through
 * its WebChromeClient. Payment tests first seed a confirmed, unpaid payment in server state, then
 * wait for the activity's polling to finish it and check the result screen it starts. Contract and
 * pay-password tests set AppConfig.contractJumpKey before opening, so a navigation to that URL is
 * what the activity reacts to.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.*;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.weltelin.stub.server.Model;
import com.weltelin.stub.server.State;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.account.WithdrawActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.components.result.SetPaySuccess;
import com.weltelin.www.testing.*;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.views.ProgressWebView;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.math.BigDecimal;
import java.util.*;
import java.util.function.BooleanSupplier;

/**
 * J31 the in-app web page. The WebView is the host's renderer, so the tests act as the page: its
 * script calls the "android" bridge, its redirects go through the WebViewClient, its file input
 * through the WebChromeClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends HomeCase {
    /**
     * Assigned by open, or built directly in the share test; JUnit creates a new test object per
     * test, so no page carries over.
     */
    private WebDetailActivity page;

    @Before
    public void signedIn() {
        // Runs before every test; the payments and the pay account used below all belong to user
        // id "1001".
        HomeHost.signIn(server, "13800000001");
    }

    /**
     * setup() takes the activity through create, start and resume. num may be null, as in the
     * contract, pay-password and upload tests.
     */
    private void open(String flag, String title, String address, String num) {
        page = Robolectric.buildActivity(WebDetailActivity.class, new Intent().putExtra("extra_flag", flag)
                .putExtra("extra_title", title).putExtra("extra_web_address", address).putExtra("extra_num", num))
                .setup().get();
    }

    private WebView renderer() {
        return page.findViewById(R.id.scroll_web_view);
    }

    /** The page's script calling window.android. */
    private ProgressWebView bridge() {
        // Robolectric's shadow keeps each object added with addJavascriptInterface under its name.
        // The cast shows the object registered as "android" is a ProgressWebView, so calling its
        // methods is what the page's script would do.
        return (ProgressWebView) shadowOf(renderer()).getJavascriptInterface("android");
    }

    /** The page navigating to a URL (a link or a redirect). */
    private boolean navigate(String url) {
        // Only the URL varies; the request always reports a main-frame GET redirect with no
        // gesture and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Goes straight to the client the activity installed, so the activity's own URL handling
        // decides the outcome. A true result means the client took the URL itself, e.g. by loading
        // it in place as the contract test checks.
        return shadowOf(renderer()).getWebViewClient().shouldOverrideUrlLoading(renderer(), request);
    }

    /** Like Host.runUntil, for the poller's 5 s ticks. */
    private static void waitFor(long millis, BooleanSupplier done) {
        // Wall-clock deadline: a 5 s poll tick needs real time to pass, not just queued work to
        // drain.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass lets Host.runUntil run pending work with an already-met condition, then
            // the loop rechecks done. The closing assert reports "timed out" if the deadline came
            // first.
            Host.runUntil(() -> true);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A channel payment, as the pay command that opened the page made it (confirmed, not yet paid). */
    private void payment(String num, String type, String amount, String channel) {
        // Builds the payment in the shape the pay command leaves it: confirmed but still in state
        // pa_un_paid.
        Model.Payment p = new Model.Payment();
        p.num = num;
        p.userId = "1001";
        p.type = type;
        p.amount = new BigDecimal(amount);
        p.channel = channel;
        p.confirmed = true;
        p.state = "pa_un_paid";
        p.createAt = State.now();
        // Server state is shared with the server's own threads, so every read or write here holds
        // its monitor.
        synchronized (server.state()) {
            server.state().payments.put(num, p);
        }
    }

    /** User 1001's payment-provider account, whose contract the contract page signs. */
    private Model.PayAccount contract() {
        // findFirst().get() throws if user 1001 has no pay account, which fails the test rather
        // than returning null.
        return server.state().payAccounts.stream().filter(a -> a.userId.equals("1001")).findFirst().get();
    }

    @Test
    public void aRechargePaidOnTheAlipayPageIsPolledToItsResult() {
        payment("P7001", "recharge", "800.00", "channel_zfb");
        // Set here as well as in the contract tests, so the redirect target the activity compares
        // against points at the server's payReturn page.
        AppConfig.contractJumpKey = server.baseUrl() + "/page/payReturn";
        open("channel_zfb", "充值", server.baseUrl() + "/page/alipay?num=P7001", "P7001");
        assertEquals("充值", text(page, R.id.tv_title_of_webView));
        // Marked paid before the bridge call, so the first poll can already see the paid state.
        server.markPaid("P7001");
        bridge().successAction("{\"num\":\"P7001\"}");
        // 8 s leaves room for one 5 s poll tick plus the work it triggers.
        waitFor(8000, () -> page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), target(result));
        assertEquals(page.getString(R.string.recharge_result_sc), result.getStringExtra("extra_result_type"));
        assertEquals("800.00", result.getStringExtra("extra_all_money"));
        synchronized (server.state()) {
            // 5800.00 is the balance the server must hold once this 800.00 recharge has been
            // credited to user 1001.
            assertEquals(new BigDecimal("5800.00"), server.state().user("1001").balance);
        }
    }

    @Test
    public void aPaymentLeftUnpaidFailsAfterThreeChecks() {
        payment("P7002", "pay_buy_tea", "300.00", "channel_bank_card");
        open("channel_bank_card", "支付", server.baseUrl() + "/page/quickPay?num=P7002", "P7002");
        // The success call carries an empty JSON object rather than a num, unlike the recharge
        // test.
        bridge().successAction("{}");
        // Nothing marks P7002 paid, so the activity must poll three times at 5 s intervals (15 s)
        // before giving up; 20 s covers that.
        waitFor(20000, () -> page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SetPaySuccess.class.getName(), target(result));
        assertEquals("pa_un_paid", result.getStringExtra("extra_state"));
    }

    @Test
    public void backOnAPaymentPageAsksBeforeLeaving() {
        open("channel_zfb", "支付", server.baseUrl() + "/page/alipay", "P7003");
        // On a payment page, back only raises a confirmation popup; the page stays open until the
        // confirm view in that popup is tapped.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        HomeHost.tap(HomeHost.popupView(R.id.ll_tong_lian_confrim));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theContractPageRedirectDecidesWhetherWithdrawingOpens() {
        String jump = server.baseUrl() + "/page/contractResult?userId=1001";
        AppConfig.contractJumpKey = jump;
        synchronized (server.state()) {
            // Clearing contractNo makes the contract unsigned, so only the success redirect below
            // can set it again.
            contract().contractNo = null;
        }
        open("withdraw", "", server.baseUrl() + "/page/contract", null);
        assertTrue("an ordinary link loads in place", navigate(server.baseUrl() + "/page/contract-terms"));
        assertEquals(server.baseUrl() + "/page/contract-terms", shadowOf(renderer()).getLastLoadedUrl());
        // jump already has a query (?userId=1001), so the result is appended with &.
        assertTrue(navigate(jump + "&result=refused"));
        // A refused result sends the renderer back to the contract page instead of finishing.
        Host.runUntil(() -> shadowOf(renderer()).getLastLoadedUrl().endsWith("/page/contract"));
        assertFalse("not signed: the page loads again", page.isFinishing());

        assertTrue(navigate(jump + "&result=success"));
        Host.runUntil(() -> page.isFinishing());
        // A success result starts WithdrawActivity, and the server now holds a contract number for
        // the account.
        assertEquals(WithdrawActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));
        synchronized (server.state()) {
            assertTrue(contract().contractNo != null);
        }
    }

    @Test
    public void thePayPasswordPageReportsTheNewPasswordSet() {
        synchronized (server.state()) {
            // Ticket T1 is registered to user 1001; the success path consumes it, as the final
            // assert checks.
            server.state().payPasswordTickets.put("T1", "1001");
        }
        String jump = server.baseUrl() + "/page/payPasswordResult?ticket=T1";
        AppConfig.contractJumpKey = jump;
        open("modify_pwd", "支付密码", server.baseUrl() + "/page/payPassword?ticket=T1", null);
        // The return value is ignored here; the test only cares that the jump finishes the page.
        navigate(jump + "&result=success");
        Host.runUntil(() -> page.isFinishing());
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(SetPaySuccess.class.getName(), target(done));
        assertEquals("支付密码设置成功", done.getStringExtra("extra_msg"));
        synchronized (server.state()) {
            assertFalse("the page is used up", server.state().payPasswordTickets.containsKey("T1"));
        }
    }

    @Test
    public void aNewsPageIsSharedToWeChatAndClosedByItsScript() {
        // Storage permissions are granted because the share flow writes hot_share.jpg into the
        // cache directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // weChat.requests collects each request the app hands to the WeChat API, and is read at
        // index 0 below.
        WeChatStandIn weChat = WeChatStandIn.install();
        // Built directly rather than through open because the share needs extra_pic_address, which
        // open does not set.
        page = Robolectric.buildActivity(WebDetailActivity.class, new Intent()
                .putExtra("extra_flag", "flag_hot").putExtra("extra_title", "春茶上市")
                .putExtra("extra_pic_address", server.baseUrl() + "/img/news-9301.png")
                .putExtra("extra_web_address", server.baseUrl() + "/page/news-9301")).setup().get();
        assertEquals(server.baseUrl() + "/page/news-9301", shadowOf(renderer()).getLastLoadedUrl());
        HomeHost.tap(page.findViewById(R.id.iv_share));
        Host.runUntil(() -> HomeHost.popupView(R.id.share_ll_friends) != null);
        java.io.File picture = new java.io.File(com.weltelin.www.app.PreferenceStore.getInstance().cacheDirectory, "hot_share.jpg");
        // The friends option is tapped only after the share picture file has content.
        Host.runUntil(() -> picture.length() > 0);
        HomeHost.tap(HomeHost.popupView(R.id.share_ll_friends));
        SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.requests.get(0);
        // WXSceneSession is the SDK's scene for sending to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("春茶上市", req.message.title);
        assertEquals(server.baseUrl() + "/page/news-9301", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // The page's script closing itself through the bridge.
        bridge().goBack();
        Host.runUntil(() -> page.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteFollowedFromAppsPageGetsNoAnswerFromTheBridge() {
        open("", "资讯", server.baseUrl() + "/page/news-9301", null);
        String elsewhere = "https://elsewhere.example/page";
        // The client also takes a foreign URL itself, returning true.
        assertTrue(navigate(elsewhere));
        // Reports the foreign page as started, so the bridge now answers a page of another site.
        shadowOf(renderer()).getWebViewClient().onPageStarted(renderer(), elsewhere, null);
        bridge().goBack();
        // goBack from that page is ignored, so the activity stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePagesFileInputGetsThePickedPhotoOrNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("", "上传", server.baseUrl() + "/page/upload", null);
        WebChromeClient chrome = shadowOf(renderer()).getWebChromeClient();
        // Single-element arrays let the lambda record the result, since it can only capture
        // effectively final locals.
        Uri[][] picked = new Uri[1][];
        boolean[] answered = {false};
        ValueCallback<Uri[]> input = value -> {
            picked[0] = value;
            answered[0] = true;
        };
        // Returning true means the activity has taken the callback and must answer it later.
        assertTrue(chrome.onShowFileChooser(renderer(), input, null));
        // AlbumActivity.sResult is a static hook set once the album screen is prepared; the test
        // calls it directly with one picked photo.
        Host.runUntil(() -> AlbumActivity.sResult != null);
        AlbumFile photo = new AlbumFile();
        photo.setPath("/sdcard/DCIM/tea.jpg");
        AlbumActivity.sResult.onAction(200, new ArrayList<>(Collections.singletonList(photo)));
        assertEquals(Uri.parse("file:///sdcard/DCIM/tea.jpg"), picked[0][0]);

        // Reset so the assert below proves the callback was answered again on cancel.
        answered[0] = false;
        chrome.onShowFileChooser(renderer(), input, null);
        Host.runUntil(() -> AlbumActivity.sCancel != null);
        AlbumActivity.sCancel.onAction(200, "");
        assertTrue(answered[0]);
        // A cancelled pick still answers the callback, with null rather than an empty array.
        assertNull("cancelled: no file", picked[0]);
    }
}
