/*
 * Exercises the shop market from a shop owner's side: browsing, a tea's listings with paging and
 * filtering, the spec screen's count limits, ordering into payment and the pay result links. Tests
 * start screens directly with their extras, follow started ones with Host.awaitNext and afterwards
 * compare the test server's orders and listings, read only under that state's lock. listingAt
 * reads the detail list's adapter, so tests can poll for rows that arrive asynchronously instead
 * of waiting a fixed time.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import com.weltelin.stub.server.Model.ShopOrder;
import com.weltelin.stub.server.Model.ShopSell;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.MineShopUserBuySc;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketBuySc;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketDetailAdapter;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketDetailsActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketOrderActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketSpecActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

/** J36: the shop market, browse and buy. */
public class ShopMarketTest extends ShopTest {
    /** An owner browses the market from his current shop, opens a tea's listings, orders two and goes to pay. */
    @Test
    public void ownerBuysFromAnotherShop() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity market = Robolectric.buildActivity(ShopMarketActivity.class).setup().get();
        Host.awaitNext(market, 1500);
        // Shop 3002's listing of the 7542 tea at ¥24,000 per cake is on the market as seen from
        // 3001.
        assertTrue(Screens.visibleTexts(market).containsAll(Arrays.asList("2018 大益 7542 生茶", "¥24,000.00/饼")));
        ShopLogin.tap(row(market, R.id.rv_shop_market_list, 0).findViewById(R.id.ll_shop_market_list_parent));
        Activity details = Host.awaitNext(market, 1500);
        assertEquals(ShopMarketDetailsActivity.class, details.getClass());
        Host.awaitNext(details, 1000);
        // The details screen is titled with the chosen tea and shows the three cakes on offer.
        assertTrue(Screens.visibleTexts(details).containsAll(Arrays.asList("已选：2018 大益 7542 生茶", "x3饼")));

        ShopLogin.tap(row(details, R.id.rv_shop_market_detail, 0).findViewById(R.id.ll_shop_market_list_parent));
        Activity spec = Host.awaitNext(details, 1500);
        assertEquals(ShopMarketSpecActivity.class, spec.getClass());
        Host.awaitNext(spec, 800);
        // One add tap raises the count from 1 to 2.
        ShopLogin.tap(spec, R.id.tv_selector_add);
        ShopLogin.tap(spec, R.id.btn_shop_market_buy_next);
        Activity order = Host.awaitNext(spec, 1500);
        assertEquals(ShopMarketOrderActivity.class, order.getClass());
        // 2 × 24,000 = 48,000; the total shown is 20.00 above that, and the pay intent below
        // carries the same 48020.00.
        assertTrue(Screens.visibleTexts(order).containsAll(Arrays.asList("x2饼", "¥48,020.00")));

