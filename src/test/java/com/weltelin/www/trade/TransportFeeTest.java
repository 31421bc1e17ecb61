/*
 * Hosts DiscoveryFragment alone in HomeTab to check the popups the home page shows user
 * 13800000002. Storage-fee arrears are asked for first, and transport fees only once every depot
 * fee is paid. tap waits for the application's latest popup to contain a given row and clicks it;
 * the started intents are then followed to the fee and pay screens. The second test signs in as
 * another user, for whom there is nothing to pay.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Trade;
import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.DiscoveryFragment;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.transportfee.ChargeTransportFeeActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J26 and the Home entries of J24: the home page of a shop owner who owes storage fees, then
 * transport fees, and paying the transport fees.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportFeeTest extends TradeCase {

    /** The home tab (DiscoveryFragment) on its own, as MainActivity shows it. */
    public static class HomeTab extends BaseActivity {
        @Override
        protected void onCreate(Bundle state) {
            // The FrameLayout borrows an existing resource id only so the fragment has a container
            // to be added to.
            super.onCreate(state);
            FrameLayout tab = new FrameLayout(this);
            tab.setId(R.id.confirm_order_container);
            setContentView(tab);
            // commitNow attaches the fragment before setup() returns, so its start-up requests go
            // out when the activity is built.
            getSupportFragmentManager().beginTransaction().add(tab.getId(), new DiscoveryFragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The second test signs in again as a different user, replacing this session.
        TradeSession.signIn(server, "13800000002");
    }

    /** The popup the home page shows, once it has the given row. */
    private void tap(int row) {
        // A one-element array, so the lambda can hand back the popup it found.
        PopupWindow[] shown = new PopupWindow[1];
        // Waits until the latest popup exists and contains the row, because the home page may
        // still be loading or may show a different popup first.
        Host.runUntil(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && shown[0].getContentView().findViewById(row) != null);
        shown[0].getContentView().findViewById(row).performClick();
    }

    @Test
    public void homeAsksForOwedStorageFeesThenTransportFeesWhichArePaid() {
        HomeTab home = Robolectric.buildActivity(HomeTab.class).setup().get();
        tap(R.id.ll_depot_free_pay);
        Intent fees = Ui.started(home);
        assertEquals(ChargeDepotFeeActivity.class.getName(), fees.getComponent().getClassName());
        assertEquals(home.getString(R.string.arrear), fees.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));

        // Marking every depot fee as paid lets the next home page skip the storage popup and ask
        // for transport fees.
        synchronized (server.state()) {
            for (Trade.DepotFee f : server.state().depotFees) {
                f.paidUntil = "2999-01-01";
            }
        }
        // A new HomeTab is built so the home page runs its checks again against the changed state.
        home = Robolectric.buildActivity(HomeTab.class).setup().get();
        tap(R.id.ll_recharge_tip_ok);
        Intent transport = Ui.started(home);
        assertEquals(ChargeTransportFeeActivity.class.getName(), transport.getComponent().getClassName());

        ChargeTransportFeeActivity charge = Ui.start(ChargeTransportFeeActivity.class, transport);
        Ui.awaitText(charge, "2020 新品 金针白莲");
        // The screen shows ¥150 without decimals, while PayActivity is handed "150.00".
        assertEquals("¥150", Ui.text(charge, R.id.tv_transport_fee_total_money));
        assertTrue(Ui.text(charge, R.id.tv_transport_fee_tip).startsWith("距离最后支付时间还有"));
        assertTrue(Ui.shows(charge, "配额数量:"));
        Ui.click(charge, R.id.tv_transport_fee_balance);
        Intent pay = Ui.awaitStarted(charge);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("150.00", pay.getStringExtra("extra_total_money"));
        assertEquals(charge.getString(R.string.pay_transport_fee), pay.getStringExtra("extra_type"));
        // The tap creates a fee payment on the server, and its id goes to PayActivity as the order
        // id.
        synchronized (server.state()) {
            assertEquals(server.state().feePayments.get(0).id, pay.getStringExtra("extra_order_id"));
        }
    }

    @Test
    public void withNothingOwedTheListSaysSo() throws Exception {
        TradeSession.signIn(server, "13800000001");
        ChargeTransportFeeActivity charge = Ui.start(ChargeTransportFeeActivity.class);
        // The empty reply is reported as a toast both when the screen opens and when balance is
        // tapped.
        Ui.awaitToast("暂无待付运费");
        Ui.click(charge, R.id.tv_transport_fee_balance);
        Ui.awaitToast("暂无待付运费");
        // The button is disabled during the request and enabled again once it returns, and no fee
        // payment has been created.
        Host.runUntil(() -> charge.findViewById(R.id.tv_transport_fee_balance).isEnabled());
        synchronized (server.state()) {
            assertTrue(server.state().feePayments.isEmpty());
        }
    }
}
