package com.weltelin.www.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.account.RechargeActivity;
import com.weltelin.www.components.profile.bankcard.BindBankCardActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.components.result.PayResultActivity;
import com.weltelin.www.components.result.SetPaySuccess;
import com.weltelin.www.components.result.TakeTeaResultActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.PaySession;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** J43 paying an order, J44 the SMS confirmation and result polling, J45 where a purchase lands. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        PaySession.signIn(server, "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** PayActivity as the order screens start it, once its channels are shown. */
    private Activity pay(String orderId, String money, String type) {
        Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("extra_order_id", orderId).putExtra("extra_total_money", money).putExtra("extra_type", type)).setup().get();
        Host.runUntil(() -> pay.findViewById(R.id.rl_account_choose).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity confirmPay(Activity pay) throws Exception {
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        return Host.awaitNext(pay, 5000);
    }

    private Activity enterCode(Activity sms, String code) throws Exception {
        ((EditText) sms.findViewById(R.id.et_verification_code)).setText(code);
        sms.findViewById(R.id.btn_confirm_verification).performClick();
        return Host.awaitNext(sms, 9000);
    }

    private Model.PayableOrder order(String id) {
        synchronized (server.state()) {
            return server.state().payableOrders.stream().filter(o -> o.id.equals(id)).findFirst().get();
        }
    }

    private BigDecimal balance() {
        synchronized (server.state()) {
            return server.state().user("1001").balance;
        }
    }

    @Test
    public void payingByBalanceTakesTheMoneyAndLandsOnThePurchaseResult() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        assertTrue(Screens.visibleTexts(pay).contains("当前余额：¥5000.00"));
        tap(pay, R.id.rl_account_choose);
        Activity sms = confirmPay(pay);
        assertEquals(SmsVerificationActivity.class, sms.getClass());
        assertTrue(Screens.visibleTexts(sms).toString(), Screens.visibleTexts(sms).toString().contains("138****0001"));

        Activity result = enterCode(sms, server.lastSmsCode("13800000001"));
        assertEquals(BuyTeaResultActivity.class, result.getClass());
        assertEquals(new BigDecimal("4400.00"), balance());
        assertEquals("paid", order("7101").state);
        synchronized (server.state()) {
            assertEquals(12, server.state().holdings.get(0).sliceCount);
        }
        result.findViewById(R.id.ll_result_finished).performClick();
        assertEquals(IWantBuyTeaActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeKeepsTheScreenAndANewCodeCanBeAskedFor() throws Exception {
        Activity pay = pay("7104", "120.00", "pay_depot_fee");
        tap(pay, R.id.rl_account_choose);
        Activity sms = confirmPay(pay);
        String first = server.lastSmsCode("13800000001");

        assertEquals(null, enterCode(sms, first.equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", PaySession.lastToast());
        assertFalse(sms.isFinishing());
        assertEquals(new BigDecimal("5000.00"), balance());

        sms.findViewById(R.id.tv_verification_get_code).performClick();
        Host.runUntil(() -> !first.equals(server.lastSmsCode("13800000001")));
        Activity result = enterCode(sms, server.lastSmsCode("13800000001"));
        assertEquals("com.weltelin.www.components.result.DepotFeePayResult", result.getClass().getName());
        assertEquals(new BigDecimal("4880.00"), balance());
    }

    @Test
    public void tooLittleBalanceOffersARechargeInstead() throws Exception {
        Activity pay = pay("7102", "8400.00", "pay_pre_tea");
        tap(pay, R.id.rl_account_choose);
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Screens.visibleTexts(pay).size() > 0);
        tip.getContentView().findViewById(R.id.ll_recharge_tip_ok).performClick();
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("pay_recharge", recharge.getStringExtra("extra_type"));
        assertEquals("unpaid", order("7102").state);
    }

    @Test
    public void aCardPaymentIsPaidOnlyOnceTheBankSaysSo() throws Exception {
        Activity pay = pay("7102", "8400.00", "pay_pre_tea");
        shadowOf((ListView) pay.findViewById(R.id.lv_pay_union)).performItemClick(0);
        Activity sms = confirmPay(pay);
        assertEquals(SmsVerificationActivity.class, sms.getClass());

        Activity pending = enterCode(sms, server.lastSmsCode("13800000001"));
        assertEquals(SetPaySuccess.class, pending.getClass());
        assertEquals("pa_un_paid", pending.getIntent().getStringExtra("extra_state"));
        assertEquals("unpaid", order("7102").state);

        server.markPaid("7102");
        Activity again = pay("7102", "8400.00", "pay_pre_tea");
        shadowOf((ListView) again.findViewById(R.id.lv_pay_union)).performItemClick(0);
        Activity result = enterCode(confirmPay(again), server.lastSmsCode("13800000001"));
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals("paid", order("7102").state);
        assertEquals(new BigDecimal("5000.00"), balance());
    }

    @Test
    public void withoutACardTheUserIsSentToBindOne() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        ListView cards = pay.findViewById(R.id.lv_pay_union);
        shadowOf(cards).performItemClick(cards.getCount() - 1);
        Activity bind = confirmPay(pay);
        assertEquals(BindBankCardActivity.class, bind.getClass());
        assertEquals("recharge", bind.getIntent().getStringExtra("extra_enter_type"));
    }

    @Test
    public void alipayOpensThePaymentPage() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        tap(pay, R.id.rl_ali_choose);
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        Host.runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("extra_web_address").startsWith(server.baseUrl() + "/page/alipay?num="));
        assertEquals("channel_zfb", web.getStringExtra("extra_flag"));
        assertEquals("unpaid", order("7101").state);
    }

    @Test
    public void nothingChosenIsToldToChoose() throws Exception {
        Activity pay = pay("7101", "600.00", "pay_buy_tea");
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        Host.runUntil(() -> PaySession.lastToast().equals("请选择支付方式"));
    }

    @Test
    public void aFreeTakeOutIsConfirmedByTheCodeSentOnOpening() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerificationActivity.class)
                .putExtra("extra_type", "pay_get_tea").putExtra("extra_relevant_id", "7105");
        Activity sms = Robolectric.buildActivity(SmsVerificationActivity.class, intent).setup().get();
        Host.runUntil(() -> server.lastSmsCode("13800000001") != null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity result = enterCode(sms, server.lastSmsCode("13800000001"));
        assertEquals(TakeTeaResultActivity.class, result.getClass());
        assertEquals("paid", order("7105").state);
    }
}
