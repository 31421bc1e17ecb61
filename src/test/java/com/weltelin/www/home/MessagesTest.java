package com.weltelin.www.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.stub.server.State;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.MsgActivity;
import com.weltelin.www.components.discovery.NotifDetailActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.testing.HomeHost;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** J28 notifications: the list, typed details, and cancelling a take-out in its countdown. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BackendServer server;
    private Activity list;

    @Before
    public void start() throws Exception {
        server = Host.startBackend();
        HomeHost.started();
        HomeHost.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** MsgActivity as Home's message icon opens it, once the server's list is shown. */
    private RecyclerView messages(int count) {
        list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_notification);
        Host.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    private org.robolectric.android.controller.ActivityController<NotifDetailActivity> detail;

    private Activity open(View row) {
        HomeHost.tap(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        detail = Robolectric.buildActivity(NotifDetailActivity.class, next).setup();
        return detail.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A take-out of 2 slices of 2018 7542 from the Menghai depot, cancellable for the given minutes. */
    private Model.Message takeOut(int minutesLeft) {
        synchronized (server.state()) {
            State s = server.state();
            Model.GetTea g = new Model.GetTea();
            g.id = s.nextId();
            g.userId = "1001";
            g.depotId = "4001";
            Model.Holding h = new Model.Holding();
            h.spuId = "2001";
            h.sliceCount = 2;
            g.teas.add(h);
            g.addressee = "王小明";
            g.telephone = "13800000001";
            g.address = "昆明市盘龙区北京路100号";
            g.logisticsFee = new BigDecimal("25.00");
            g.packingFee = new BigDecimal("10.00");
            g.state = "待发货";
            g.createAt = State.now();
            g.endCancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + minutesLeft * 60_000L));
            s.getTeas.add(g);
            for (Model.Holding held : s.holdings) {
                if (held.userId.equals("1001") && held.spuId.equals("2001")) {
                    held.sliceCount -= 2;
                }
            }
            return s.addMessage("1001", "noti_type_logistics_and_packing_fee", "取茶通知", "取茶申请已提交", g.id);
        }
    }

    @Test
    public void anUnreadRechargeNoticeOpensItsDetailAndIsThenRead() {
        RecyclerView rv = messages(3);
        View recharge = rv.getChildAt(1);
        assertEquals("账户充值", ((TextView) recharge.findViewById(R.id.tv_notification_type_cn)).getText().toString());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.iv_notification_dot).getVisibility());
        Activity detail = open(recharge);
        Host.runUntil(() -> detail.findViewById(R.id.tv_recharge_money) != null);
        assertEquals("+5,000", text(detail, R.id.tv_detail_fee_should_pay));
        assertEquals("充值金额", text(detail, R.id.tv_detail_fee_should_pay_show_text));
        assertTrue(Screens.visibleTexts(detail).contains(detail.getString(R.string.recharge_detail_title)));
        synchronized (server.state()) {
            assertEquals("on", server.state().messages.get(1).readState);
        }

        // back to the list: the detail stops and the list reloads
        this.detail.pause().stop().destroy();
        Host.runUntil(() -> rv.getChildAt(1).findViewById(R.id.iv_notification_dot).getVisibility() == View.GONE);
        list.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertFalse("nothing unread is left", shadowOf(list).getResultIntent().getBooleanExtra("read_state", true));
    }

    @Test
    public void aCustomNoticeOpensItsPage() {
        RecyclerView rv = messages(3);
        HomeHost.tap(rv.getChildAt(2));
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/welcome-notice", page.getStringExtra("extra_web_address"));
        assertEquals("系统消息", page.getStringExtra("extra_title"));
    }

    @Test
    public void aTakeOutIsCancelledInsideItsCountdown() {
        takeOut(30);
        RecyclerView rv = messages(4);
        Activity detail = open(rv.getChildAt(0));
        Host.runUntil(() -> detail.findViewById(R.id.btn_cancel_take_tea) != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_take_tea).getVisibility());
        assertTrue(text(detail, R.id.tv_for_tea_detail_tip), text(detail, R.id.tv_for_tea_detail_tip).matches("(29|30):\\d\\d"));
        assertEquals("¥25", text(detail, R.id.tv_logistics_fee));

        HomeHost.tap(detail.findViewById(R.id.btn_cancel_take_tea));
        HomeHost.tap(HomeHost.popupView(R.id.ll_take_tea_cancel));
        Host.runUntil(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            State s = server.state();
            assertEquals("已取消", s.getTeas.get(s.getTeas.size() - 1).state);
            assertEquals(new BigDecimal("5035.00"), s.user("1001").balance);
            assertEquals(10, s.holdings.get(0).sliceCount);
            Model.Bill refund = s.bills.get(s.bills.size() - 1);
            assertEquals("bill_type_get_tea_cancel", refund.type);
            assertEquals("35.00", refund.moneyOrState);
        }
    }

    @Test
    public void aTakeOutPastItsWindowCannotBeCancelled() {
        // the seeded take-out was sent long ago: no countdown, no cancel button
        RecyclerView rv = messages(3);
        Activity sent = open(rv.getChildAt(0));
        Host.runUntil(() -> sent.findViewById(R.id.btn_cancel_take_tea) != null);
        assertEquals(View.GONE, sent.findViewById(R.id.btn_cancel_take_tea).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.ll_for_tea_detail_tip).getVisibility());
        sent.finish();

        // the window closes while the user still looks at the detail
        Model.Message m = takeOut(10);
        Activity late = Robolectric.buildActivity(NotifDetailActivity.class, new Intent()
                .putExtra("extra_notification_detail", org.parceler.Parcels.wrap(new com.weltelin.www.models.MsgModel(
                        msgOut(m))))).setup().get();
        Host.runUntil(() -> late.findViewById(R.id.btn_cancel_take_tea) != null);
        synchronized (server.state()) {
            Model.GetTea g = server.state().getTeas.get(server.state().getTeas.size() - 1);
            g.endCancelTime = State.now().substring(0, 10) + " 00:00:00";
        }
        HomeHost.tap(late.findViewById(R.id.btn_cancel_take_tea));
        HomeHost.tap(HomeHost.popupView(R.id.ll_take_tea_cancel));
        Host.runUntil(() -> "已超过可撤销时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(late.isFinishing());
        synchronized (server.state()) {
            assertEquals("待发货", server.state().getTeas.get(server.state().getTeas.size() - 1).state);
        }
    }

    @Test
    public void noNoticesShowTheEmptyState() {
        HomeHost.signIn(server, "13800000002");
        list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Host.runUntil(() -> list.findViewById(R.id.ll_without_result).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.current_no_message), text(list, R.id.tv_without_result));
    }

    private static com.weltelin.www.servermodels.MsgOut msgOut(Model.Message m) {
        return new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(m), com.weltelin.www.servermodels.MsgOut.class);
    }
}
