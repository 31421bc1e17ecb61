/*
 * Drives the owner's shelf screens under Robolectric against the test server, then checks both the
 * screens and the server's stored listings. Each test signs in through the shared helpers, builds
 * its first screen directly, follows the screens it starts with Host.awaitNext and taps by view
 * id. Every read or write of server.state() here is done while holding that object's lock.
 * marketTexts switches the session to user 1002, so a test that goes on as another user after
 * calling it must sign in again.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.stub.server.Model.ShopSell;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.MineShopUserActivity;
import com.weltelin.www.components.discovery.shopmarket.ChooseShelvesActivity;
import com.weltelin.www.components.discovery.shopmarket.ConfirmShelvesActivity;
import com.weltelin.www.components.discovery.shopmarket.ModifyShelvesActivity;
import com.weltelin.www.components.discovery.shopmarket.ShelvesActivity;
import com.weltelin.www.components.discovery.shopmarket.ShelvesSc;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopShelvesActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

/** J37: shelf management, put on, edit, take off. */
public class ShelvesTest extends ShopTest {
    /** The owner puts a piece of the tea he keeps in the shop's depot on his storefront shelf; users see it. */
    @Test
    public void ownerPutsTeaOnStorefrontShelf() throws Exception {
        // User 1002 with shop 3001 current; the storefront shelf ("myShopOrder") then lists the
        // one cake of this tea already on sale.
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity shelf = openShelf(app, "myShopOrder");
        assertTrue(Screens.visibleTexts(shelf).containsAll(Arrays.asList("2019 大益 7572 熟茶", "上架：1饼", "已售：0饼")));

        ShopLogin.tap(shelf, R.id.iv_shelves);
        Activity teas = Host.awaitNext(shelf, 1500);
        assertEquals(ShelvesActivity.class, teas.getClass());
        // The return value is ignored; the call only lets the tea list load before its first row
        // is tapped.
        Host.awaitNext(teas, 1000);
        ShopLogin.tap(row(teas, R.id.rv_shelves_list, 0).findViewById(R.id.ll_ask_buy_item_parent));
        Activity choose = Host.awaitNext(teas, 1500);
        assertEquals(ChooseShelvesActivity.class, choose.getClass());
        Host.awaitNext(choose, 800);
        // The market reference price of 16,800 per cake is shown for comparison; the test lists at
        // 16,500, under it.
        assertTrue(Screens.visibleTexts(choose).containsAll(Arrays.asList("按饼出售", "按片出售", "市场参考价¥16800.00/饼")));
        type(choose, R.id.et_choose_shelves_unit_price, "16500");
        ShopLogin.tap(choose, R.id.btn_choose_shelves_next);
        Activity confirm = Host.awaitNext(choose, 1500);
        assertEquals(ConfirmShelvesActivity.class, confirm.getClass());
        // The count was left at 1, so the total is 1 × 16,500 = ¥16,500.00, shown with grouping
        // and two decimals.
        assertTrue(Screens.visibleTexts(confirm).containsAll(Arrays.asList("¥16,500.00/饼", "x1饼", "合计：¥16,500.00")));
        ShopLogin.tap(confirm, R.id.btn_confirm_release);
        Activity done = Host.awaitNext(confirm, 1500);
        assertEquals(ShelvesSc.class, done.getClass());
        assertTrue(Screens.visibleTexts(done).contains("上架成功！"));
        ShopLogin.tap(done, R.id.ll_result_finished);
        // Robolectric records started activities instead of running them, so the result screen's
        // link is checked through the recorded intent's class name.
        assertEquals(ShopShelvesActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // The storefront is checked from a buyer's session: 1001 sees the earlier ¥17,000 cake
        // beside the new ¥16,500 one.
        ShopLogin.signIn("1001", "13800000001");
        Activity storefront = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(storefront, 1500);
        assertTrue(Screens.visibleTexts(storefront).containsAll(Arrays.asList("¥17,000.00/饼", "¥16,500.00/饼")));
    }

    /** The owner edits his market listing's count and price, then takes it off; the market follows. */
    @Test
    public void ownerEditsAndTakesOffMarketListing() throws Exception {
        // User 1003 with shop 3002 current; "shopShopOrder" lists that shop's listings on the shop
        // market, here three cakes of one tea.
        BankApplication app = owner("1003", "13800000003", "3002");
        Activity shelf = openShelf(app, "shopShopOrder");
        assertTrue(Screens.visibleTexts(shelf).containsAll(Arrays.asList("2018 大益 7542 生茶", "上架：3饼")));
        ShopLogin.tap(row(shelf, R.id.rv_shop_shelves_list, 0).findViewById(R.id.tv_shop_shelves_edit));
        Activity modify = Host.awaitNext(shelf, 1500);
        assertEquals(ModifyShelvesActivity.class, modify.getClass());
        Host.awaitNext(modify, 800);
        EditText count = modify.findViewById(R.id.et_modify_shelves_number);
        assertEquals("3", count.getText().toString());
        // One minus tap takes the count from 3 to 2, which the server must then store as the
        // listing's waitCount.
        ShopLogin.tap(modify, R.id.tv_modify_shelves_minus);
        type(modify, R.id.et_modify_shelves_unit_price, "23000");
        ShopLogin.tap(modify, R.id.btn_modify_shelves_next);
        Activity done = Host.awaitNext(modify, 1500);
        assertTrue(Screens.visibleTexts(done).contains("修改成功！"));
        synchronized (server.state()) {
            ShopSell sell = server.state().shopSells.get(1);
            assertEquals(2, sell.waitCount);
            // compareTo is used rather than equals, because BigDecimal.equals also compares scale
            // and 23000 would not equal 23000.00.
            assertEquals(0, sell.unitPrice.compareTo(new BigDecimal("23000")));
        }
        // The price change must reach the market as another shop's owner sees it.
        assertTrue(marketTexts().contains("¥23,000.00/饼"));

        // marketTexts left the session signed in as 1002, so the owner of 3002 signs in again
        // before reopening his shelf.
        app = owner("1003", "13800000003", "3002");
        shelf = openShelf(app, "shopShopOrder");
        ShopLogin.tap(shelf, R.id.tv_right);
        Host.awaitNext(shelf, 300);
        // Only the first row is chosen; the balance button then asks through a popup, and
        // confirming it takes the chosen listing off.
        ShopLogin.tap(row(shelf, R.id.rv_shop_shelves_list, 0).findViewById(R.id.iv_shop_shelves_choose_state));
        Host.awaitNext(shelf, 300);
        ShopLogin.tap(shelf, R.id.btn_shop_selling_balance);
        View ask = popup();
        ShopLogin.tap(ask.findViewById(R.id.ll_sold_out_confirm));
        Host.awaitNext(shelf, 1000);
        // Both views now report no tea: the owner's market shelf and the market seen from shop
        // 3001.
        assertTrue(Screens.visibleTexts(shelf).contains("当前没有上架的茶品"));
        assertTrue(marketTexts().contains("当前没有更多的茶品"));
    }

    /** Count and price are checked on the phone; the server allows no more than the owner keeps unlisted. */
    @Test
    public void putOnChecksCountPriceAndStock() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        // The choose screen is opened directly with the extras the tea list would pass, skipping
        // the shelf and tea screens.
        Activity choose = Robolectric.buildActivity(ChooseShelvesActivity.class, new Intent()
                .putExtra("enter_type", "myShopOrder").putExtra("extra_spu_id", "2002")
                .putExtra("extra_tea_name", "2019 大益 7572 熟茶")).setup().get();
        Host.awaitNext(choose, 800);
        // At the starting count of 1 the minus button goes no lower and only shows a toast.
        ShopLogin.tap(choose, R.id.tv_choose_shelves_minus);
        assertEquals("出售数量不能小于1", ShadowToast.getTextOfLatestToast());
        ShopLogin.tap(choose, R.id.btn_choose_shelves_next);
        assertEquals("请输入出售价格", ShadowToast.getTextOfLatestToast());

        type(choose, R.id.et_choose_shelves_unit_price, "16500");
        ShopLogin.tap(choose, R.id.tv_choose_shelves_add);
        ShopLogin.tap(choose, R.id.btn_choose_shelves_next);
        // A null here means no confirm screen was started: the count is 1 + 1 = 2 cakes, but the
        // server allows only 1.
        assertEquals(null, Host.awaitNext(choose, 800));
        assertEquals("库存不足，可上架1饼", ShadowToast.getTextOfLatestToast());
        ShopLogin.tap(row(choose, R.id.rv_choose_shelves_type_list, 1).findViewById(R.id.tv_depend_by_choose)); // 片: all 20 are on the tea market
        ShopLogin.tap(choose, R.id.tv_choose_shelves_minus);
        ShopLogin.tap(choose, R.id.btn_choose_shelves_next);
        assertEquals(null, Host.awaitNext(choose, 800));
        // Counted in pieces the owner has nothing left to list, so the server allows 0.
        assertEquals("库存不足，可上架0片", ShadowToast.getTextOfLatestToast());
    }

