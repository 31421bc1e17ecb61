/*
 * Covers a user's sell orders and the tracking of a take-out's delivery. Each sell-order test
 * first puts one listing into the stub's state. It then goes from the sell list to the order's
 * detail screen and confirms the cancel in its popup; the outcome depends on how much of the
 * listing has sold. The logistics test opens the tracking screen for a known id and for an unknown
 * one.
 */
package com.weltelin.www.asset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.asset.*;
import com.weltelin.www.testing.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Arrays;

/** J39 the user's sell orders and cancelling one; J40 tracking a take-out's delivery. */
public class SellOrdersTest extends PayAreaTest {

    /** 1001 has put 5 slices of 2001 on sale and sold some of them. */
    private void onSale(int sold) {
        // The listing is five slices and waitCount is what is still on sale, so sold 0 leaves 5
        // waiting and sold 5 leaves 0, a sold-out order.
        synchronized (server.state()) {
            Model.Listing l = new Model.Listing();
            l.id = "6101";
            l.userId = "1001";
            l.teaId = "2102";
            l.depotId = "4001";
            l.unitPrice = new BigDecimal("320.00");
            l.totalCount = 5;
            l.waitCount = 5 - sold;
            l.createAt = "2024-05-04 10:00:00";
            server.state().listings.add(l);
        }
    }

    /** Asset › my sell orders › the order, cancelled in its confirmation popup. */
    private Activity cancelFromList() throws Exception {
        Activity list = Robolectric.buildActivity(SellTeaListActivity.class).setup().get();
        // Tapping the first order row starts the detail screen; Robolectric does not run it, so
        // its intent is taken and the screen is built from it.
        row(list, R.id.rv_order, 0, R.id.ll_item_order_parent).performClick();
        assertTrue(Screens.visibleTexts(list).contains("2018 大益 7542 生茶"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("6101", intent.getStringExtra("extra_order_id"));
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(details).contains("2018 大益 7542 生茶"));
        details.findViewById(R.id.btn_cancel_order).performClick();
        // Confirms the cancel in the popup and returns the detail screen so the caller can check
        // the outcome.
        popup().getContentView().findViewById(R.id.ll_order_cancel).performClick();
        return details;
    }

    @Test
    public void cancellingASellOrderReturnsTheTeaToTheDepot() throws Exception {
        onSale(0);
        Activity details = cancelFromList();
        // Built from the same string resource with count 5 and the slice unit, so the expected
        // text follows the app's wording.
        assertTrue(Screens.visibleTexts(details).contains(
                details.getString(R.string.order_details_selling_count, "5", details.getString(R.string.slice))));
        Host.runUntil(details::isFinishing);
        assertEquals("撤单成功", lastToast());
        synchronized (server.state()) {
            assertTrue(server.state().listings.stream().noneMatch(l -> l.id.equals("6101")));
            // The listing is gone, and the first holding's slice count is 15 once the five listed
            // slices are back.
            assertEquals(15, server.state().holdings.get(0).sliceCount);
        }
    }

    @Test
    public void aSoldOutOrderStaysAndAnEmptyListSaysSo() throws Exception {
        onSale(5);
        Activity details = cancelFromList();
        assertTrue(Screens.visibleTexts(details).contains(
                details.getString(R.string.order_details_complete_count, "5", details.getString(R.string.slice))));
        Host.runUntil(() -> lastToast().equals("该卖单已全部成交，无法撤销"));
        // A sold-out order cannot be cancelled, so the detail screen stays open.
        assertFalse(details.isFinishing());

        synchronized (server.state()) {
            // Removing all of the user's listings makes the freshly built list load empty and show
            // its no-result view.
            server.state().listings.removeIf(l -> l.userId.equals("1001"));
        }
        Activity list = Robolectric.buildActivity(SellTeaListActivity.class).setup().get();
        Host.runUntil(() -> list.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertTrue(Screens.visibleTexts(list).contains("暂无订单"));
    }

    @Test
    public void logisticsShowTheCarrierAndEachStep() throws Exception {
        // Key and value pairs for open(); extras[1] is the value of extra_relevant_id.
        String[] extras = {"extra_relevant_id", "7501", "extra_addressee", "王小明", "extra_telephone", "13800000001",
                "extra_address", "云南省昆明市盘龙区北京路100号"};
        Activity screen = open(LogisticDetailActivity.class, extras);
        Host.runUntil(() -> Screens.visibleTexts(screen).contains("顺丰速运"));
        assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList(
                "SF1234567890", "运输中", "快件到达昆明转运中心", "快件已从勐海发出", "收货人: 王小明")));

        // Reusing the same extras with an id the stub does not know must give the not-found toast
        // and the placeholder text.
        extras[1] = "9999";
        Activity unknown = open(LogisticDetailActivity.class, extras);
        Host.runUntil(() -> lastToast().equals("未找到物流信息"));
        assertTrue(Screens.visibleTexts(unknown).contains("正在为您紧急配货中"));
    }
}
