/*
 * Tests storage-fee payment and auto-charge signing. The fee screen opens in arrear or unarrear
 * mode, chosen by the string passed as EXTRA_TYPE. Settling records a FeePayment on the server,
 * and the test compares its id and amount with the extras handed to PayActivity. The auto-charge
 * screen has the server send an SMS code when it opens, and the test reads that code back from the
 * server to finish the signing.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.depotfee.DepotFeeAutoChargeActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24 and J25: paying storage fees owed or months ahead, signing their auto-charge. */
@RunWith(RobolectricTestRunner.class)
public class FeeTest extends TradeCase {

    /**
     * Returns the first fee payment the server recorded, read under the state's lock; each test
     * pays once, so this is the payment just made. Called before any payment, get(0) throws
     * IndexOutOfBoundsException.
     */
    private Trade.FeePayment payment() {
        synchronized (server.state()) {
            return server.state().feePayments.get(0);
        }
    }

    @Test
    public void theStorageFeeOwedIsPaidInFull() throws Exception {
        TradeSession.signIn(server, "13800000002");
        ChargeDepotFeeActivity fees = Ui.start(ChargeDepotFeeActivity.class,
                new Intent().putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, RuntimeEnvironment.getApplication().getString(R.string.arrear)));
        // User 1002 owes storage that is 15 days overdue.
        Ui.awaitText(fees, "逾期天数：15天");
        // Shown with ¥ and two decimals; PayActivity gets the plain 11.19, and the server records
        // the same amount.
        assertEquals("¥11.19", Ui.text(fees, R.id.tv_current_debt_money_count));
        assertTrue(Ui.shows(fees, "数量：2件20片"));
        // In arrear mode the settle button pays the whole debt without any row being chosen.
        Ui.click(fees, R.id.tv_debt_fee_balance);
        Intent pay = Ui.awaitStarted(fees);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("11.19", pay.getStringExtra("extra_total_money"));
        assertEquals(fees.getString(R.string.pay_depot_fee), pay.getStringExtra("extra_type"));
        assertEquals(payment().id, pay.getStringExtra("extra_order_id"));
        assertEquals("11.19", payment().amount.toPlainString());
    }

    @Test
    public void monthsAheadAreChosenPerTeaAndPaid() throws Exception {
        TradeSession.signIn(server, "13800000001");
        ChargeDepotFeeActivity fees = Ui.start(ChargeDepotFeeActivity.class,
                new Intent().putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, RuntimeEnvironment.getApplication().getString(R.string.unarrear)));
        // Unarrear mode lists storage with days remaining; settling with nothing chosen only gives
        // a toast.
        Ui.awaitText(fees, "剩余天数：20天");
        Ui.click(fees, R.id.tv_debt_fee_balance);
        assertEquals("请先选择需要结算的仓储费", Ui.toast());

        RecyclerView rows = fees.findViewById(R.id.rv_debt_depot_fee);
        // Ticking the 7542 row adds its default period, 11.19.
        Ui.row(rows, "7542").findViewById(R.id.rl_unarrear_checkbox).performClick();
        assertEquals("¥11.19", Ui.text(fees, R.id.tv_debt_fee_total_money));
        Ui.row(rows, "7542").findViewById(R.id.ll_unarrear_choose_month).performClick();
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's second option raises the row's total to 31.89, still with one row chosen.
        months.getContentView().findViewById(R.id.ll_parent_depot_fee_item_second).performClick();
        assertEquals("¥31.89", Ui.text(fees, R.id.tv_debt_fee_total_money));
        assertEquals("结算(1)", Ui.text(fees, R.id.tv_debt_fee_balance));

        Ui.click(fees, R.id.tv_debt_fee_balance);
        Intent pay = Ui.awaitStarted(fees);
        assertEquals("31.89", pay.getStringExtra("extra_total_money"));
        assertEquals("31.89", payment().amount.toPlainString());
        // Each payment item is a string array; for this row its second element is 3.
        assertEquals("3", payment().items.get(0)[1]);
        // The screen finishes itself once it hands over to payment.
        assertTrue(fees.isFinishing());
    }

    @Test
    public void autoChargeIsSignedWithTheCodeSent() throws Exception {
        TradeSession.signIn(server, "13800000001");
        DepotFeeAutoChargeActivity sign = Ui.start(DepotFeeAutoChargeActivity.class);
        assertTrue(Ui.text(sign, R.id.tv_telephone_depot_fee).contains("138****0001"));
        // Waits until the server has recorded the code sent when the screen opened, so it can be
        // read back below.
        Host.runUntil(() -> server.lastSmsCode("13800000001") != null);
        Ui.click(sign, R.id.btn_confirm_depot_fee);
        // An empty code is refused on the screen.
        assertEquals(sign.getString(R.string.please_input_code), Ui.toast());
        Ui.type(sign, R.id.et_code, "wrong");
        Ui.click(sign, R.id.btn_confirm_depot_fee);
        // A wrong code comes back refused and the screen stays open.
        Ui.awaitToast("验证码错误");
        assertTrue(!sign.isFinishing());

        Ui.type(sign, R.id.et_code, server.lastSmsCode("13800000001"));
        Ui.click(sign, R.id.btn_confirm_depot_fee);
        // With the sent code the signing succeeds, the screen closes and the server lists 1001 as
        // signed.
        Host.runUntil(sign::isFinishing);
        synchronized (server.state()) {
            assertTrue(server.state().autoChargeSigned.contains("1001"));
        }
    }
}
