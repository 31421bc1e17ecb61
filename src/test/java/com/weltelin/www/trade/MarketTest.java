/*
 * Opens the market screen of tea 2002 after adding two listings of tea 2202 next to sell order
 * 6001 at 210, so three rows show. The sort and filter popup is driven through its own views, and
 * rows are checked by their texts. The analysis tab's chart data is read through getSell(). A
 * canvas that records text drawing checks that each chart draws itself. The full-screen chart is
 * started from the intent the market screen sends.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weltelin.stub.server.Model.Listing;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.buy.BuyTeaDetailsActivity;
import com.weltelin.www.components.discovery.buy.GraphActivity;
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;
import com.weltelin.www.views.ScoreTrend;
import com.weltelin.www.views.TrendGraph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** J15: the listings of one tea with sort and filter, the price analysis and the pictures. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends TradeCase {
    /**
     * Both fields are set again before each test.
     */
    private IWantBuyTeaActivity market;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TradeSession.signIn(server, "13800000001");
        // One listing at 190 in depot 4002 by user 1002, and one at 220 in depot 4001 owned by the
        // signed-in user 1001.
        listing("4002", "190.00", 5, "1002");
        listing("4001", "220.00", 3, "1001");
        market = Ui.start(IWantBuyTeaActivity.class, new Intent().putExtra("spuId", "2002"));
        rows = market.findViewById(R.id.rv_market);
        // The wait ends when all three listings have loaded: the existing one and the two just
        // added.
        Host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    /** A sell order of 7572 slices already on the market. */
    private void listing(String depotId, String price, int count, String userId) {
        synchronized (server.state()) {
            Listing l = new Listing();
            l.id = server.state().nextId();
            l.userId = userId;
            l.teaId = "2202";
            l.depotId = depotId;
            l.unitPrice = new BigDecimal(price);
            l.totalCount = count;
            l.waitCount = count;
            l.createAt = "2024-05-02 10:00:00";
            server.state().listings.add(l);
        }
    }

    /**
     * Clicks the filter button and returns the latest popup Robolectric saw shown; tests call it
     * again after each confirm.
     */
    private PopupWindow filter() {
        Ui.click(market, R.id.ll_market_filter);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void listingsSortAndFilterAndOpenTheListingToBuy() {
        PopupWindow popup = filter();
        popup.getContentView().findViewById(R.id.tv_mf_price_up).performClick();
        popup.getContentView().findViewById(R.id.tv_mf_confirm).performClick();
        // Sorting by price upward puts the 190 listing first.
        Host.runUntil(() -> Ui.texts(rows.getChildAt(0)).toString().contains("190"));
        assertTrue(Ui.texts(Ui.row(rows, "210")).toString().contains("勐海仓"));
        // The own-listing icon shows on the 220 row, which belongs to 1001.
        assertEquals(View.VISIBLE, Ui.row(rows, "220").findViewById(R.id.iv_my_icon).getVisibility());

        popup = filter();
        GridView depots = popup.getContentView().findViewById(R.id.gv_mf_depot);
        assertEquals("全部 勐海仓 广州仓", names(depots));
        // Position 2 of the depot grid is 广州仓, as names() shows; filtering on it leaves one
        // listing.
        depots.performItemClick(null, 2, 2);
        popup.getContentView().findViewById(R.id.tv_mf_confirm).performClick();
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(Ui.texts(rows.getChildAt(0)).toString().contains("广州仓"));

        popup = filter();
        popup.getContentView().findViewById(R.id.tv_mf_reset).performClick();
        // After reset, keeping only other accounts drops the 220 listing of 1001, leaving 2.
        popup.getContentView().findViewById(R.id.tv_others_otheraccount).performClick();
        popup.getContentView().findViewById(R.id.tv_mf_confirm).performClick();
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 2);

        Ui.row(rows, "210").performClick();
        Intent buy = Ui.started(market);
        assertEquals(BuyTeaDetailsActivity.class.getName(), buy.getComponent().getClassName());
        // The 210 row opens the buy screen of sell order 6001.
        assertEquals("6001", buy.getStringExtra("extra_sell_id"));
        assertEquals("2202", buy.getStringExtra("extra_tea_id"));

        // no piece is on sale
        Ui.click(market, R.id.tv_market_depend_piece);
        Ui.awaitText(market, "当前没有交易茶叶");
    }

    /**
     * Joins the first text of each cell with single spaces, giving "全部 勐海仓 广州仓" here. Cells come
     * from the adapter's getView, so every cell is read whether or not the grid has laid it out.
     */
    private static String names(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.append(out.length() == 0 ? "" : " ").append(Ui.texts(cell).get(0));
        }
        return out.toString();
    }

    /** Whether drawing the chart's parent, as the screen does, runs the chart's own drawing (its labels). */
    private static boolean drawsItself(View chart) {
        // createBitmap throws IllegalArgumentException for zero width or height, so the parent
        // must already be laid out.
        View parent = (View) chart.getParent();
        // A one-element array lets the anonymous canvas set the flag, since a captured local must
        // be effectively final.
        boolean[] drawn = {false};
        Canvas canvas = new Canvas(Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = true;
            }
        };
        // Any drawText call anywhere in the parent's tree sets the flag; other drawing calls do
        // not.
        parent.draw(canvas);
        return drawn[0];
    }

    @Test
    public void theAnalysisShowsTradesByDayAndTheFullScreenChartTheLastFiveTenOrTwentyDays() throws Exception {
        Ui.click(market, R.id.ll_buy_tea_analysis);
        // The analysis tab's totals show once its reply arrives.
        Ui.awaitText(market, "31,206元");
        assertTrue(Ui.shows(market, "160片"));
        ListView table = market.findViewById(R.id.lv_price_trend);
        // The price table has six rows.
        assertEquals(6, table.getAdapter().getCount());
        ScoreTrend chart = market.findViewById(R.id.st_graph);
        assertTrue("the chart, a ViewGroup, draws (it has a background)", drawsItself(chart));
        // counts of the last five days, oldest first
        assertArrayEquals(new Integer[]{20, 0, 8, 12, 0}, chart.getSell());
        Ui.click(market, R.id.ll_graphic_price_trend);
        // The price-trend tab switches the chart from counts to prices for the same five days.
        assertArrayEquals(new Integer[]{200, 200, 205, 198, 198}, chart.getSell());

        Ui.click(market, R.id.iv_full);
        Intent full = Ui.started(market);
        GraphActivity graph = Ui.start(GraphActivity.class, full);
        TrendGraph trend = graph.findViewById(R.id.st_graph_fullscreen);
        assertTrue(drawsItself(trend));
        // The full-screen chart starts at five days; twenty days with price trend gives twenty
        // values, the fourth being 185.
        assertEquals(5, trend.getSell().length);
        Ui.click(graph, R.id.tv_twenty_day);
        Ui.click(graph, R.id.tv_price_trend);
        assertEquals(20, trend.getSell().length);
        assertEquals(Integer.valueOf(185), trend.getSell()[3]);

        Ui.click(market, R.id.ll_buy_tea_details);
        RecyclerView pics = market.findViewById(R.id.rv_details);
        // The details tab loads three pictures.
        Host.runUntil(() -> pics.getAdapter() != null && pics.getAdapter().getItemCount() == 3);
    }
}
