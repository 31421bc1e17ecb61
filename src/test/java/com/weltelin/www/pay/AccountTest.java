/*
 * Robolectric tests of the account screens against the stub server inherited from PayAreaTest.
 * They cover the balance page, binding the phone and name before a first withdrawal, card and
 * Alipay recharge, and withdrawal to a chosen card. Each test signs a user in, drives the screens
 * by tapping and typing, then checks both the visible texts and the server's records. Server state
 * is read and changed only inside synchronized blocks on server.state().
 */
package com.weltelin.www.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.RechargePayActivity;
import com.weltelin.www.components.profile.account.*;
import com.weltelin.www.components.profile.bankcard.*;
import com.weltelin.www.components.result.*;
import com.weltelin.www.testing.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Arrays;

/** J62 the balance, J63 payment-account setup, J64 recharge, J65 withdraw. */
public class AccountTest extends PayAreaTest {

    /** Me › my account, for that user. */
    private Activity account(String userId) {
        // Signs in before the screen is built, so its first load runs as that user.
        signIn(server, userId);
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // A text starting with ¥ is taken as the sign that the balance has loaded.
        Host.runUntil(() -> Screens.visibleTexts(account).stream().anyMatch(t -> t.startsWith("¥")));
        return account;
    }

    private BigDecimal balance() {
        // Always reads user 1001, the user signed in by the tests that call it.
        return user(server, "1001").balance;
    }

    @Test
    public void theBalanceShowsAndLeadsToRechargeAndWithdraw() throws Exception {
        Activity account = account("1002");
        // The seeded figures for user 1002: the total 12,210.00 equals the two ¥ amounts,
        // 12,000.00 + 210.00.
        assertTrue(Screens.visibleTexts(account).containsAll(Arrays.asList("12,210.00", "¥12,000.00", "¥210.00")));
        // Changed under the server lock before the screen is opened, so that screen's load reads
        // the new value. The seven-digit amount checks thousands grouping.
        synchronized (server.state()) {
            server.state().user("1001").lockBalance = new BigDecimal("1234567.89");
        }
        Activity mine = account("1001");
        assertTrue(Screens.visibleTexts(mine).contains("¥1,234,567.89"));
        Activity recharge = tapToNext(mine, R.id.btn_my_account_recharge);
        assertEquals(RechargeActivity.class, recharge.getClass());
        // The recharge screen is marked as started from the account page.
        assertEquals("account_recharge", recharge.getIntent().getStringExtra("extra_type"));
        // For user 1001 the withdraw button opens WithdrawActivity directly, while the next test
        // expects user 1002 to reach a binding screen first.
        assertEquals(WithdrawActivity.class, tapToNext(mine, R.id.btn_my_account_withdraw).getClass());
    }

    @Test
    public void withdrawingFirstBindsThePhoneThenTheNameThenOpensTheContract() throws Exception {
        Activity bind = tapToNext(account("1002"), R.id.btn_my_account_withdraw);
        assertEquals(TongLianBindActivity.class, bind.getClass());
        // The SMS code can only be read from the server after the sent toast appears.
        Host.runUntil(() -> "验证码已发送，请注意查收".equals(lastToast()));
        String code = server.lastSmsCode("13800000002");
        // The wrong code must produce the wrong-code toast and leave Next enabled, so the user can
        // correct it and retry.
        type(bind, R.id.et_verification_code, wrong(code));
        bind.findViewById(R.id.btn_verification_code_next).performClick();
        Host.runUntil(() -> "验证码错误".equals(lastToast()));
        assertTrue(bind.findViewById(R.id.btn_verification_code_next).isEnabled());
        type(bind, R.id.et_verification_code, code);
        Activity identify = tapToNext(bind, R.id.btn_verification_code_next);
        assertEquals(TongLianIdentifyActivity.class, identify.getClass());

        identify.findViewById(R.id.btn_identify_confirm).performClick();
        // An empty name is reported at once, with no wait, unlike the ID-number check below, which
        // is awaited.
        assertEquals("请输入姓名", lastToast());
        type(identify, R.id.et_identify_name, "李青山");
        // A 14-digit number is refused; the 18-character one below is accepted.
        type(identify, R.id.et_identify_number, "53010219850505");
        identify.findViewById(R.id.btn_identify_confirm).performClick();
        Host.runUntil(() -> "身份证号码格式不正确".equals(lastToast()));
        type(identify, R.id.et_identify_number, "530102198505054321");
        Activity contract = tapToNext(identify, R.id.btn_identify_confirm);
        assertEquals(WebDetailActivity.class, contract.getClass());
        // The contract page is flagged as part of the withdraw flow and points at the signContract
        // page.
        assertEquals("withdraw", contract.getIntent().getStringExtra("extra_flag"));
        assertTrue(contract.getIntent().getStringExtra("extra_web_address").contains("/page/signContract"));
        synchronized (server.state()) {
            Model.PayAccount a = server.state().payAccounts.stream().filter(p -> p.userId.equals("1002")).findFirst().get();
            // All four fields are joined into one string, so a failure shows them together.
            // contractNo is still null because the contract has only been opened, not signed.
            assertEquals("13800000002 李青山 530102198505054321 null", a.phone + " " + a.name + " " + a.identityNo + " " + a.contractNo);
        }
    }

