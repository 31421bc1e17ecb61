/*
 * Order-payment tests against the stub server for user 1001. They cover paying by balance, a wrong
 * or resent SMS code, too little balance, a card payment that stays pending until the bank
 * confirms, no card bound, Alipay, and a free take-out. pay opens PayActivity with the extras the
 * order screens pass, pickCard chooses a card row, and enterCode types a code and waits for the
 * next screen. Each test checks the screens and then the server's order state and balance; order
 * reads server state under its lock.
 */
package com.weltelin.www.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.account.RechargeActivity;
import com.weltelin.www.components.profile.bankcard.*;
import com.weltelin.www.components.result.*;
import com.weltelin.www.testing.*;

import org.junit.Test;

import java.math.BigDecimal;

/** J43 paying an order, J44 the SMS confirmation and result polling, J45 where a purchase lands. */
public class PayOrderTest extends PayAreaTest {

    /** PayActivity as the order screens start it, once its channels are shown. */
    private Activity pay(String orderId, String money, String type) {
        Activity pay = open(PayActivity.class, "extra_order_id", orderId, "extra_total_money", money, "extra_type", type);
        // The balance option becoming visible marks the payment channels as loaded.
        Host.runUntil(() -> pay.findViewById(R.id.rl_account_choose).getVisibility() == View.VISIBLE);
        return pay;
    }

    private static void pickCard(Activity pay, int index) {
        ListView cards = pay.findViewById(R.id.lv_pay_union);
        // A negative index counts from the end: with 3 rows, -1 selects 3 + -1 = 2, the last row.
        shadowOf(cards).performItemClick(index < 0 ? cards.getCount() + index : index);
    }

    private Activity enterCode(Activity sms, String code) throws Exception {
        type(sms, R.id.et_verification_code, code);
        sms.findViewById(R.id.btn_confirm_verification).performClick();
        // Returns whatever screen follows within 9000 ms. A wrong code leaves no next screen, and
        // the test below expects null then.
        return Host.awaitNext(sms, 9000);
    }

    private String code() {
        return server.lastSmsCode("13800000001");
    }

    private Model.PayableOrder order(String id) {
        synchronized (server.state()) {
            // get() throws if the seeded orders have no such id, failing the test at once.
            return server.state().payableOrders.stream().filter(o -> o.id.equals(id)).findFirst().get();
        }
    }

    private BigDecimal balance() {
        return user(server, "1001").balance;
    }

    @Test
    public void payingByBalanceTakesTheMoneyAndLandsOnThePurchaseResult() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        // This screen shows the balance without thousands grouping, as 5000.00.
        assertTrue(Screens.visibleTexts(pay).contains("当前余额：¥5000.00"));
        tap(pay, R.id.rl_account_choose);
        Activity sms = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals(SmsVerificationActivity.class, sms.getClass());
        assertTrue(Screens.visibleTexts(sms).toString().contains("138****0001"));

        Activity result = enterCode(sms, code());
        assertEquals(BuyTeaResultActivity.class, result.getClass());
        // 5000.00 minus the 600.00 order gives 4400.00.
        assertEquals(new BigDecimal("4400.00"), balance());
        assertEquals("paid", order("7101").state);
        synchronized (server.state()) {
            // The purchase lands in the first holding as 12 slices.
            assertEquals(12, server.state().holdings.get(0).sliceCount);
        }
        result.findViewById(R.id.ll_result_finished).performClick();
        assertEquals(IWantBuyTeaActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Reopening a paid order gives the already-paid toast and keeps the balance option hidden.
        Activity again = open(PayActivity.class, "extra_order_id", "7101", "extra_total_money", "600.00", "extra_type", "pay_buy_tea");
        Host.runUntil(() -> "该订单已支付".equals(lastToast()));
        assertEquals(View.GONE, again.findViewById(R.id.rl_account_choose).getVisibility());
    }

