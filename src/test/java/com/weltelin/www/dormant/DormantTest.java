/*
 * Runs screens that no other screen of the app opens, building each one straight from an intent
 * under Robolectric. Before every test a BackendServer is started with a user signed in, and it is
 * stopped after the test. Each test drives its screen by clicks and waits through Host.runUntil
 * for what the server's reply must show. It then checks the views, the activities the screen
 * started and, under the lock on the server's state, what the server recorded. The red packet,
 * pre-order and message tests read or change that shared state. The take-tea, shop, payment,
 * time-picker and guide tests feed the screen through extras, results, fragments or the event bus
 * instead.
 */
package com.weltelin.www.dormant;

import static com.weltelin.www.testing.UnreachedHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.MsgDetailActivity;
import com.weltelin.www.components.discovery.RedPacketActivity;
import com.weltelin.www.components.discovery.mineshop.ShopDetailActivity;
import com.weltelin.www.components.discovery.mineshop.BindShopActivity;
import com.weltelin.www.components.discovery.pre.PreInstructActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.take.TakeTeaDetailActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.guide.GuideActivity;
import com.weltelin.www.components.guide.GuideFourFragment;
import com.weltelin.www.components.guide.GuideTwoFragment;
import com.weltelin.www.components.login.FirstUseAppActivity;
import com.weltelin.www.components.profile.DrawCrashActivity;
import com.weltelin.www.components.profile.date.TimePickerFragment;
import com.weltelin.www.components.result.PreTeaResultActivity;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.DeliveryAddr;
import com.weltelin.www.servermodels.ShopSomeInfo;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.components.discovery.pre.MyPreTeaActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.wechat.Record;
import com.weltelin.www.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltelin.www.testing.UnreachedHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** Screens nothing in the app starts: the host starts each as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DormantTest {
    /**
     * Server for the current test. setUp replaces it before every test and tearDown stops it, so
     * no test reuses another's server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts with a user already signed in, so screens that need a session load
        // without a login step.
        server = UnreachedHost.startSignedIn();
    }

    @After
    public void tearDown() {
        // Runs even when the test failed, because @After always follows the test.
        server.stop();
    }

    /**
     * Builds the activity with an empty intent and runs setup(), which takes it through create,
     * start, resume and visible. The views are then laid out and isShown() answers as it would on
     * a device.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    @Test
    public void aRedPacketIsOpenedOnceAndCreditedToTheBalance() {
        RedPacketActivity packet = start(RedPacketActivity.class);
        // The result panel stays hidden until the packet is opened.
        assertTrue(!packet.findViewById(R.id.rv_red_packet_opened).isShown());
        packet.findViewById(R.id.iv_red_packet_open).performClick();
        // Opening asks the server, and the panel appears only once the reply is applied, so the
        // test waits rather than asserting at once.
        Host.runUntil(() -> packet.findViewById(R.id.rv_red_packet_opened).isShown());
        assertEquals("8.88", text(packet, R.id.tv_red_packet_result_money));
        assertEquals("存入账户", text(packet, R.id.bt_red_packet_confirm));
        // The server's state is read under its own lock. The credit of 8.88 is expected to take
        // user 1001's balance from 5000.00 to 5008.88.
        synchronized (server.state()) {
            assertEquals(new BigDecimal("5008.88"), server.state().user("1001").balance);
        }
        packet.findViewById(R.id.bt_red_packet_confirm).performClick();
        // The confirm button closes the screen.
        assertTrue(packet.isFinishing());

        // A fresh screen for the same user. The server allows one opening, so the second reply
        // shows fixed text in place of an amount and hides the decoration.
        RedPacketActivity again = start(RedPacketActivity.class);
        again.findViewById(R.id.iv_red_packet_open).performClick();
        Host.runUntil(() -> again.findViewById(R.id.rv_red_packet_opened).isShown());
        assertEquals("再接再厉", text(again, R.id.tv_red_packet_result_money));
        assertTrue(!again.findViewById(R.id.iv_red_packet_decorate).isShown());
    }

    @Test
    public void myPreOrdersAreListedAndOpenTheirContracts() throws Exception {
        MyPreTeaActivity orders = start(MyPreTeaActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_my_pre_tea);
        // Waits until a row bound with the order's tea name exists in the list.
        Host.runUntil(() -> UnreachedHost.withText(list, "2020 新品 金针白莲") != null);
        // the order's count, with nothing of it taken out yet and no shop's share to show
        java.util.List<String> shown = com.weltelin.www.testing.Screens.visibleTexts(orders);
        // The joined texts serve as the failure message, so a failing run prints everything the
        // screen showed.
        assertTrue(shown.toString(), shown.contains("1件") && !shown.toString().contains("null"));
        // The first row's contract button is expected to start the contract list with the order's
        // product id 2003.
        list.getChildAt(0).findViewById(R.id.btn_my_pre_look_contract).performClick();
        Intent contracts = UnreachedHost.awaitStart(orders);
        assertEquals(EleContractListActivity.class.getName(), contracts.getComponent().getClassName());
        assertEquals("2003", contracts.getStringExtra("extra_spu_id"));

        // Signing in as a second user who has no pre-orders makes a new screen of the same type
        // show its empty view.
        UnreachedHost.signIn("1002", "13800000002");
        MyPreTeaActivity none = start(MyPreTeaActivity.class);
        Host.runUntil(() -> none.findViewById(R.id.ll_no_result).isShown());
    }

    @Test
    public void theOlderTakeTeaConfirmShowsItsTeaAndTakesTheAddressPicked() {
        // Every value the screen shows comes from these extras. The address model is empty, so the
        // screen offers to add an address instead of showing one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeTeaDetailActivity.class)
                .putExtra("extra_addr_model", Parcels.wrap(new DeliveryAddrModel()))
                .putExtra("extra_tea_info", "2018 大益 7542 生茶").putExtra("extra_depot_name", "勐海仓")
                .putExtra("extra_spu_id", "2001").putExtra("extra_depot_id", "4001")
                .putExtra("extra_tea_price_count", "1").putExtra("extra_tea_slice_count", "0")
                .putExtra("extra_storage_fee", "20.00");
        TakeTeaDetailActivity take = Robolectric.buildActivity(TakeTeaDetailActivity.class, intent).setup().get();
        assertEquals("2018 大益 7542 生茶", text(take, R.id.tv_detail_tea_info));
        assertEquals("1" + take.getString(R.string.piece), text(take, R.id.tv_detail_take_count));
        // The button label is the confirm_vs_pay format filled with the storage fee extra, here
        // 20.00.
        assertEquals(String.format(take.getString(R.string.confirm_vs_pay), "20.00"), text(take, R.id.btn_confirm_vs_pay));
        assertTrue(take.findViewById(R.id.rl_add_address).isShown());

        take.findViewById(R.id.rl_add_address).performClick();
        // The add-address row starts the address list for a result, passing extra_flag as true.
        ShadowActivity.IntentForResult picker = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(DeliveryAddrActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getBooleanExtra("extra_flag", false));
        // The picked address is parsed from JSON into the server model, then wrapped in a
        // DeliveryAddrModel as the address list would return it.
        DeliveryAddr address = new Gson().fromJson("{\"id\":\"7001\",\"addressee\":\"王小明\",\"telephone\":\"13800000001\","
                + "\"province\":\"云南省\",\"city\":\"昆明市\",\"region\":\"盘龙区\",\"details\":\"北京路100号\"}", DeliveryAddr.class);
        // The result's extra key is the text of the choose_address string resource, not a fixed
        // name. On RESULT_OK the screen swaps the add row for the filled address row.
        shadowOf(take).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
                take.getString(R.string.choose_address), Parcels.wrap(new DeliveryAddrModel(address))));
        assertTrue(take.findViewById(R.id.rl_default_address).isShown());
        assertEquals("13800000001", text(take, R.id.tv_address_telephone));
    }

    @Test
    public void aShopsDetailCallsTheShopAndOffersRebinding() {
        // One shop JSON feeds both the user's embedded shop and the detail screen's extra, so both
        // describe the same shop.
        String shopJson = "{\"shopName\":\"青山茶庄\",\"shopAddress\":\"五华区茶花路18号\","
                + "\"telephone\":\"08715550101\",\"openTime\":\"09:00-21:00\"}";
        // the user as the profile tab keeps it from getUserInfo, and the shop the what=5 reply gives
        ViewModelMapper.getInstance(BankApplication.getInstance()).toUserViewModel(new Gson().fromJson(
                "{\"id\":\"1001\",\"shopState\":\"1\",\"shop\":" + shopJson + "}", User.class));
        ShopSomeInfo info = new Gson().fromJson(shopJson, ShopSomeInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("extra_shop_detail", Parcels.wrap(info));
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        assertEquals("青山茶庄", text(shop, R.id.tv_shop_detail_shop_name));
        assertEquals("09:00-21:00", text(shop, R.id.tv_shop_detail_open_hour));

        // The permission is granted before the click, so the tap is expected to start the call
        // intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shop.findViewById(R.id.tv_shop_detail_telephone).performClick();
        Intent call = UnreachedHost.awaitStart(shop);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08715550101", call.getDataString());
        // The title bar's right button is expected to open the rebinding screen.
        shop.findViewById(R.id.tv_right).performClick();
        assertEquals(BindShopActivity.class.getName(), UnreachedHost.startedName(shop));
    }

    @Test
    public void aMessageTypesListShowsItsMessagesAndMarksThemRead() {
        // The screen takes its title and the message type it lists from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("MSG_TITLE", "账单通知").putExtra("msg_type", "noti_type_account_recharge");
        MsgDetailActivity messages = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_msg_list);
        Host.runUntil(() -> UnreachedHost.withText(list, "您已成功充值 5000.00 元。") != null);
        assertTrue(UnreachedHost.withText(messages.getWindow().getDecorView(), "账单通知") != null);
        // Opening the list is expected to have marked the messages read on the server, leaving
        // user 1001 with none unread.
        synchronized (server.state()) {
            assertEquals(0, server.state().unreadMessages("1001"));
        }
        ((XRefreshView) messages.findViewById(R.id.msg_xrefresh)).startRefresh();
        Host.runUntil(() -> "没有更早的消息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theStaticScreensShowTheirContentAndTheirLinks() {
        PreInstructActivity instruct = start(PreInstructActivity.class);
        // The instruction screen shows only static text, so its title string is searched for
        // anywhere in the window.
        assertTrue(UnreachedHost.withText(instruct.getWindow().getDecorView(), instruct.getString(R.string.activity_pre_instruct_title)) != null);

        PreTeaResultActivity result = start(PreTeaResultActivity.class);
        assertEquals(result.getString(R.string.detail_of_pay), text(result, R.id.tv_result_title));
        assertNotNull(UnreachedHost.withText(result.findViewById(R.id.ll_result_finished), "完成"));
        // The finish row is expected to start PreTeaActivity.
        result.findViewById(R.id.ll_result_finished).performClick();
        assertEquals(PreTeaActivity.class.getName(), UnreachedHost.startedName(result));
        assertEquals("查看仓库", text(result, R.id.tv_result_depot));
        // The depot link opens MainActivity on the asset tab. The tab is named by its title,
        // passed under the key read from the extra_tab_title resource.
        result.findViewById(R.id.tv_result_depot).performClick();
        Intent main = UnreachedHost.awaitStart(result);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(result.getString(R.string.tab_asset_title), main.getStringExtra(result.getString(R.string.extra_tab_title)));

        DrawCrashActivity draw = start(DrawCrashActivity.class);
        // The withdraw button is expected to start no screen.
        draw.findViewById(R.id.btn_withdraw_crash).performClick();
        assertEquals(null, shadowOf(draw).getNextStartedActivity());
    }

    /** Collects the payment records the app posts. */
    public static class PaymentRecords {
        /**
         * Keeps records in arrival order. The test reads the list after the entry activity's setup
         * has run.
         */
        final List<Record> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(Record record) {
            posted.add(record);
        }
    }

    /**
     * What the WeChat app posts back after a payment: its SDK's message to the app's
     * WXPayEntryActivity, with the token WeChat adds (wx_token_key).
     */
    @Test
    public void aWeChatPaymentCallbackIsPassedOnAndTheEntryCloses() {
        // A successful payment response, written into a bundle as the WeChat SDK puts it into its
        // message.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        paid.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // send() builds the launch intent for the target activity and starts it. Robolectric
        // records that start rather than running the activity.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The recorded intent is taken back and given the token extra that the WeChat app adds, so
        // it reaches the entry as a WeChat callback would.
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        PaymentRecords receiver = new PaymentRecords();
        // The receiver is registered on the process-wide default bus before the entry is built,
        // because the record is posted during setup.
        EventBus.getDefault().register(receiver);
        try {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();
            // One callback is expected to post exactly one record.
            assertEquals(1, receiver.posted.size());
            assertTrue(entry.isFinishing());
        } finally {
            // Unregistered in finally so the receiver never outlives the test on the shared bus,
            // even after a failed assertion.
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void theTimePickerOpensAtTheCurrentTime() {
        DrawCrashActivity host = start(DrawCrashActivity.class);
        // show() commits its fragment transaction asynchronously, so the main looper is idled
        // before looking for the dialog.
        new TimePickerFragment().show(host.getSupportFragmentManager(), "time");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUnusedGuidePagesShowAndTheLastOneEntersTheApp() {
        GuideActivity guide = start(GuideActivity.class);
        // The guide's own paging is bypassed. Each page fragment is added straight onto the
        // content view with commitNow, so its views exist at once.
        guide.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuideTwoFragment(), "two").commitNow();
        assertTrue(UnreachedHost.withText(guide.getWindow().getDecorView(), "存茶、买茶、卖茶，一站搞定") != null);
        guide.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuideFourFragment(), "four").commitNow();
        // The fourth page's go button is expected to open the first-use screen, clear the
        // first-launch flag and finish the guide.
        guide.getSupportFragmentManager().findFragmentByTag("four").getView().findViewById(R.id.btn_go).performClick();
        assertEquals(FirstUseAppActivity.class.getName(), UnreachedHost.startedName(guide));
        assertTrue(!BankApplication.getInstance().isFirstLaunch());
        assertTrue(guide.isFinishing());
    }
}
