/*
 * Drives the sell flow through Robolectric against the stub server's state: compose walks from the
 * sell list to the sell screen and fills in spec, count and price, and confirm taps confirm, opens
 * the SMS screen and types a code into it. Each test chains these helpers and then checks toasts,
 * started intents and the server's holdings and listings. Every read or edit of server.state()
 * runs inside a block synchronized on that object. setUp signs in first, so every screen talks to
 * the server as the same user.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.Listing;
import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.sell.IWantSellTeaActivity;
import com.weltelin.www.components.profile.bankcard.AddBankCardActivity;
import com.weltelin.www.components.discovery.sell.SellTeaActivity;
import com.weltelin.www.components.discovery.sell.TeaSmsConfirmActivity;
import com.weltelin.www.components.result.SellTeaResultActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J21 and J22: composing a sell order and confirming it by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SellTest extends TradeCase {

    @Before
    public void setUp() throws Exception {
        // The telephone signed in here is also the one confirm waits on for an SMS code.
        TradeSession.signIn(server, "13800000001");
    }

    /** The sell screen of 7542 as the list opens it, slices chosen at a price and count. */
    private IWantSellTeaActivity compose(String price, String count) {
        // The list passes the chosen tea on in the Intent it starts, so Ui.started(list) is reused
        // to open the sell screen with the same extras.
        SellTeaActivity list = Ui.start(SellTeaActivity.class);
        Ui.awaitText(list, "7542");
        Ui.row((RecyclerView) list.findViewById(R.id.rv_sell_tea_list), "7542").performClick();
        IWantSellTeaActivity sell = Ui.start(IWantSellTeaActivity.class, Ui.started(list));
        // Waits for the depot's name before tapping, so the spec options exist when the slice
        // option is clicked.
        Ui.awaitText(sell, "勐海仓");
        Ui.click(sell, R.id.tv_sell_by_slice);
        // The slice price must show before count and price are typed, so both fields are filled in
        // under the slice spec.
        Ui.awaitText(sell, "¥305.00");
        Ui.type(sell, R.id.et_sell_number, count);
        Ui.type(sell, R.id.et_sell_single_price, price);
        return sell;
    }

    /** The SMS dialog as the sell screen opens it, its code sent and typed. */
    private TeaSmsConfirmActivity confirm(IWantSellTeaActivity sell, String code) {
        // If the sell screen rejects the input, no Intent is started and the assertion below fails
        // at this step.
        Ui.click(sell, R.id.btn_sell_confirm);
        Intent open = Ui.started(sell);
        assertEquals(TeaSmsConfirmActivity.class.getName(), open.getComponent().getClassName());
        // The second test calls confirm three times, so earlier codes are cleared first and the
        // wait below sees only the code sent for this confirmation.
        synchronized (server.state()) {
            server.state().lastSms.clear();
        }
        TeaSmsConfirmActivity sms = Ui.start(TeaSmsConfirmActivity.class, open);
        Host.runUntil(() -> server.lastSmsCode("13800000001") != null);
        // A null code means the code the server really sent; any other value is typed as given, as
        // in the wrong-code case.
        Ui.type(sms, R.id.et_sms_confirm_code, code == null ? server.lastSmsCode("13800000001") : code);
        Ui.click(sms, R.id.btn_sms_confirm);
        return sms;
    }

    /**
     * Returns the first holding of user 1001 for spu 2001, or null; callers dereference the result
     * directly.
     */
    private Holding holding() {
        synchronized (server.state()) {
            for (Holding h : server.state().holdings) {
                if (h.userId.equals("1001") && h.spuId.equals("2001")) {
                    return h;
                }
            }
        }
        return null;
    }

    @Test
    public void slicesSoldByCodeLeaveTheHoldingForANewListing() {
        IWantSellTeaActivity sell = compose("300", "20");
        // The 300 price times 20 slices gives 6000, shown with a grouping comma and no decimals.
        assertEquals("¥6,000", Ui.text(sell, R.id.tv_sell_total_price));
        TeaSmsConfirmActivity sms = confirm(sell, null);

        // Success both opens the result screen and finishes the SMS screen with RESULT_OK.
        Intent result = Ui.awaitStarted(sms);
        assertEquals(SellTeaResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        // one piece broken into slices: 1 piece 10 slices less 20 slices
        assertEquals(0, holding().pieceCount);
        assertEquals(74, holding().sliceCount);
        Listing listed;
        synchronized (server.state()) {
            // The last entry of listings is taken as the listing this sale created.
            listed = server.state().listings.get(server.state().listings.size() - 1);
        }
        assertEquals("1001", listed.userId);
        assertEquals("2102", listed.teaId);
        assertEquals(20, listed.waitCount);
        // The price typed as "300" comes back with two decimals.
        assertEquals("300.00", listed.unitPrice.toPlainString());
    }

    @Test
    public void aWrongCodeAMissingCardAndOwedStorageFeesStopTheSale() {
        // Every stage composes a fresh sell screen, so each refusal is checked from a clean start.
        TeaSmsConfirmActivity sms = confirm(compose("300", "5"), "wrong");
        Ui.awaitToast("验证码错误");

        // With no bank card, a correct code leads to a warning dialog whose confirm button opens
        // AddBankCardActivity.
        synchronized (server.state()) {
            server.state().bankCards.clear();
        }
        sms = confirm(compose("300", "5"), null);
        Intent warning = Ui.awaitStarted(sms);
        WarningDialog bind = Ui.start(WarningDialog.class, warning);
        Ui.click(bind, R.id.tv_warning_confirm);
        assertEquals(AddBankCardActivity.class.getName(), Ui.started(bind).getComponent().getClassName());

        synchronized (server.state()) {
            // A blank card owned by 1001 gets past the card check, so the next attempt reaches the
            // storage-fee check.
            server.state().bankCards.add(new com.weltelin.stub.server.Model.BankCard());
            server.state().bankCards.get(0).userId = "1001";
            // A null paidUntil and a negative dueInDays put every depot fee in arrears.
            for (Trade.DepotFee f : server.state().depotFees) {
                f.paidUntil = null;
                f.dueInDays = -3;
            }
        }
        sms = confirm(compose("300", "5"), null);
        Ui.awaitToast("您有仓储费未缴，请先缴清");
        // The arrears popup is the application's latest; its pay row opens ChargeDepotFeeActivity
        // with the arrear type.
        PopupWindow arrears = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        arrears.getContentView().findViewById(R.id.ll_depot_free_pay).performClick();
        Intent fees = Ui.started(sms);
        assertEquals(ChargeDepotFeeActivity.class.getName(), fees.getComponent().getClassName());
        assertEquals(sms.getString(R.string.arrear), fees.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));
        // None of the three refused sales touched the holding, which still has its one piece.
        assertEquals(1, holding().pieceCount);
    }

    @Test
    public void aPriceOfZeroPointStaysOnTheSellScreen() {
        // "0." is kept as typed and the total reads ¥0, so the sell screen stays open.
        IWantSellTeaActivity sell = compose("0.", "2");
        assertEquals("0.", Ui.text(sell, R.id.et_sell_single_price));
        assertEquals("¥0", Ui.text(sell, R.id.tv_sell_total_price));
    }

    @Test
    public void theSellScreenChecksSpecPriceAndCountAndTheServerThePriceRange() {
        // These are the same steps as compose, minus the spec choice, so that confirm can be tried
        // with no spec selected.
        SellTeaActivity list = Ui.start(SellTeaActivity.class);
        Ui.awaitText(list, "7542");
        Ui.row((RecyclerView) list.findViewById(R.id.rv_sell_tea_list), "7542").performClick();
        IWantSellTeaActivity sell = Ui.start(IWantSellTeaActivity.class, Ui.started(list));
        Ui.awaitText(sell, "勐海仓");
        Ui.type(sell, R.id.et_sell_single_price, "300");
        Ui.click(sell, R.id.btn_sell_confirm);
        assertEquals(sell.getString(R.string.please_choose_specification), Ui.toast());

        Ui.click(sell, R.id.tv_sell_by_piece);
        Ui.awaitText(sell, "¥25,000.00");
        // A count of 3 reads back as 1, the single piece the holding has.
        Ui.type(sell, R.id.et_sell_number, "3");
        assertEquals("1", Ui.text(sell, R.id.et_sell_number));
        Ui.type(sell, R.id.et_sell_single_price, "0");
        Ui.click(sell, R.id.btn_sell_confirm);
        assertEquals("出售价格不能为0", Ui.toast());
        // This toast comes without a confirm tap, so the price is checked against its upper bound
        // while it is typed.
        Ui.type(sell, R.id.et_sell_single_price, "40000");
        assertTrue(Ui.toast().startsWith("出售价格不可高于"));

        // Confirming now reaches the server, which answers with its own price range and leaves the
        // holding as it was.
        TeaSmsConfirmActivity sms = confirm(sell, null);
        Ui.awaitToast("出售价格须在17500.00至32500.00之间");
        assertEquals(1, holding().pieceCount);
    }
}