    @Test
    public void aWrongCodeKeepsTheScreenAndANewCodeCanBeAskedFor() throws Exception {
        Activity pay = pay("7104", "120.00", "pay_depot_fee");
        tap(pay, R.id.rl_account_choose);
        Activity sms = tapToNext(pay, R.id.btn_confirm_pay);
        String first = code();
        assertNull(enterCode(sms, wrong(first)));
        assertEquals("验证码错误", lastToast());
        assertFalse(sms.isFinishing());
        // A rejected code takes no money.
        assertEquals(new BigDecimal("5000.00"), balance());

        sms.findViewById(R.id.tv_verification_get_code).performClick();
        // Waits until the server's last code is a new one, so the old code cannot be reused by
        // accident.
        Host.runUntil(() -> !first.equals(code()));
        assertEquals(SmsVerificationActivity.class, tapToNext(pay, R.id.btn_confirm_pay).getClass());
        // The first SMS screen, still open, accepts the new code. 5000.00 minus the 120.00 fee
        // gives 4880.00.
        assertEquals(DepotFeePayResult.class, enterCode(sms, code()).getClass());
        assertEquals(new BigDecimal("4880.00"), balance());
    }

    @Test
    public void tooLittleBalanceOffersARechargeInstead() throws Exception {
        // 8400.00 is more than the 5000.00 balance, so confirming opens the recharge popup instead
        // of an SMS screen.
        Activity pay = pay("7102", "8400.00", "pay_pre_tea");
        tap(pay, R.id.rl_account_choose);
        tap(pay, R.id.btn_confirm_pay);
        Host.runUntil(() -> popup() != null);
        assertTrue(Screens.visibleTexts(pay).size() > 0);
        popup().getContentView().findViewById(R.id.ll_recharge_tip_ok).performClick();
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge is marked as started from payment; the order itself is left unpaid.
        assertEquals("pay_recharge", recharge.getStringExtra("extra_type"));
        assertEquals("unpaid", order("7102").state);
    }

    @Test
    public void aCardPaymentIsPaidOnlyOnceTheBankSaysSo() throws Exception {
        Activity pay = pay("7102", "8400.00", "pay_pre_tea");
        pickCard(pay, 0);
        Activity sms = tapToNext(pay, R.id.btn_confirm_pay);
        Activity pending = enterCode(sms, code());
        // The bank has not paid yet, so the code leads to the pending state screen, not the paid
        // result.
        assertEquals(SetPaySuccess.class, pending.getClass());
        assertEquals("pa_un_paid", pending.getIntent().getStringExtra("extra_state"));
        // A further 7000 ms wait must not bring up another screen.
        assertNull("the result page opened a second time", Host.awaitNext(sms, 7000));
        assertEquals("unpaid", order("7102").state);

        // Once the bank has paid, a new card attempt reaches the paid result. The balance stays at
        // 5000.00 because the card paid.
        server.markPaid("7102");
        Activity again = pay("7102", "8400.00", "pay_pre_tea");
        pickCard(again, 0);
        assertEquals(PayResultActivity.class, enterCode(tapToNext(again, R.id.btn_confirm_pay), code()).getClass());
        assertEquals("paid", order("7102").state);
        assertEquals(new BigDecimal("5000.00"), balance());
    }

    @Test
    public void withoutACardTheUserIsSentToBindOne() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        // The last row of the card list leads to binding a card.
        pickCard(pay, -1);
        Activity bind = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals(BindBankCardActivity.class, bind.getClass());
        // The bind screen is told it was entered for a recharge.
        assertEquals("recharge", bind.getIntent().getStringExtra("extra_enter_type"));
    }

    @Test
    public void alipayOpensThePaymentPageAndNothingChosenIsRefused() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        tap(pay, R.id.btn_confirm_pay);
        // Confirming with no channel chosen is refused with a toast.
        Host.runUntil(() -> lastToast().equals("请选择支付方式"));
        tap(pay, R.id.rl_ali_choose);
        Activity web = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals(WebDetailActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("extra_web_address").startsWith(server.baseUrl() + "/page/alipay?num="));
        assertEquals("channel_zfb", web.getIntent().getStringExtra("extra_flag"));
        assertEquals("unpaid", order("7101").state);
    }

    @Test
    public void aFreeTakeOutIsConfirmedByTheCodeSentOnOpening() throws Exception {
        // The take-out SMS screen is opened directly and sends its own code on opening, so the
        // test waits until the server has one.
        Activity sms = open(SmsVerificationActivity.class, "extra_type", "pay_get_tea", "extra_relevant_id", "7105");
        Host.runUntil(() -> code() != null);
        assertEquals(TakeTeaResultActivity.class, enterCode(sms, code()).getClass());
        assertEquals("paid", order("7105").state);
    }
}
