package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.weltelin.stub.server.Model.Holding;
import com.weltelin.www.R;
import com.weltelin.www.asset.AssetOverviewTest.AssetTab;
import com.weltelin.www.components.discovery.buy.BuyTeaDetailsActivity;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.PayAreaTest;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.TradeSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;

/** A listing bought on the market and paid by balance lands in the buyer's holdings (J16, J43-J45, J11). */
public class BuyAndPayTest extends PayAreaTest {

    @Test
    public void aListingPaidByBalanceIsHeldAndTheBalanceIsLessByItsPrice() throws Exception {
        // Stores the addresses from a real welcome reply, where the base class's sign-in only
        // builds them from baseUrl.
        TradeSession.signIn(server, "13800000001");
        BuyTeaDetailsActivity details = Ui.start(BuyTeaDetailsActivity.class,
                new Intent().putExtra("extra_sell_id", "6001").putExtra("extra_tea_id", "2202"));
        Ui.awaitText(details, "勐海仓");
        Ui.type(details, R.id.et_selector_number, "2");
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        // The order screen is built from the intent that the details screen started, so it gets
        // the extras the app put there.
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, Ui.awaitStarted(details));
        Ui.click(order, R.id.btn_pay_now);

        Activity pay = Host.next(order);
        assertEquals(PayActivity.class, pay.getClass());
        Ui.awaitText(pay, "当前余额：¥5000.00");
        tap(pay, R.id.rl_account_choose);
        Activity sms = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals(SmsVerificationActivity.class, sms.getClass());
        type(sms, R.id.et_verification_code, server.lastSmsCode("13800000001"));
        Activity result = tapToNext(sms, R.id.btn_confirm_verification);
        assertEquals(BuyTeaResultActivity.class, result.getClass());

        // Buying 2 slices: 5000.00 less the 420.00 order total used on reopening below leaves
        // 4580.00.
        assertEquals(new BigDecimal("4580.00"), user(server, "1001").balance);
        assertEquals(new BigDecimal("12411.60"), user(server, "1002").balance);
        Holding bought = null;
        synchronized (server.state()) {
            for (Holding h : server.state().holdings) {
                // Keeps the last matching holding of buyer 1001 for spu 2002. If none matches,
                // bought stays null and the sliceCount check fails.
                bought = h.userId.equals("1001") && h.spuId.equals("2002") ? h : bought;
            }
            assertEquals(18, server.state().listings.get(0).waitCount);
        }
        assertEquals(2, bought.sliceCount);
        // A freshly built Asset tab loads the holdings after the purchase; runUntil waits up to 10
        // s for the row to show.
        Activity tab = Robolectric.buildActivity(AssetTab.class).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(tab).contains("2019 大益 7572 熟茶"));
        assertTrue(Screens.visibleTexts(tab).contains("库存：2片"));

        // paid once: the same order can't be paid again
        Activity again = open(PayActivity.class, "extra_order_id", pay.getIntent().getStringExtra("extra_order_id"),
                "extra_total_money", "420.00", "extra_type", "pay_buy_tea");
        // The reopened pay screen names the already-paid order, so only the refusal toast is
        // expected, and the balance must stay unchanged.
        Host.runUntil(() -> "该订单已支付".equals(lastToast()));
        assertEquals(new BigDecimal("4580.00"), user(server, "1001").balance);
    }
}
