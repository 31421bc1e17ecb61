package com.weltelin.www.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.asset.OrderDetailsActivity;
import com.weltelin.www.components.asset.SellTeaListActivity;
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

/** J39 the user's sell orders and cancelling one; J40 tracking a take-out's delivery. */
@RunWith(RobolectricTestRunner.class)
public class SellOrdersTest {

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

    /** 1001 has put 5 slices of 2001 on sale, sold sold of them. */
    private void onSale(int sold) {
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

    private Activity openOrderFromList() throws Exception {
        Activity list = Robolectric.buildActivity(SellTeaListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.rv_order);
        Host.runUntil(() -> orders.getChildCount() > 0);
        assertTrue(Screens.visibleTexts(list).toString(), Screens.visibleTexts(list).contains("2018 大益 7542 生茶"));
        orders.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("6101", intent.getStringExtra("extra_order_id"));
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(details).contains("2018 大益 7542 生茶"));
        return details;
    }

    private void confirmCancel(Activity details) {
        details.findViewById(R.id.btn_cancel_order).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_order_cancel).performClick();
    }

    @Test
    public void cancellingASellOrderReturnsTheTeaToTheDepot() throws Exception {
        onSale(0);
        Activity details = openOrderFromList();
        assertTrue(Screens.visibleTexts(details).contains("order_details_selling_count 5 slice"));
        confirmCancel(details);
        Host.runUntil(details::isFinishing);
        assertEquals("撤单成功", PaySession.lastToast());
        synchronized (server.state()) {
            assertTrue(server.state().listings.stream().noneMatch(l -> l.id.equals("6101")));
            assertEquals(15, server.state().holdings.get(0).sliceCount);
        }
    }

    @Test
    public void aSoldOutOrderStaysAndAnEmptyListSaysSo() throws Exception {
        onSale(5);
        Activity details = openOrderFromList();
        confirmCancel(details);
        Host.runUntil(() -> PaySession.lastToast().equals("该卖单已全部成交，无法撤销"));
        assertFalse(details.isFinishing());

        synchronized (server.state()) {
            server.state().listings.removeIf(l -> l.userId.equals("1001"));
        }
        Activity list = Robolectric.buildActivity(SellTeaListActivity.class).setup().get();
        Host.runUntil(() -> list.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertTrue(Screens.visibleTexts(list).contains("current_no_order"));
    }

    @Test
    public void logisticsShowTheCarrierAndEachStep() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticDetailActivity.class)
                .putExtra("extra_relevant_id", "7501").putExtra("extra_addressee", "王小明")
                .putExtra("extra_telephone", "13800000001").putExtra("extra_address", "云南省昆明市盘龙区北京路100号");
        Activity screen = Robolectric.buildActivity(LogisticDetailActivity.class, intent).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(screen).contains("顺丰速运"));
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.visibleTexts(screen).containsAll(java.util.Arrays.asList(
                "SF1234567890", "运输中", "快件到达昆明转运中心", "快件已从勐海发出", "收货人: 王小明")));

        Activity unknown = Robolectric.buildActivity(LogisticDetailActivity.class,
                new Intent(intent).putExtra("extra_relevant_id", "9999")).setup().get();
        Host.runUntil(() -> PaySession.lastToast().equals("未找到物流信息"));
        assertTrue(Screens.visibleTexts(unknown).contains("正在为您紧急配货中"));
    }
}
