package com.weltelin.www.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.asset.AssetFragment;
import com.weltelin.www.components.asset.SellTeaListActivity;
import com.weltelin.www.components.discovery.take.IWantTakeTeaActivity;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.PaySession;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** J11: the asset tab (AssetFragment with AllFragment) of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AssetOverviewTest {

    /** Stands in for MainActivity's tab host: shows the asset tab the way the tab host adds it. */
    public static class AssetTab extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.tabcontent);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(android.R.id.tabcontent, new AssetFragment()).commitNow();
        }
    }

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

    @Test
    public void holdingsShowByTeaAndLeadToDetailTakeOutAndSellOrders() throws Exception {
        Activity tab = Robolectric.buildActivity(AssetTab.class).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(tab).contains("2018 大益 7542 生茶"));
        assertTrue(Screens.visibleTexts(tab).toString(), Screens.visibleTexts(tab).contains("storage_number 1饼10片"));
        View takeTea = tab.findViewById(R.id.iv_take_tea);
        assertEquals(View.VISIBLE, takeTea.getVisibility());

        takeTea.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView depots = popup.getContentView().findViewById(R.id.lv_depot);
        shadowOf(depots).performItemClick(0);
        popup.getContentView().findViewById(R.id.ll_confirm).performClick();
        Intent take = shadowOf(tab).getNextStartedActivity();
        assertEquals(IWantTakeTeaActivity.class.getName(), take.getComponent().getClassName());
        Depot depot = Parcels.unwrap(take.getParcelableExtra("extra_depot"));
        assertEquals("4001", depot.getDepotId());

        RecyclerView list = tab.findViewById(R.id.rv_ware_house);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(AssetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("extra_spu_id"));

        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.tv_asset_tea_cancel).performClick();
        assertEquals(SellTeaListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
