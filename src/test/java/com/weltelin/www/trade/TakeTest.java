/*
 * Drives the take-out flow against the stub server: open signs in and starts the take screen for
 * depot 4001 with a Parcels-wrapped Depot, then waits for its single row. Tests change
 * server.state() under its monitor to pick a case: localAddress makes a same-city default address,
 * and the addresses, holdings and depot fees are edited as needed. They then follow the started
 * intents to ConfirmOrderActivity, PayActivity, SmsVerificationActivity or ChargeDepotFeeActivity.
 * Holdings are read back to see when tea is reserved, given back or left alone.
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

import com.weltelin.stub.server.Model.Address;
import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.take.IWantTakeTeaActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23 and J20 (take): taking tea out of a depot to an address, its courier, paying or confirming by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TakeTest extends TradeCase {

    /** The take screen of a depot as the asset tab opens it, with the tea's row. */
    private IWantTakeTeaActivity open(String telephone) throws Exception {
        // The sign-in is repeated on every call, so a test can open a second take screen part-way
        // through.
        TradeSession.signIn(server, telephone);
        IWantTakeTeaActivity take = Ui.start(IWantTakeTeaActivity.class,
                new Intent().putExtra("extra_depot", Parcels.wrap(new Depot("4001", "勐海仓"))));
        RecyclerView rows = take.findViewById(R.id.rv_take_tea_list);
        // The list loads asynchronously, so the wait ends only once the adapter has exactly one
        // row.
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 1);
        return take;
    }

    private View row(IWantTakeTeaActivity take) {
        // Rows are found by the "大益" text in them, and a new lookup is made on each call because
        // the list can be rebound.
        return Ui.row((RecyclerView) take.findViewById(R.id.rv_take_tea_list), "大益");
    }

    private Holding holding() {
        synchronized (server.state()) {
            // The first holding is the one the take screen lists; no filter by user or depot is
            // applied.
            return server.state().holdings.get(0);
        }
    }

    /** An address of 1001's in the depot's city, made the default. */
    private void localAddress() {
        synchronized (server.state()) {
            // Every existing address is demoted first, so the new one is the only address in the
            // "addr_def" state.
            for (Address old : server.state().addresses) {
                old.state = "addr_ord";
            }
            Address a = new Address();
            a.id = "7002";
            a.userId = "1001";
            a.addressee = "王小明";
            a.telephone = "13800000001";
            a.province = "云南省";
            a.city = "西双版纳";
            a.region = "景洪市";
            a.details = "勐海路1号";
            a.state = "addr_def";
            server.state().addresses.add(a);
        }
    }

    @Test
    public void teaTakenToAnotherCityLeavesTheDepotAndIsPaidWithTheCourierChosen() throws Exception {
        IWantTakeTeaActivity take = open("13800000001");
        // Waiting for the packing-fee text means the fees and the default address have arrived.
        Ui.awaitText(take, "包装费");
        assertEquals("云南省昆明市盘龙区北京路100号", Ui.text(take, R.id.addr_detail));
        Ui.type(take, R.id.et_slice_take_number, "10");
        Ui.type(take, R.id.et_piece_take_number, "1");
        // After 10 slices and 1 piece are typed, tapping add still reads 1, so the add button
        // stops at what is held.
        row(take).findViewById(R.id.tv_piece_take_add).performClick();
        assertEquals("1", ((android.widget.TextView) row(take).findViewById(R.id.et_piece_take_number)).getText().toString());
        Ui.click(take, R.id.btn_i_take_next);

        // The tea is reserved as soon as the take-out is submitted: the holding is empty before
        // anything is paid.
        Intent confirm = Ui.awaitStarted(take);
        assertEquals(take.getString(R.string.pay_get_tea), confirm.getStringExtra("extra_result_type"));
        assertEquals("4001", confirm.getStringExtra("extra_depot_id"));
        assertEquals(0, holding().pieceCount);
        assertEquals(0, holding().sliceCount);

        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, confirm);
        // With the default courier the total contains 25.00; picking the second courier brings it
        // to 17.00, which is also the amount the pay screen receives.
        assertTrue(Ui.text(order, R.id.tv_package_money).contains("5.00"));
        assertEquals("顺丰速运", Ui.text(order, R.id.tv_take_logistics_company));
        assertTrue(Ui.text(order, R.id.tv_total_money).contains("25.00"));
        Ui.click(order, R.id.ll_take_logistics_info);
        PopupWindow couriers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) couriers.getContentView().findViewById(R.id.lv_pw_logistics)).performItemClick(null, 1, 1);
        assertTrue(Ui.text(order, R.id.tv_total_money).contains("17.00"));

        Ui.click(order, R.id.btn_pay_now);
        Intent pay = Ui.awaitStarted(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("17.00", pay.getStringExtra("extra_total_money"));
        assertEquals(order.getString(R.string.pay_get_tea), pay.getStringExtra("extra_type"));
        Trade.Order made;
        synchronized (server.state()) {
            // The newest order is taken as this take-out's order; its id must be the one handed to
            // PayActivity.
            made = server.state().orders.get(server.state().orders.size() - 1);
        }
        assertEquals(made.id, pay.getStringExtra("extra_order_id"));
        assertEquals("中通快递", made.expressName);
    }

    @Test
    public void aSameCityTakeNeedsNoCourierAndWithoutAFeeIsConfirmedBySms() throws Exception {
        // The default address is set before the screen opens, so the same-city path is taken from
        // the first load.
        localAddress();
        IWantTakeTeaActivity take = open("13800000001");
        Ui.awaitText(take, "景洪市");
        Ui.type(take, R.id.et_slice_take_number, "4");
        Ui.click(take, R.id.btn_i_take_next);
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, Ui.awaitStarted(take));
        assertTrue(Ui.shows(order, "同城送货，无需快递"));
        // With nothing to pay, the button reads OK and leads to SMS verification instead of
        // PayActivity.
        assertEquals(order.getString(R.string.ok), Ui.text(order, R.id.btn_pay_now));
        Ui.click(order, R.id.ll_take_logistics_info); // no courier to choose: the tap does nothing
        Ui.click(order, R.id.btn_pay_now);
        Intent sms = Ui.started(order);
        assertEquals(SmsVerificationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(order.getString(R.string.pay_get_tea), sms.getStringExtra("extra_type"));

        // a newer take-out gives the older unpaid one back; a piece costs its packing
        take = open("13800000001");
        Ui.awaitText(take, "景洪市");
        Ui.type(take, R.id.et_piece_take_number, "1");
        Ui.click(take, R.id.btn_i_take_next);
        order = Ui.start(ConfirmOrderActivity.class, Ui.awaitStarted(take));
        // Back at 10 slices: the 4 slices of the unpaid first take-out have been returned.
        assertEquals(10, holding().sliceCount);
        Ui.click(order, R.id.btn_pay_now);
        Intent pay = Ui.started(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // One piece and no courier leave only the 5.00 packing fee to pay.
        assertEquals("5.00", pay.getStringExtra("extra_total_money"));
    }

    @Test
    public void nothingChosenNoAddressOwedFeesAndAStaleCountAreHandled() throws Exception {
        synchronized (server.state()) {
            server.state().addresses.clear();
        }
        IWantTakeTeaActivity take = open("13800000001");
        // once the address reply came: none, the add-address row shows
        IWantTakeTeaActivity noAddress = take;
        // Waits for the add-address row, which appears only after the empty address reply has been
        // handled.
        Host.runUntil(() -> noAddress.findViewById(R.id.rl_add_address).getVisibility() == View.VISIBLE);
        Ui.click(take, R.id.btn_i_take_next);
        assertEquals("请先填写收货地址", Ui.toast());

        localAddress();
        take = open("13800000001");
        Ui.awaitText(take, "景洪市");
        Ui.click(take, R.id.btn_i_take_next);
        // With an address but no count entered, the screen refuses before asking the server.
        assertEquals("取茶数量不能为0", Ui.toast());

        // the depot now holds less than the screen shows: the list is loaded again
        Ui.type(take, R.id.et_slice_take_number, "10");
        synchronized (server.state()) {
            // holding() locks the same monitor again, which Java allows on the same thread.
            holding().pieceCount = 0;
            holding().sliceCount = 6;
        }
        Ui.click(take, R.id.btn_i_take_next);
        // Another copy for the lambda; the wait ends when the reloaded row shows 6 followed by the
        // slice unit.
        IWantTakeTeaActivity stale = take;
        Host.runUntil(() -> Ui.texts(row(stale)).toString().contains("6" + stale.getString(R.string.slice)));

        // Every depot fee is now overdue, so the next take-out is stopped for arrears.
        synchronized (server.state()) {
            for (Trade.DepotFee f : server.state().depotFees) {
                f.paidUntil = null;
                f.dueInDays = -1;
            }
        }
        Ui.type(take, R.id.et_slice_take_number, "6");
        Ui.click(take, R.id.btn_i_take_next);
        Ui.awaitToast("您有仓储费未缴，请先缴清");
        PopupWindow arrears = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        arrears.getContentView().findViewById(R.id.ll_depot_free_pay).performClick();
        Intent fees = Ui.started(take);
        assertEquals(ChargeDepotFeeActivity.class.getName(), fees.getComponent().getClassName());
        // The refused take-out reserved nothing: the 6 slices are still held.
        assertEquals(6, holding().sliceCount);
    }
}
