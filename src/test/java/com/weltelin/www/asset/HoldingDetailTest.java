package com.weltelin.www.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.sell.IWantSellTeaActivity;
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

/** J38: a holding's detail, depot by depot, and the way on to selling it. */
@RunWith(RobolectricTestRunner.class)
public class HoldingDetailTest {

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

    private Activity detail(String spuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetDetailActivity.class)
                .putExtra("extra_title", "2018 大益 7542 生茶").putExtra("extra_spu_id", spuId).putExtra("extra_type", "all");
        return Robolectric.buildActivity(AssetDetailActivity.class, intent).setup().get();
    }

    @Test
    public void stockShowsByDepotAndSellingStartsFromIt() throws Exception {
        synchronized (server.state()) {
            Model.Holding h = new Model.Holding();
            h.userId = "1001";
            h.spuId = "2001";
            h.depotId = "4002";
            h.sliceCount = 3;
            server.state().holdings.add(h);
        }
        Activity screen = detail("2001");
        Host.runUntil(() -> Screens.visibleTexts(screen).contains("1饼10片"));

        View segments = screen.findViewById(R.id.segment_control);
        long now = SystemClock.uptimeMillis();
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, segments.getWidth() * 0.75f, 5, 0));
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.visibleTexts(screen).contains("3片"));

        screen.findViewById(R.id.tv_i_want_sell_tea).performClick();
        Intent sell = shadowOf(screen).getNextStartedActivity();
        assertEquals(IWantSellTeaActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("2001", sell.getStringExtra("extra_spu_id"));
        assertEquals("2018 大益 7542 生茶", sell.getStringExtra("extra_tea_name"));
    }

    @Test
    public void owedDepotFeesLeadToPayingThemInsteadOfSelling() throws Exception {
        BankApplication.getInstance().saveArrears("depot_free_hasArrears");
        Activity screen = detail("2001");
        Host.runUntil(() -> Screens.visibleTexts(screen).contains("1饼10片"));
        screen.findViewById(R.id.tv_i_want_sell_tea).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_depot_free_pay).performClick();
        Intent fee = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChargeDepotFeeActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("arrear", fee.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));
    }

    @Test
    public void aTeaTheUserDoesNotHoldIsRefused() throws Exception {
        Activity screen = detail("2002");
        Host.runUntil(() -> PaySession.lastToast().equals("您没有该茶的库存"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!Screens.visibleTexts(screen).contains("1饼10片"));
    }
}
