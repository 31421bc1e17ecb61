/*
 * Tests the bank card screens against PayAreaTest's stub backend, where user 1001 starts with one
 * card, 6222020200001234 at 中国工商银行. Screens follow one another through helpers that tap and return
 * the next activity, or are built directly. Each flow's outcome is checked in the backend's card
 * list, read under the state lock. Three flows are covered: the card list in manage or pick mode
 * with unbinding, and the binding screen confirmed by an SMS code sent to the card's phone. The
 * third is the older add-card path, whose code goes to the account phone instead.
 */
package com.weltelin.www.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.profile.bankcard.*;
import com.weltelin.www.components.result.*;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.testing.*;
import com.weltelin.www.util.AppConfig;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** J66 the bank cards (list, pick, unbind), J67 binding a card, J68 the older three-step add-card. */
public class BankCardsTest extends PayAreaTest {

    /**
     * Card numbers of user 1001 in store order, copied under the state lock, so a newly bound card
     * comes after the seed.
     */
    private List<String> cards() {
        synchronized (server.state()) {
            return server.state().bankCards.stream().filter(b -> b.userId.equals("1001")).map(b -> b.cardNo)
                    .collect(Collectors.toList());
        }
    }

    /**
     * extra_enter_flag true opens the list for managing, false as a picker; returns once at least
     * one row is drawn.
     */
    private Activity cardList(boolean manage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankcardActivity.class).putExtra("extra_enter_flag", manage);
        Activity list = Robolectric.buildActivity(BankcardActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_bank_card);
        Host.runUntil(() -> rows.getChildCount() > 0);
        return list;
    }

    @Test
    public void unbindingACardTakesItOffTheList() throws Exception {
        Activity list = cardList(true);
        // The seed card shows only its last four digits, 1234, behind three masked groups.
        assertTrue(Screens.visibleTexts(list).containsAll(Arrays.asList("中国工商银行", "**** **** **** 1234")));
        ((RecyclerView) list.findViewById(R.id.rv_bank_card)).getChildAt(0).performClick();
        Activity unbind = Host.next(list);
        assertEquals(UnBindBankCardActivity.class, unbind.getClass());
        unbind.findViewById(R.id.btn_un_bind).performClick();
        // Unbinding asks again in a popup, and its delete row sends the request; the result screen
        // is given up to 5000 ms to appear.
        PopupWindow confirm = popup();
        confirm.getContentView().findViewById(R.id.ll_delete_bankcard).performClick();
        Activity done = Host.awaitNext(unbind, 5000);
        assertEquals(UnBindBankcardSc.class, done.getClass());
        assertEquals("解绑成功", lastToast());
        assertTrue(cards().isEmpty());

        done.findViewById(R.id.ll_result_finished).performClick();
        // Finishing the result leads back to a card list that, now empty, shows the add-card
        // prompt and hides the add button.
        Activity empty = Host.next(done);
        Host.runUntil(() -> empty.findViewById(R.id.tv_nothing_add_bank_card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.btn_bankcard_add).getVisibility());
    }

    @Test
    public void asAPickerTheCardReturnsToTheCaller() throws Exception {
        Activity list = cardList(false);
        // In picker mode leaving with back returns RESULT_OK with the card wrapped under
        // extra_bank_info.
        list.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Bank bank = Parcels.unwrap(shadowOf(list).getResultIntent().getParcelableExtra("extra_bank_info"));
        assertEquals("6222020200001234", bank.getCardId());
    }

    /** Bank cards › add: the account check passes, then the binding screen with the holder filled in. */
    private Activity bindScreen() throws Exception {
        // Tapping add on the list passes the account check and leaves AppConfig.pendingValue set
        // to bank_card; the bind screen shows the verified holder's name and ID number.
        Activity bind = tapToNext(cardList(true), R.id.btn_bankcard_add);
        assertEquals(BindBankCardActivity.class, bind.getClass());
        assertEquals("bank_card", AppConfig.pendingValue);
        assertTrue(Screens.visibleTexts(bind).containsAll(Arrays.asList("王小明", "530102199001011234")));
        return bind;
    }

    /** Opens the bank popup (again, until the bank list has come) and picks a bank. */
    private void chooseBank(Activity bind, int index) {
        // Retries until the bank list has loaded: each try taps the bank field and idles the main
        // looper so the popup appears; if its list has no adapter yet, it dismisses the popup and
        // returns false, so the next try opens a fresh one.
        Host.runUntil(() -> {
            bind.findViewById(R.id.tv_bank_name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow banks = popup();
            ListView list = banks.getContentView().findViewById(R.id.lv_pw_bank_name);
            if (list.getAdapter() == null) {
                banks.dismiss();
                return false;
            }
            shadowOf(list).performItemClick(index);
            return true;
        });
    }

    @Test
    public void bindingACardIsConfirmedByTheCodeSentToItsPhone() throws Exception {
        Activity bind = bindScreen();
        type(bind, R.id.et_bank_card_num, "6225880000001111");
        type(bind, R.id.et_card_bind_phone, "13900000009");
        bind.findViewById(R.id.btn_open_next).performClick();
        // Without a bank chosen, next only raises the bank-type toast; the main looper is then
        // idled so pending work finishes before the popup is opened.
        assertEquals("请选择银行卡类型", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 in the bank popup is 招商银行, as the screen then shows.
        chooseBank(bind, 4);
        assertTrue(Screens.visibleTexts(bind).contains("招商银行"));

        Activity sms = tapToNext(bind, R.id.btn_open_next);
        assertEquals(SmsVerificationActivity.class, sms.getClass());
        // The code typed is the one the backend last sent to the card's phone, 13900000009, not to
        // the account phone.
        type(sms, R.id.et_verification_code, server.lastSmsCode("13900000009"));
        Activity done = tapToNext(sms, R.id.btn_confirm_verification);
        assertEquals(BindBankcardSc.class, done.getClass());
        // The new card is appended after the seed card.
        assertEquals(Arrays.asList("6222020200001234", "6225880000001111"), cards());
    }

    @Test
    public void aWrongCodeFailsTheBinding() throws Exception {
        Activity bind = bindScreen();
        // Here the bank is picked before the card number is typed, the reverse of the previous
        // test.
        chooseBank(bind, 1);
        type(bind, R.id.et_bank_card_num, "6228480000002222");
        type(bind, R.id.et_card_bind_phone, "13900000009");
        Activity sms = tapToNext(bind, R.id.btn_open_next);
        String code = server.lastSmsCode("13900000009");
        // Relies on wrong(code) giving a code other than the one sent; confirming then leads to
        // the failure screen with the wrong-code toast.
        type(sms, R.id.et_verification_code, wrong(code));
        assertEquals(BindBankcardFail.class, tapToNext(sms, R.id.btn_confirm_verification).getClass());
        assertEquals("验证码错误", lastToast());
        // The failed binding added no card.
        assertEquals(1, cards().size());
    }

    @Test
    public void theOlderAddCardFindsTheBankTakesTheRegionAndBindsWithTheCode() throws Exception {
        Activity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_bankcard_real_name);
        // The holder's name is filled in once loaded and cannot be edited, and the ID card row is
        // hidden.
        Host.runUntil(() -> "王小明".equals(name.getText().toString()));
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, add.findViewById(R.id.ll_add_bankcard_id_card).getVisibility());

        type(add, R.id.et_bankcard_card_number, "6299990000003333");
        add.findViewById(R.id.btn_add_bankcard_next).performClick();
        // A number the backend matches to no bank gets the unsupported-bank toast, while
        // 6222020200005678 leads on to the info screen showing 中国工商银行借记卡.
        Host.runUntil(() -> "暂不支持该银行的银行卡".equals(lastToast()));
        type(add, R.id.et_bankcard_card_number, "6222020200005678");
        Activity info = tapToNext(add, R.id.btn_add_bankcard_next);
        assertEquals(AddBankcardInfoActivity.class, info.getClass());
        assertTrue(Screens.visibleTexts(info).contains("中国工商银行借记卡"));

        type(info, R.id.et_bankcard_card_telephone, "13900000009");
        info.findViewById(R.id.btn_write_bankcard_info_next).performClick();
        // A phone alone is not enough: the opening region must be chosen too.
        assertEquals("请选择银行卡开户地区", lastToast());
        info.findViewById(R.id.ll_choose_place_add_bankcard).performClick();
        PopupWindow region = popup();
        // Row 0 of the region list gives 广东省广州市.
        shadowOf((ListView) region.getContentView().findViewById(R.id.lv_city)).performItemClick(0);
        assertTrue(Screens.visibleTexts(info).contains("广东省广州市"));

        Activity code = tapToNext(info, R.id.btn_write_bankcard_info_next);
        assertEquals(WriteCodeActivity.class, code.getClass());
        // In this older flow the code goes to the account phone 13800000001, not to the phone
        // typed for the card.
        Host.runUntil(() -> server.lastSmsCode("13800000001") != null);
        String sent = server.lastSmsCode("13800000001");
        type(code, R.id.et_verification_code, wrong(sent));
        code.findViewById(R.id.btn_verification_code_next).performClick();
        Host.runUntil(() -> "验证码错误".equals(lastToast()));
        // After a wrong code the next button is enabled again, so the same screen can retry with
        // the sent code.
        assertTrue(code.findViewById(R.id.btn_verification_code_next).isEnabled());
        type(code, R.id.et_verification_code, sent);
        assertEquals(BindBankcardSc.class, tapToNext(code, R.id.btn_verification_code_next).getClass());
        assertTrue(cards().contains("6222020200005678"));
        synchronized (server.state()) {
            // Index 1 is the card just bound; it carries the matched bank name and the phone typed
            // for the card.
            Model.BankCard card = server.state().bankCards.get(1);
            assertEquals("中国工商银行 13900000009", card.bankName + " " + card.phone);
        }
    }
}
