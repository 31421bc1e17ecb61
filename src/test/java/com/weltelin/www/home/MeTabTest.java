/*
 * Hosts the profile fragment for a signed-in user and checks its name, the screens its entries
 * open, the VIP and shop branches, the QR card's timed refresh, this month's bills and sharing to
 * WeChat. me() signs in and hosts the fragment in tab. It then waits until AddressSettings holds
 * the avatar address built from the stub user's headImg, which marks the user-info reply as
 * handled. opens() taps a view of tab and returns the started activity's class name. Stub data a
 * test needs changed is altered under the state's lock before signing in.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.BindShopActivity;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.profile.*;
import com.weltelin.www.testing.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

/** J12 the Me hub: the signed-in user, its entries, the QR card and sharing the app to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends HomeCase {
    /**
     * The activity hosting ProfileFragment; set by me() or directly by a test before any tap.
     */
    private Activity tab;

    /** Me as tab 2 shows it, once the user-info reply stored the user's avatar address. */
    private void me(String telephone) {
        HomeHost.signIn(server, telephone);
        tab = HomeHost.host(new ProfileFragment()).get();
        // Assigned once under the lock so the waiting lambda can capture it as a fixed address.
        String avatar;
        synchronized (server.state()) {
            avatar = server.baseUrl() + server.state().userByTelephone(telephone).headImg;
        }
        Host.runUntil(() -> avatar.equals(AddressSettings.getInstance().getHeadAddress()));
    }

    private String opens(int id) {
        return target(tapOpens(tab, id));
    }

    @Test
    public void theMeHubShowsTheUserAndOpensItsEntries() {
        me("13800000001");
        assertEquals("茶友小王", text(tab, R.id.tv_nick_name));
        assertEquals(BillActivity.class.getName(), opens(R.id.ll_user_bill));
        assertEquals(UserHelpActivity.class.getName(), opens(R.id.ll_user_help));
        assertEquals(ContractAndAgreementActivity.class.getName(), opens(R.id.ll_contract_agreement));
        assertEquals(AttachUsActivity.class.getName(), opens(R.id.ll_attach_us));
        assertEquals("not a VIP: apply", ApplyPlusVActivity.class.getName(), opens(R.id.iv_apply_vip));
    }

    /** 13800000002 is a VIP and owns shops (the home reply's shop list marks an owner). */
    @Test
    public void aVipOpensTheVipPageAndAShopOwnerHisShopsPage() {
        // The shop-owner flag is set before the fragment is built; the shop entry then opens a web
        // page whose address carries user id 1002.
        BankApplication.getInstance().setShopOwner(true);
        me("13800000002");
        assertEquals(VipActivity.class.getName(), opens(R.id.iv_apply_vip));
        Intent shop = tapOpens(tab, R.id.ll_bind_shop);
        assertEquals(server.baseUrl() + "/page/myShop?userId=1002", shop.getStringExtra("extra_web_address"));
    }

    @Test
    public void theQrCardShowsTheServersCodeAndOffersARefreshAfterFiveMinutes() {
        me("13800000001");
        // The card is tapped only once the server's QR address is stored.
        Host.runUntil(() -> AddressSettings.getInstance().getQrAddress().endsWith("/img/qr-1001-3001.png"));
        HomeHost.tap(tab.findViewById(R.id.iv_qr_code));
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("茶友小王", ((TextView) card.findViewById(R.id.dialog_tv_nick_name)).getText().toString());
        View refresh = card.findViewById(R.id.dialog_ll_refresh_qrcode);
        // The refresh link starts hidden. Idling the main looper for five simulated minutes shows
        // it, and a click toasts success and hides it again.
        assertEquals(View.GONE, refresh.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void aUserWithoutAShopIsAskedToBindOne() {
        synchronized (server.state()) {
            // With no shopId, signing in and hosting the fragment leads it to start
            // BindShopActivity without any tap.
            server.state().userByTelephone("13800000001").shopId = null;
        }
        HomeHost.signIn(server, "13800000001");
        tab = HomeHost.host(new ProfileFragment()).get();
        // peek waits without consuming; getNextStartedActivity then consumes it, so the next wait
        // needs a new start from the tap.
        Host.runUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(BindShopActivity.class.getName(), target(shadowOf(tab).getNextStartedActivity()));
        // 我的店铺 asks for his shop and is sent to binding too
        HomeHost.tap(tab.findViewById(R.id.ll_bind_shop));
        Host.runUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(BindShopActivity.class.getName(), target(shadowOf(tab).getNextStartedActivity()));
    }

    /** Me›账单 on a fresh start: the seeded bills, dated from the day the server starts, fall in this month. */
    @Test
    public void theSeededBillsShowInThisMonthsList() {
        HomeHost.signIn(server, "13800000001");
        // Today's month as yyyy-MM, matched against each bill's createAt prefix to count user
        // 1001's seeded bills for this month.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        long seeded;
        synchronized (server.state()) {
            seeded = server.state().bills.stream().filter(b -> b.userId.equals("1001") && b.createAt.startsWith(month)).count();
        }
        assertTrue(seeded > 0);
        // The bill list must show exactly that many rows.
        RecyclerView list = rows(Robolectric.buildActivity(BillActivity.class).setup().get(), R.id.rv_bill_list, (int) seeded);
        // every row shows an amount, the take-out 9008 that waits to be sent (待发货) too
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.tv_my_bill_money_state);
            if (money != null) {
                // A sign, digits with commas, a dot and two decimals: +5,000.00 matches, 5000.0
                // does not.
                assertTrue(money.getText().toString(), money.getText().toString().matches("[+-][0-9,]+\\.[0-9]{2}"));
            }
        }
    }

    @Test
    public void sharingTheAppSendsItsPageToWeChatFriendsOrMoments() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        me("13800000001");
        HomeHost.tap(tab.findViewById(R.id.ll_share_app));
        // The popup is polled until its friends entry exists, since it appears after the tap.
        Host.runUntil(() -> HomeHost.popupView(R.id.share_ll_friends) != null);
        HomeHost.tap(HomeHost.popupView(R.id.share_ll_friends));
        assertEquals("no WeChat on this device", "您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        WeChatStandIn weChat = WeChatStandIn.install();
        HomeHost.tap(tab.findViewById(R.id.ll_share_app));
        Host.runUntil(() -> HomeHost.popupView(R.id.share_ll_moments) != null);
        HomeHost.tap(HomeHost.popupView(R.id.share_ll_moments));
        assertNull(HomeHost.popupView(R.id.share_ll_moments));
        SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.requests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(server.baseUrl() + "/page/shareDownloadlAddr", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(tab.getString(R.string.share_app_title), req.message.title);
        assertNotNull("the app's share picture as thumbnail", req.message.thumbData);
    }
}
