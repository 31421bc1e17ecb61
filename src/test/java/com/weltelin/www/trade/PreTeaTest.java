/*
 * Covers the pre-sale list, the detail of pre-sale tea 2003 and ordering it by size, for user
 * 1001, who is signed in before each test. The detail screen's mode comes from extra_btn_state, a
 * label from resources. With coming_soon the screen offers a reminder and a share button; with
 * pre_book its button leads to the size choice. Server-side effects are read from the first
 * pre-sale and the last order in server.state(), always under its lock.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.pre.PreTeaChooseSizeActivity;
import com.weltelin.www.components.discovery.pre.PreTeaDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17-J19 and J20 (pre): the pre-sale list, a tea's detail with reminder, share and chat, ordering a size. */
@RunWith(RobolectricTestRunner.class)
public class PreTeaTest extends TradeCase {

    @Before
    public void setUp() throws Exception {
        TradeSession.signIn(server, "13800000001");
    }

    /**
     * Returns the first pre-sale in the server state, read under the lock; the tests treat it as
     * tea 2003's sale.
     */
    private Trade.PreSale preSale() {
        synchronized (server.state()) {
            return server.state().preSales.get(0);
        }
    }

    @Test
    public void thePreSaleListShowsThePeriodAndOpensTheTeaOrLogin() {
        PreTeaActivity list = Ui.start(PreTeaActivity.class);
        // The list shows the sale's period, "第1期", once its data loads.
        Ui.awaitText(list, "第1期");
        RecyclerView rows = list.findViewById(R.id.rv_pre_tea);
        Ui.row(rows, "金针白莲").findViewById(R.id.ll_item_pre_parent).performClick();
        Intent detail = Ui.started(list);
        assertEquals(PreTeaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("extra_spu_id"));
        assertEquals(list.getString(R.string.pre_book), detail.getStringExtra("extra_btn_state"));

        Ui.click(list, R.id.tv_right);
        // The right button opens a web page whose address ends with the booking-instructions path.
        assertTrue(Ui.started(list).getStringExtra("extra_web_address").endsWith("/page/newTeabookingInstructions"));

        BankApplication.getInstance().setLoggedIn(false);
        // When signed out, the row's state button opens login too.
        Ui.row(rows, "金针白莲").findViewById(R.id.tv_pre_state).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.started(list).getComponent().getClassName());
    }

    @Test
    public void aTeaComingSoonTakesAReminderAndShareAndChatEndOnTheirStandIns() {
        synchronized (server.state()) {
            // Sets the sale's state value, as it stands, under the lock before the screen loads
            // it.
            preSale().state = "pre_tea_publicty";
        }
        Intent open = new Intent().putExtra("extra_spu_id", "2003")
                .putExtra("extra_btn_state", RuntimeEnvironment.getApplication().getString(R.string.coming_soon));
        PreTeaDetailActivity detail = Ui.start(PreTeaDetailActivity.class, open);
        Ui.awaitText(detail, "大益");
        assertTrue(Ui.shows(detail, "2020 新品 金针白莲"));
        // In coming-soon mode the main button reads as share.
        assertEquals("分享给好友", Ui.text(detail, R.id.btn_pre_tea_detail_now));

        Ui.click(detail, R.id.ll_pre_tea_detail_remind);
        PopupWindow remind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView times = remind.getContentView().findViewById(R.id.lv_pw_remind);
        // Item 1 of the reminder list is ten minutes ahead; the server stores "10" for user 1001
        // on the sale.
        times.performItemClick(null, 1, 1);
        Ui.awaitToast("提醒成功");
        assertEquals("10", preSale().reminds.get("1001"));
        assertEquals("提前10分钟", Ui.text(detail, R.id.tv_pre_tea_detail_remind_time));

        Ui.click(detail, R.id.btn_pre_tea_detail_now);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_ll_friends).performClick();
        // Neither share nor chat leaves the app here: each ends on a toast, for no WeChat client
        // and no online service.
        assertEquals("您还未安装微信客户端", Ui.toast());

        Ui.click(detail, R.id.ll_pre_tea_detail_service);
        assertEquals("在线客服暂不可用", Ui.toast());

        // the reminder is shown when the tea is opened again
        PreTeaDetailActivity again = Ui.start(PreTeaDetailActivity.class, open);
        Ui.awaitText(again, "大益");
        // "大益" comes with the parameters tab's reply; the reminder with the detail's own, which may come later
        Host.runUntil(() -> !again.getString(R.string.pre_tea_remind).equals(Ui.text(again, R.id.tv_pre_tea_detail_remind_time)));
        // The reopened screen shows the stored minutes without the "提前" prefix.
        assertEquals("10分钟", Ui.text(again, R.id.tv_pre_tea_detail_remind_time));
    }

    @Test
    public void bucketsAreOrderedAsTheirSlicesThenConfirmedAndPaid() {
        PreTeaDetailActivity detail = Ui.start(PreTeaDetailActivity.class, new Intent().putExtra("extra_spu_id", "2003")
                .putExtra("extra_btn_state", RuntimeEnvironment.getApplication().getString(R.string.pre_book)));
        Ui.awaitText(detail, "大益");
        Ui.click(detail, R.id.btn_pre_tea_detail_now);
        Intent sizes = Ui.started(detail);
        PreTeaChooseSizeActivity choose = Ui.start(PreTeaChooseSizeActivity.class, sizes);
        Ui.awaitText(choose, "金针白莲");

        Ui.click(choose, R.id.btn_new_tea_order_confirm);
        // Confirming with no size chosen is refused on the screen.
        assertEquals("请选择购买规格", Ui.toast());
        Ui.click(choose, R.id.tv_pre_by_ti);
        // The 提 size costs 1,400 each; the add button makes the count 2.
        assertEquals("¥1,400/提", Ui.text(choose, R.id.tv_tea_unit_price));
        Ui.click(choose, R.id.tv_new_tea_order_add);
        Ui.click(choose, R.id.btn_new_tea_order_confirm);

        Intent confirm = Ui.awaitStarted(choose);
        assertEquals(choose.getString(R.string.pay_pre_tea), confirm.getStringExtra("extra_result_type"));
        assertEquals("2", confirm.getStringExtra("extra_count"));
        // The sale's slice stock after the two buckets are taken is 406.
        assertEquals(406, preSale().sliceStock);
        Trade.Order made;
        synchronized (server.state()) {
            // The newest order is the last one in the list.
            made = server.state().orders.get(server.state().orders.size() - 1);
        }
        assertEquals(14, made.count);
        // Two buckets of seven slices make 14 slices, paid 2 × 1,400 = 2800.00.
        assertEquals("2800.00", made.actualPaid.toPlainString());

        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, confirm);
        assertEquals("2020 新品 金针白莲", Ui.text(order, R.id.tv_tea_name));
        assertEquals("2" + order.getString(R.string.bucket), Ui.text(order, R.id.tv_buy_number));
        // This order shows no discount row.
        assertEquals(View.GONE, order.findViewById(R.id.rl_discount_money).getVisibility());
        Ui.click(order, R.id.btn_pay_now);
        Intent pay = Ui.started(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(made.id, pay.getStringExtra("extra_order_id"));
        assertEquals(order.getString(R.string.pay_pre_tea), pay.getStringExtra("extra_type"));
    }
}