    /** The confirm screen's total is the exact price times count, also past float precision. */
    @Test
    public void confirmShowsTheExactTotal() throws Exception {
        owner("1002", "13800000002", "3001");
        Activity choose = Robolectric.buildActivity(ChooseShelvesActivity.class, new Intent()
                .putExtra("enter_type", "myShopOrder").putExtra("extra_spu_id", "2002")
                .putExtra("extra_tea_name", "2019 大益 7572 熟茶")).setup().get();
        Host.awaitNext(choose, 800);
        // 16,777,217 is 2^24 + 1, the smallest positive integer a float cannot hold; float
        // arithmetic would show 16,777,216, so the total for one cake proves exact decimal math.
        type(choose, R.id.et_choose_shelves_unit_price, "16777217");
        ShopLogin.tap(choose, R.id.btn_choose_shelves_next);
        Activity confirm = Host.awaitNext(choose, 1500);
        assertEquals("合计：¥16,777,217.00", ((TextView) confirm.findViewById(R.id.tv_confirm_shelves_total)).getText().toString());
    }

    /** Taking off needs a chosen tea, and only a shop's owner sees its shelf. */
    @Test
    public void takeOffNeedsChoiceAndOwner() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity shelf = openShelf(app, "myShopOrder");
        ShopLogin.tap(shelf, R.id.tv_right);
        // Take-off is pressed with no row chosen, which must only warn and leave the server's
        // listing on.
        ShopLogin.tap(shelf, R.id.btn_shop_selling_balance);
        View ask = popup();
        ShopLogin.tap(ask.findViewById(R.id.ll_sold_out_confirm));
        Host.awaitNext(shelf, 800);
        assertEquals("请选择要下架的茶品", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertEquals("on", server.state().shopSells.get(0).state);
        }

        // User 1001 signs in with 3001 as current shop, but the server does not count him its
        // owner, so opening the shelf only gives a refusal toast.
        app = owner("1001", "13800000001", "3001");
        openShelf(app, "myShopOrder");
        assertEquals("您不是该门店的店主", ShadowToast.getTextOfLatestToast());
    }

    /** What the shop market shows to the owner of shop 3001. */
    private java.util.List<String> marketTexts() throws Exception {
        // Always signs in as 1002 with shop 3001 current, replacing the caller's session.
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity market = Robolectric.buildActivity(ShopMarketActivity.class).setup().get();
        Host.awaitNext(market, 1500);
        return Screens.visibleTexts(market);
    }

    /**
     * enter_type picks which listings the screen shows: "myShopOrder" gives the storefront shelf
     * and "shopShopOrder" the shop market shelf, as the tests' expected rows show.
     */
    private Activity openShelf(BankApplication app, String type) throws Exception {
        Activity shelf = Robolectric.buildActivity(ShopShelvesActivity.class,
                new Intent().putExtra("enter_type", type)).setup().get();
        // Waits on the screen so its list has loaded before callers read or tap it.
        Host.awaitNext(shelf, 1000);
        return shelf;
    }

}
