/*
 * Shows the asset tab in a minimal host activity and drives it against the stub backend. Once the
 * holdings load, it follows take-out through the depot popup, a holding row to its detail screen,
 * and the sell-orders link, checking each started intent. A second test empties the holdings first
 * and expects no take-out at all. server, tap, popup and row come from PayAreaTest.
 */
package com.weltelin.www.asset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.asset.*;
import com.weltelin.www.components.discovery.take.IWantTakeTeaActivity;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.testing.*;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

/** J11: the asset tab (AssetFragment with AllFragment) of a signed-in user. */
public class AssetOverviewTest extends PayAreaTest {

    /** Stands in for MainActivity's tab host: holds the asset tab as the tab host adds it. */
    public static class AssetTab extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The fragment goes into a container with android.R.id.tabcontent, the id a tab host's
            // content area uses.
            content.setId(android.R.id.tabcontent);
            setContentView(content);
            // commitNow attaches the fragment synchronously, so its views exist before setup()
            // goes on to resume the activity.
            getSupportFragmentManager().beginTransaction().add(android.R.id.tabcontent, new AssetFragment()).commitNow();
        }
    }

    @Test
    public void holdingsShowByTeaAndLeadToDetailTakeOutAndSellOrders() throws Exception {
        Activity tab = Robolectric.buildActivity(AssetTab.class).setup().get();
        View takeTea = tab.findViewById(R.id.iv_take_tea);
        // Holdings arrive asynchronously; the tea name appearing shows that the list has loaded.
        Host.runUntil(() -> Screens.visibleTexts(tab).contains("2018 大益 7542 生茶"));
        assertTrue(Screens.visibleTexts(tab).contains("库存：1饼10片"));
        assertEquals(View.VISIBLE, takeTea.getVisibility());

        tap(tab, R.id.iv_take_tea);
        PopupWindow depots = popup();
        // Picks the first depot in the popup's list before confirming; the started intent must
        // carry that depot.
        shadowOf((ListView) depots.getContentView().findViewById(R.id.lv_depot)).performItemClick(0);
        depots.getContentView().findViewById(R.id.ll_confirm).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the next tap started.
        Intent take = shadowOf(tab).getNextStartedActivity();
        assertEquals(IWantTakeTeaActivity.class.getName(), take.getComponent().getClassName());
        assertEquals("4001", Parcels.<Depot>unwrap(take.getParcelableExtra("extra_depot")).getDepotId());

        row(tab, R.id.rv_ware_house, 0, R.id.ll_item_house_parent).performClick();
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(AssetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("extra_spu_id"));

        tap(tab, R.id.tv_asset_tea_cancel);
        assertEquals(SellTeaListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTeaTheTabSaysSoAndOffersNoTakeOut() throws Exception {
        // Locks the stub's state because the backend serves on another thread; the holdings are
        // cleared before the tab loads them.
        synchronized (server.state()) {
            server.state().holdings.clear();
        }
        Activity tab = Robolectric.buildActivity(AssetTab.class).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(tab).contains("暂无茶品"));
        tap(tab, R.id.iv_take_tea);
        // With nothing held the take-tea icon is invisible, and the tap above must not have opened
        // a popup.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.iv_take_tea).getVisibility());
        assertNull(popup());
    }
}
