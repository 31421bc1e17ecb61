/*
 * Checks the purchase records and take-tea bills screens for user 1001, who has orders, and user
 * 1003, who has none, with sign-in through ShopLogin and data from the server ShopTest supplies.
 * Tapping a row starts a detail screen; where the test needs that screen's content it builds it
 * from the recorded intent with Robolectric, and otherwise it checks only the intent.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.components.profile.buytea.BuyTeaRecordActivity;
import com.weltelin.www.components.profile.buytea.BuyTeaRecordDetailActivity;
import com.weltelin.www.components.profile.fortea.ForTeaActivity;
import com.weltelin.www.components.profile.fortea.ForTeaDetailActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J69 buy-tea records and J70 take-tea bills. */
public class RecordsTest extends ShopTest {
    /** Me›买茶记录: the user's purchases, one opened in detail; the title bar leads to invoicing. */
    @Test
    public void buyTeaRecordsAndDetail() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity records = Robolectric.buildActivity(BuyTeaRecordActivity.class).setup().get();
        Host.awaitNext(records, 1500);
        // The expected pay time is read from the server's first buy order rather than written out.
        assertTrue(Screens.visibleTexts(records).containsAll(Arrays.asList("2018 大益 7542 生茶", "1饼", "10片",
                "¥25,200.00", "¥300.00", "¥28,200.00", server.state().buyOrders.get(0).payTime)));
        ShopLogin.tap(row(records, R.id.rv_buy_tea_record, 0).findViewById(R.id.ll_item_buy_tea_record_parent));
        Activity detail = Host.awaitNext(records, 1500);
        assertEquals(BuyTeaRecordDetailActivity.class, detail.getClass());
        Host.awaitNext(detail, 800);
        // The detail shows the amount both as the signed figure -28,200 and as money.
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("1饼", "10片", "-28,200", "¥28,200.00")));
        ShopLogin.tap(detail, R.id.btn_look_elect_contract);
        Intent contracts = shadowOf(detail).getNextStartedActivity();
        assertEquals(EleContractListActivity.class.getName(), contracts.getComponent().getClassName());
        // The contract list is opened for the record's id 6201.
        assertEquals("6201", contracts.getStringExtra("extra_relevant_id"));
        // the record's contracts: one for each tea of its order
        Activity list = Robolectric.buildActivity(EleContractListActivity.class, contracts).setup().get();
        // Waits until the contract rows have loaded.
        Host.runUntil(() -> Screens.visibleTexts(list).containsAll(Arrays.asList("1件", "10片")));

        ((BuyTeaRecordActivity) records).navRightClick();
        // navRightClick is called directly instead of tapping the title bar.
        assertEquals(OpenInvoiceActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user who bought nothing sees the empty view. */
    @Test
    public void noBuyTeaRecords() throws Exception {
        ShopLogin.signIn("1003", "13800000003");
        Activity records = Robolectric.buildActivity(BuyTeaRecordActivity.class).setup().get();
        Host.awaitNext(records, 1500);
        // With no purchases the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.rv_buy_tea_record).getVisibility());
    }

    /** Me›提货单: the take-tea bills; a bill opens its detail with the bill and its take-out. */
    @Test
    public void teaBillsOpenDetail() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity bills = Robolectric.buildActivity(ForTeaActivity.class).setup().get();
        Host.awaitNext(bills, 1500);
        assertTrue(Screens.visibleTexts(bills).containsAll(Arrays.asList("取茶 2018 大益 7542 生茶 2片", "待发货")));
        ShopLogin.tap(row(bills, R.id.rv_for_tea, 0).findViewById(R.id.ll_item_for_tea_parent));
        Intent open = shadowOf(bills).getNextStartedActivity();
        assertEquals(ForTeaDetailActivity.class.getName(), open.getComponent().getClassName());
        // The bill travels as a Parceler-wrapped extra; unwrapping gives back its uuid and
        // relevant id.
        BillModel bill = Parcels.unwrap(open.getParcelableExtra("extra_bill_model"));
        assertEquals(Arrays.asList("9008", "6301"), Arrays.asList(bill.getbUuid(), bill.getRelevantId()));
        // its take-out waits to be sent; its cancel window has passed, and the server says so
        Activity detail = Robolectric.buildActivity(ForTeaDetailActivity.class, open).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(detail).contains("物流状态：待发货"));
        // Confirming in the popup sends the cancel request, which the server refuses with the
        // toast below.
        ShopLogin.tap(detail, R.id.btn_cancel_take_tea);
        ShopLogin.tap(popup().findViewById(R.id.ll_take_tea_cancel));
        Host.runUntil(() -> "已超过可撤销时间".equals(ShadowToast.getTextOfLatestToast()));

        // Signing in again as 1003 switches the user within the same test, and the bills list is
        // then empty.
        ShopLogin.signIn("1003", "13800000003");
        Activity none = Robolectric.buildActivity(ForTeaActivity.class).setup().get();
        Host.awaitNext(none, 1500);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_result).getVisibility());
    }

}
