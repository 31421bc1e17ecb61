/*
 * Opens a holding's detail screen with the extras it reads and waits for its data. The tests then
 * check the breakdown by depot, the step on to selling, the depot-fee popup that stored arrears
 * put in the way, and the refusal for a tea the user does not hold.
 */
package com.weltelin.www.asset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.sell.IWantSellTeaActivity;
import com.weltelin.www.testing.*;

import org.junit.Test;

/** J38: a holding's detail, depot by depot, and the way on to selling it. */
public class HoldingDetailTest extends PayAreaTest {

    private Activity detail(String spuId) {
        Activity screen = open(AssetDetailActivity.class, "extra_title", "2018 大益 7542 生茶", "extra_spu_id", spuId,
                "extra_type", "all");
        // Waits for either the stock text or any toast, so a refused tea still returns the screen.
        Host.runUntil(() -> Screens.visibleTexts(screen).contains("1饼10片") || !lastToast().isEmpty());
        return screen;
    }

    @Test
    public void stockShowsByDepotAndSellingStartsFromIt() throws Exception {
        // Adds a second holding of 3 slices for the same user and tea in another depot, before the
        // screen loads.
        synchronized (server.state()) {
            Model.Holding h = new Model.Holding();
            h.userId = "1001";
            h.spuId = "2001";
            h.depotId = "4002";
            h.sliceCount = 3;
            server.state().holdings.add(h);
        }
        Activity screen = detail("2001");
        View segments = screen.findViewById(R.id.segment_control);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at three quarters of the control's width lands in its right-hand part and
        // switches the segment there; the 3-slice holding must then be listed.
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, segments.getWidth() * 0.75f, 5, 0));
        assertTrue(Screens.visibleTexts(screen).contains("3片"));

        tap(screen, R.id.tv_i_want_sell_tea);
        Intent sell = shadowOf(screen).getNextStartedActivity();
        assertEquals(IWantSellTeaActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("2001", sell.getStringExtra("extra_spu_id"));
        assertEquals("2018 大益 7542 生茶", sell.getStringExtra("extra_tea_name"));
    }

    @Test
    public void owedDepotFeesAreToBePaidBeforeSelling() throws Exception {
        // Stores arrears in the application before the screen opens, so the sell tap shows the
        // depot-fee popup.
        BankApplication.getInstance().saveArrears("depot_free_hasArrears");
        Activity screen = detail("2001");
        tap(screen, R.id.tv_i_want_sell_tea);
        popup().getContentView().findViewById(R.id.ll_depot_free_pay).performClick();
        Intent fee = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChargeDepotFeeActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("arrear", fee.getStringExtra(ChargeDepotFeeActivity.EXTRA_TYPE));
    }

    @Test
    public void aTeaTheUserDoesNotHoldIsRefused() throws Exception {
        Activity screen = detail("2002");
        // The refusal shows as a toast, and no stock text appears.
        assertEquals("您没有该茶的库存", lastToast());
        assertFalse(Screens.visibleTexts(screen).contains("1饼10片"));
    }
}
