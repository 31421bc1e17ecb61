/*
 * Opens the notification list and its typed detail screens for signed-in user 1001 against the
 * stub server. messages() builds MsgActivity into list and waits for the rows. open() taps a row
 * and builds NotifDetailActivity from the intent the list started, keeping its controller in
 * detail. takeOut() writes a paid take-out order, its stock change and its notice straight into
 * the stub state. lastTakeOut() reads that order back. Each test that touches the state holds its
 * lock while doing so.
 */
package com.weltelin.www.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.weltelin.stub.server.Model;
import com.weltelin.stub.server.State;
import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.MsgActivity;
import com.weltelin.www.components.discovery.NotifDetailActivity;
import com.weltelin.www.testing.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** J28 notifications: the list, typed details, and cancelling a take-out in its countdown. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends HomeCase {
    private Activity list;
    /**
     * Kept so a test can pause, stop and destroy the detail and then look at the list again.
     */
    private ActivityController<NotifDetailActivity> detail;

    @Before
    public void signedIn() {
        HomeHost.signIn(server, "13800000001");
    }

    /** MsgActivity as Home's message icon opens it, once the server's list is shown. */
    private RecyclerView messages(int count) {
        list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        return rows(list, R.id.rv_notification, count);
    }

    private NotifDetailActivity open(View row, int viewOfTheDetail) {
        HomeHost.tap(row);
        detail = Robolectric.buildActivity(NotifDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Which views exist depends on the notice type, so the wait is for the view the test will
        // use.
        Host.runUntil(() -> detail.get().findViewById(viewOfTheDetail) != null);
        return detail.get();
    }

    /** A paid take-out of 2 slices of 2018 7542 from the Menghai depot, cancellable for the given minutes. */
    private void takeOut(int minutesLeft) {
        synchronized (server.state()) {
            State s = server.state();
            Trade.Order o = new Trade.Order();
            o.id = s.nextId();
            o.userId = "1001";
            o.kind = "take";
            o.status = "paid";
            o.addressId = "7001";
            Trade.TakeItem item = new Trade.TakeItem();
            item.spuId = "2001";
            item.depotId = "4001";
            item.sliceCount = 2;
            o.items.add(item);
            // The ¥25 logistics fee the detail shows later equals 35.00 − 10.00.
            o.fee = new BigDecimal("10.00");
            o.actualPaid = new BigDecimal("35.00");
            o.createAt = State.now();
            o.paidAt = o.createAt;
            // Deadline is now plus minutesLeft minutes; the long literal keeps the product in
            // long, e.g. 30 gives 1,800,000 ms.
            o.endCancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + minutesLeft * 60_000L));
            s.orders.add(o);
            // The 2 slices leave the first holding here, and a cancel must put them back.
            s.holdings.get(0).sliceCount -= 2;
            // The notice links to the order by its id, and becomes a fourth row, shown first.
            s.addMessage("1001", "noti_type_logistics_and_packing_fee", "取茶通知", "取茶申请已提交", o.id);
        }
    }

    private Trade.Order lastTakeOut() {
        // Relies on takeOut appending its order last; callers hold the state's lock.
        return server.state().orders.get(server.state().orders.size() - 1);
    }

    private void confirmCancel(Activity screen) {
        HomeHost.tap(screen.findViewById(R.id.btn_cancel_take_tea));
        // The cancel button opens a popup whose confirm entry sends the request.
        HomeHost.tap(HomeHost.popupView(R.id.ll_take_tea_cancel));
    }

    @Test
    public void anUnreadRechargeNoticeOpensItsDetailAndIsThenRead() {
        RecyclerView rv = messages(3);
        View recharge = rv.getChildAt(1);
        assertEquals("账户充值", ((TextView) recharge.findViewById(R.id.tv_notification_type_cn)).getText().toString());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.iv_notification_dot).getVisibility());
        Activity shown = open(recharge, R.id.tv_recharge_money);
        assertEquals("+5,000", text(shown, R.id.tv_detail_fee_should_pay));
        assertEquals("充值金额", text(shown, R.id.tv_detail_fee_should_pay_show_text));
        assertTrue(Screens.visibleTexts(shown).contains("充值详情"));
        synchronized (server.state()) {
            // Opening the detail marks that message read on the server.
            assertEquals("on", server.state().messages.get(1).readState);
        }

        detail.pause().stop().destroy();
        // Once the detail is destroyed, the list drops the dot. Finishing the list sets read_state
        // false; true is the default, so a missing extra fails.
        Host.runUntil(() -> rv.getChildAt(1).findViewById(R.id.iv_notification_dot).getVisibility() == View.GONE);
        list.finish();
        assertFalse("nothing unread is left", shadowOf(list).getResultIntent().getBooleanExtra("read_state", true));
    }

    @Test
    public void aCustomNoticeOpensItsPage() {
        HomeHost.tap(messages(3).getChildAt(2));
        android.content.Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/page/welcome-notice", page.getStringExtra("extra_web_address"));
        assertEquals("系统消息", page.getStringExtra("extra_title"));
    }

    @Test
    public void aTakeOutIsCancelledInsideItsCountdown() {
        takeOut(30);
        Activity shown = open(messages(4).getChildAt(0), R.id.btn_cancel_take_tea);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_cancel_take_tea).getVisibility());
        String left = text(shown, R.id.tv_for_tea_detail_tip);
        // From a 30-minute window the countdown reads 30:00 or, once a second passes, 29:59 and
        // lower, so either minute is accepted.
        assertTrue(left, left.matches("(29|30):\\d\\d"));
        assertEquals("¥25", text(shown, R.id.tv_logistics_fee));

        confirmCancel(shown);
        Host.runUntil(shown::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            State s = server.state();
            assertEquals("cancelled", lastTakeOut().status);
            // The 35.00 paid comes back into the balance, giving 5035.00, and the 2 slices return,
            // giving 10.
            assertEquals(new BigDecimal("5035.00"), s.user("1001").balance);
            assertEquals("tea back in the depot", 10, s.holdings.get(0).sliceCount);
            Model.Bill refund = s.bills.get(s.bills.size() - 1);
            assertEquals("bill_type_get_tea_cancel", refund.type);
            assertEquals("35.00", refund.moneyOrState);
        }
    }

    @Test
    public void aTakeOutPastItsWindowCannotBeCancelled() {
        // the seeded take-out was sent long ago: no countdown, no cancel button
        Activity sent = open(messages(3).getChildAt(0), R.id.btn_cancel_take_tea);
        assertEquals(View.GONE, sent.findViewById(R.id.btn_cancel_take_tea).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.ll_for_tea_detail_tip).getVisibility());

        // the window closes while the user still looks at the detail
        takeOut(10);
        Activity late = open(messages(4).getChildAt(0), R.id.btn_cancel_take_tea);
        synchronized (server.state()) {
            // Moved after the detail is open: the first ten characters of State.now() plus
            // midnight put the deadline in the past, so the server refuses a cancel the page still
            // offers.
            lastTakeOut().endCancelTime = State.now().substring(0, 10) + " 00:00:00";
        }
        confirmCancel(late);
        Host.runUntil(() -> "已超过可撤销时间".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the page open and the order paid.
        assertFalse(late.isFinishing());
        synchronized (server.state()) {
            assertEquals("paid", lastTakeOut().status);
        }
    }

    @Test
    public void noNoticesShowTheEmptyState() {
        // User 1002 has no notices in the stub, so the list shows its empty layout.
        HomeHost.signIn(server, "13800000002");
        list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Host.runUntil(() -> list.findViewById(R.id.ll_without_result).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(list, R.id.tv_without_result));
    }
}