        chooseAddress(order, "7002");
        ShopLogin.tap(order, R.id.btn_pay_now);
        Activity pay = Host.awaitNext(order, 1500);
        assertEquals(PayActivity.class, pay.getClass());
        synchronized (server.state()) {
            ShopOrder placed = server.state().shopOrders.get(0);
            // The order records the market, the buying shop 3001, the selling shop 3002, the
            // chosen address and the count of 2.
            assertEquals(Arrays.asList("shopShopOrder", "3001", "3002", "7002", 2),
                    Arrays.asList(placed.market, placed.buyerShopId, placed.shopId, placed.addressId, placed.items.get(0).count));
            assertEquals(placed.id, pay.getIntent().getStringExtra("extra_order_id"));
            // The listing's waitCount drops from 3 to 1 once the order is placed, before any
            // payment.
            assertEquals(1, server.state().shopSells.get(1).waitCount);
        }
        assertEquals("48020.00", pay.getIntent().getStringExtra("extra_total_money"));
        assertEquals("shopShopOrder", pay.getIntent().getStringExtra("extra_type"));
    }

    /** A shop's own listing is marked and cannot be bought; the seller filter shows only mine. */
    @Test
    public void ownListingIsBlockedAndFiltered() throws Exception {
        // Owner 1003 with shop 3002 current, the seller of the listing in row 0.
        BankApplication app = owner("1003", "13800000003", "3002");
        Activity details = Robolectric.buildActivity(ShopMarketDetailsActivity.class, new Intent()
                .putExtra(app.getString(R.string.spuId), "2001")).setup().get();
        Host.awaitNext(details, 1000);
        View listing = row(details, R.id.rv_shop_market_detail, 0);
        assertEquals(View.VISIBLE, listing.findViewById(R.id.iv_my_icon).getVisibility());
        ShopLogin.tap(listing.findViewById(R.id.ll_shop_market_list_parent));
        assertEquals("请勿购买自己的茶品", ShadowToast.getTextOfLatestToast());
        // A null means no screen opened after the refusal.
        assertEquals(null, Host.awaitNext(details, 500));

        ShopLogin.tap(details, R.id.ll_market_filter);
        View filter = popup();
        ShopLogin.tap(filter.findViewById(R.id.tv_others_otheraccount));
        ShopLogin.tap(filter.findViewById(R.id.tv_mf_confirm));
        // After that filter option is picked and confirmed, the list shows its empty text.
        Host.awaitNext(details, 800);
        assertTrue(Screens.visibleTexts(details).contains("当前没有交易茶叶"));
    }

    /**
     * Gives the listing id at a position, or null while the list has no adapter or getItem gives
     * null, so polling predicates can run before data arrives.
     */
    private static String listingAt(Activity details, int position) {
        ShopMarketDetailAdapter adapter = (ShopMarketDetailAdapter) ((RecyclerView) details.findViewById(R.id.rv_shop_market_detail)).getAdapter();
        return adapter == null || adapter.getItem(position) == null ? null : adapter.getItem(position).getId();
    }

    /** The next page of a tea's listings goes after the first ten; the screen opened again for another tea shows that tea's. */
    @Test
    public void moreListingsFollowTheFirstPageAndAnotherTeaReplacesThem() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        synchronized (server.state()) {
            // Eleven extra listings from shop 3002, ids 6201 to 6211; the first ten share tea 2101
            // and the eleventh is tea 2201.
            for (int i = 1; i <= 11; i++) {
                ShopSell sell = new ShopSell();
                sell.id = String.valueOf(6200 + i);
                sell.shopId = "3002";
                sell.market = "shopShopOrder";
                sell.teaId = i == 11 ? "2201" : "2101";
                sell.unitPrice = new BigDecimal("24000.00");
                sell.count = sell.waitCount = 1;
                sell.state = "on";
                sell.createAt = "2024-05-02 10:00:00";
                server.state().shopSells.add(sell);
            }
        }
        // The controller is kept so the same activity can be handed a new intent later.
        ActivityController<ShopMarketDetailsActivity> controller = Robolectric.buildActivity(ShopMarketDetailsActivity.class,
                new Intent().putExtra(app.getString(R.string.spuId), "2001")).setup();
        Activity details = controller.get();
        // Row 9 holding 6209 marks the first page as loaded; load-more must then append 6210 at
        // row 10 instead of replacing the rows.
        Host.runUntil(() -> "6209".equals(listingAt(details, 9)));
        ((XRefreshView) details.findViewById(R.id.shop_market_detail_xrefresh)).notifyLoadMore();
        Host.runUntil(() -> "6210".equals(listingAt(details, 10)));

        // newIntent delivers another spu to the running screen; the list must restart at row 0
        // with that tea's listing 6211, and the title must change.
        controller.newIntent(new Intent().putExtra(app.getString(R.string.spuId), "2002"));
        Host.runUntil(() -> "6211".equals(listingAt(details, 0)));
        assertEquals("已选：2019 大益 7572 熟茶", ((TextView) details.findViewById(R.id.tv_center)).getText().toString());
    }

    /** The market is searched by name, and the spec screen keeps the count between 1 and the stock. */
    @Test
    public void searchAndCountLimits() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity market = Robolectric.buildActivity(ShopMarketActivity.class).setup().get();
        Host.awaitNext(market, 1500);
        android.widget.EditText key = market.findViewById(R.id.et_search_key);
        key.setText("7572");
        // onEditorAction with the search action calls the same listener the keyboard's search key
        // would.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Host.awaitNext(market, 800);
        // For this key the screen hides its main list and shows ll_shop_market_no_search instead.
        assertEquals(View.VISIBLE, market.findViewById(R.id.ll_shop_market_no_search).getVisibility());
        assertEquals(View.GONE, market.findViewById(R.id.ll_shop_market_main).getVisibility());

        Activity spec = Robolectric.buildActivity(ShopMarketSpecActivity.class,
                new Intent().putExtra("extra_id", "6102")).setup().get();
        Host.awaitNext(spec, 800);
        android.widget.EditText count = spec.findViewById(R.id.et_selector_number);
        count.setText("9");
        // Typing 9 is clamped back to the stock of 3 with a toast.
        assertEquals("3", count.getText().toString());
        assertEquals("买茶数量不能超过最大值", ShadowToast.getTextOfLatestToast());
        ShopLogin.tap(spec, R.id.tv_selector_minus);
        ShopLogin.tap(spec, R.id.tv_selector_minus);
        ShopLogin.tap(spec, R.id.tv_selector_minus);
        // The three minus taps from 3 are expected to leave a count the next button rejects; the
        // empty order list shows nothing was sent.
        ShopLogin.tap(spec, R.id.btn_shop_market_buy_next);
        assertEquals("购买数量不能少于1", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertTrue(server.state().shopOrders.isEmpty());
        }
    }

    /** Both pay result screens link to the buyer's order page that the server names. */
    @Test
    public void resultScreensOpenOrderPages() throws Exception {
        ShopLogin.signIn("1002", "13800000002");
        // Both result screens go through the same steps.
        for (Class<? extends Activity> result : Arrays.asList(ShopMarketBuySc.class, MineShopUserBuySc.class)) {
            Activity sc = Robolectric.buildActivity(result).setup().get();
            assertTrue(Screens.visibleTexts(sc).contains("支付结果"));
            ShopLogin.tap(sc, R.id.tv_result_bottom);
            Activity web = Host.awaitNext(sc, 1500);
            assertEquals(WebDetailActivity.class, web.getClass());
            // toUri(0) writes the intent with its extras as one string, in which the page's query
            // may appear percent-encoded, hence the two forms of userId=1002.
            String page = web.getIntent().toUri(0);
            // Each result screen must use the order page of its own market.
            assertTrue(page, page.contains(result == ShopMarketBuySc.class ? "shopShopOrderOrderUrl" : "myShopOrderOrderUrl"));
            assertTrue(page, page.contains("userId%3D1002") || page.contains("userId=1002"));
        }
    }

}