    @Test
    public void aCardRechargeIsCreditedOnceTheBankPays() throws Exception {
        Activity recharge = tapToNext(account("1001"), R.id.btn_my_account_recharge);
        // An empty amount and then a zero amount are each refused with their own toast before the
        // screen goes anywhere.
        recharge.findViewById(R.id.btn_recharge_next).performClick();
        assertEquals("充值金额不能为空", lastToast());
        type(recharge, R.id.et_recharge_money, "0.00");
        recharge.findViewById(R.id.btn_recharge_next).performClick();
        assertEquals("充值金额不能为0", lastToast());
        type(recharge, R.id.et_recharge_money, ".5");
        // The amount field turns a leading ".5" into "0.5".
        assertEquals("0.5", ((EditText) recharge.findViewById(R.id.et_recharge_money)).getText().toString());
        type(recharge, R.id.et_recharge_money, "200");
        recharge.findViewById(R.id.btn_recharge_next).performClick();
        // Robolectric only records started intents, so the pay screen is built by hand from the
        // intent that recharge started.
        Activity pay = Robolectric.buildActivity(RechargePayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
        Host.runUntil(() -> pay.findViewById(R.id.ll_union_choose).getVisibility() == View.VISIBLE);
        // A recharge can only be paid by card: the card list shows and the balance option stays
        // hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_account_choose).getVisibility());
        shadowOf((ListView) pay.findViewById(R.id.lv_pay_union)).performItemClick(0);
        Activity sms = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals("rechargeTongLianUnion", sms.getIntent().getStringExtra("extra_type"));

        // The recharge number is marked paid before the code is confirmed, so the status check
        // that follows finds the bank payment done.
        server.markPaid(sms.getIntent().getStringExtra("extra_num"));
        type(sms, R.id.et_verification_code, server.lastSmsCode("13800000001"));
        sms.findViewById(R.id.btn_confirm_verification).performClick();
        // Waits up to 9000 ms for the screen that follows confirmation.
        Activity result = Host.awaitNext(sms, 9000);
        assertEquals(RechargeResultActivity.class, result.getClass());
        assertTrue(Screens.visibleTexts(result).contains("¥200"));
        // 5000.00 seeded plus 200 recharged gives 5200.00.
        assertEquals(new BigDecimal("5200.00"), balance());
    }

    @Test
    public void alipayRechargeOpensItsPage() throws Exception {
        // Opened directly with paired extras. Choosing Alipay only opens a web page, so the
        // balance stays at 5000.00.
        Activity pay = open(RechargePayActivity.class, "extra_total_money", "100", "extra_type", "recharge");
        Host.runUntil(() -> pay.findViewById(R.id.rl_ali_choose).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.rl_ali_choose).performClick();
        Activity web = tapToNext(pay, R.id.btn_confirm_pay);
        assertEquals(WebDetailActivity.class, web.getClass());
        assertTrue(web.getIntent().getStringExtra("extra_web_address").contains("/page/alipay?num="));
        assertEquals(new BigDecimal("5000.00"), balance());
    }

    @Test
    public void withdrawingSendsMoneyToThePickedCardOnceTheCodeIsConfirmed() throws Exception {
        // A second card for user 1001 is added under the lock before any screen loads, so the
        // picker lists it as row 1.
        synchronized (server.state()) {
            Model.BankCard second = new Model.BankCard();
            second.cardId = "8002";
            second.userId = "1001";
            second.bankName = "中国农业银行";
            second.bankCode = "ABC";
            second.cardNo = "6228480000002222";
            server.state().bankCards.add(second);
        }
        Activity mine = account("1001");
        tap(mine, R.id.btn_my_account_withdraw);
        // The withdraw screen is started only after the tap's work finishes, so the test waits for
        // the intent before building the screen from it.
        Host.runUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        Activity withdraw = screen.get();
        // The first card is preselected; the available amount is the whole 5,000.00 balance.
        Host.runUntil(() -> Screens.visibleTexts(withdraw).contains("中国工商银行(尾号1234)"));
        assertTrue(Screens.visibleTexts(withdraw).contains("可提现金额5,000.00元"));

        withdraw.findViewById(R.id.tv_withdraw_bank_card_name).performClick();
        Intent toPicker = shadowOf(withdraw).getNextStartedActivity();
        // The default is true, so this also fails if the picker intent lacks the flag.
        assertFalse(toPicker.getBooleanExtra("extra_enter_flag", true));
        Activity picker = Robolectric.buildActivity(BankcardActivity.class, toPicker).setup().get();
        row(picker, R.id.rv_bank_card, 1, R.id.ll_my_bank_parent_item).performClick();
        // Robolectric does not pass results between hand-built activities, so the picker's result
        // is delivered to withdraw explicitly. The pause/resume cycle then runs the screen's
        // resume path as a real return would.
        shadowOf(withdraw).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.pause().resume();
        Host.awaitNext(withdraw, 1500);
        assertTrue(Screens.visibleTexts(withdraw).contains("中国农业银行(尾号2222)"));

        // 6000 is more than the 5,000.00 available, so the low-balance toast must appear.
        type(withdraw, R.id.et_withdraw_or_deposit_money, "6000");
        withdraw.findViewById(R.id.btn_withdraw_next).performClick();
        Host.runUntil(() -> "可提现金额不足".equals(lastToast()));
        type(withdraw, R.id.et_withdraw_or_deposit_money, "300");
        Activity sms = tapToNext(withdraw, R.id.btn_withdraw_next);
        assertEquals(SmsVerificationActivity.class, sms.getClass());
        type(sms, R.id.et_verification_code, server.lastSmsCode("13800000001"));
        Activity done = tapToNext(sms, R.id.btn_confirm_verification);
        assertEquals(WithdrawSc.class, done.getClass());
        assertTrue(Screens.visibleTexts(done).contains("¥300"));
        // 5000.00 minus the 300 withdrawn gives 4700.00.
        assertEquals(new BigDecimal("4700.00"), balance());
        synchronized (server.state()) {
            // The recorded payment carries the second card's number, which proves the picked card
            // was used rather than the default.
            assertEquals("6228480000002222", server.state().payments.get(sms.getIntent().getStringExtra("extra_biz_order_no")).cardNo);
        }
    }
}
