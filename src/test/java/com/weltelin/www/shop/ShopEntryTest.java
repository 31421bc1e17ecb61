/*
 * Covers how a user reaches a shop: binding one from the no-shop screen, skipping the binding, an
 * owner choosing his current shop, and the profile page's shop entry. Robolectric only records the
 * activities a screen starts, so the tests build each next screen themselves from the recorded
 * intent and hand results back with receiveResult. Server state is changed and read only under its
 * lock. pickRegion works the region popup, which binding needs before any shop can be picked.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.BindShopActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopOwnerActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserSubActivity;
import com.weltelin.www.components.discovery.mineshop.SelectCurrentShopActivity;
import com.weltelin.www.components.discovery.mineshop.ShopDetailActivity;
import com.weltelin.www.components.profile.ProfileFragment;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopShelvesActivity;
import com.weltelin.www.servermodels.Shop;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J32: entering my shop, binding one, choosing the current shop. */
public class ShopEntryTest extends ShopTest {
    /** A user without a shop binds one in 广州市 from the 老茶专区 screen and lands in the storefront. */
    @Test
    public void userBindsShopAndEntersStorefront() throws Exception {
        synchronized (server.state()) {
            // Clearing the bound shop puts user 1001 in the no-shop case the bind screen is for.
            server.state().user("1001").shopId = null;
        }
        ShopLogin.signIn("1001", "13800000001");
        Activity sub = Robolectric.buildActivity(MineShopUserSubActivity.class).setup().get();
        ShopLogin.tap(sub, R.id.btn_mine_shop_user_bind);
        Intent bindIntent = shadowOf(sub).getNextStartedActivityForResult().intent;
        // The bind screen is built from the exact intent the sub screen asked to start, so any
        // extras it passes carry over.
        Activity bind = Robolectric.buildActivity(BindShopActivity.class, bindIntent).setup().get();
        pickRegion(bind, 0);
        // The shop popup lists the shops of the chosen region; its first row is picked.
        ShopLogin.tap(bind, R.id.ll_choose_store);
        ((ListView) popup().findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        ShopLogin.tap(bind, R.id.btn_commit_choose_place_store);
        // The bind screen finishes itself after the server accepts, so the test runs until then
        // before checking the toast.
        Host.runUntil(bind::isFinishing);

        assertEquals("绑定门店成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // The first shop under 广州市 is 3002, which the server now stores as the user's shop.
            assertEquals("3002", server.state().user("1001").shopId);
        }
        // Hands the bind screen's own result back to the waiting sub screen, as the framework
        // would after it closed.
        shadowOf(sub).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        // On RESULT_OK the sub screen opens the storefront and closes itself.
        assertEquals(MineShopUserActivity.class, Host.next(sub).getClass());
        assertTrue(sub.isFinishing());
    }

    /** Committing before choosing a region or a shop only prompts; a region without shops says so. */
    @Test
    public void bindingNeedsRegionAndShop() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity bind = Robolectric.buildActivity(BindShopActivity.class).setup().get();
        // With no region chosen, commit only prompts and nothing is sent.
        ShopLogin.tap(bind, R.id.btn_commit_choose_place_store);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        pickRegion(bind, 0); // 广州市: a shop picked there is dropped when the region changes
        ShopLogin.tap(bind, R.id.ll_choose_store);
        ((ListView) popup().findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        pickRegion(bind, 1); // 韶关市: no shop there
        ShopLogin.tap(bind, R.id.ll_choose_store);
        assertEquals("没有所选地区的门店", ShadowToast.getTextOfLatestToast());
        ShopLogin.tap(bind, R.id.btn_commit_choose_place_store);
        // The shop picked under 广州市 was cleared by the region change, so commit asks for a shop
        // and the server keeps the user's old 3001.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertEquals("3001", server.state().user("1001").shopId);
        }
    }

    /** Skipping the binding is remembered and opens the storefront. */
    @Test
    public void userSkipsBinding() throws Exception {
        BankApplication app = ShopLogin.signIn("1001", "13800000001");
        Activity sub = Robolectric.buildActivity(MineShopUserSubActivity.class).setup().get();
        ShopLogin.tap(sub, R.id.btn_mine_shop_user_no_bind);
        // The choice is kept on the application object, not only on the screen.
        assertTrue(app.isClickNoBindShopButton());
        assertEquals(MineShopUserActivity.class.getName(),
                shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    /** An owner picks the current shop; his shop page leads to its shelf and to the shop market. */
    @Test
    public void ownerPicksShopAndOpensShelvesAndMarket() throws Exception {
        BankApplication app = ShopLogin.signIn("1002", "13800000002");
        // Two of the owner's shops, parsed by Gson into the app's Shop model and passed as the
        // list extra the selection screen reads.
        ArrayList<Shop> shops = new Gson().fromJson("[{\"shopId\":\"3001\",\"shopName\":\"青山茶庄\",\"depotId\":\"4001\"},"
                + "{\"shopId\":\"3003\",\"shopName\":\"青山茶庄广州店\",\"depotId\":\"4002\"}]",
                new TypeToken<ArrayList<Shop>>() { }.getType());
        Activity select = Robolectric.buildActivity(SelectCurrentShopActivity.class,
                new Intent().putExtra("shop_list", shops)).setup().get();
        // Opening the screen leaves 3001 current until a row is tapped.
        assertEquals("3001", app.getCurrentShopId());
        RecyclerView list = select.findViewById(R.id.rv_select_current_shop);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out by hand; without this findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ShopLogin.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_current_shop_parent));
        // Tapping row 1 makes 3003 current at once, before the enter button is pressed.
        assertEquals("3003", app.getCurrentShopId());
        ShopLogin.tap(select, R.id.btn_enter_shop);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // Sets 3001 back as current shop so the owner page opens for it.
        app.saveCurrentShopId("3001");
        Activity owner = Robolectric.buildActivity(MineShopOwnerActivity.class).setup().get();
        ShopLogin.tap(owner, R.id.ll_mine_shop_owner_selling);
        Intent shelves = shadowOf(owner).getNextStartedActivity();
        assertEquals(ShopShelvesActivity.class.getName(), shelves.getComponent().getClassName());
        // The shelves intent carries the myShopOrder string resource as enter_type, the value that
        // opens the storefront shelf.
        assertEquals(app.getString(R.string.myShopOrder), shelves.getStringExtra("enter_type"));
        ShopLogin.tap(owner, R.id.ll_mine_shop_owner_market);
        assertEquals(ShopMarketActivity.class.getName(),
                shadowOf(owner).getNextStartedActivity().getComponent().getClassName());
    }

    /** Me›我的店铺 for a user who owns no shop asks for his shop and opens the shop he is bound to. */
    @Test
    public void userOpensHisBoundShop() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity me = Robolectric.buildActivity(MeHost.class).setup().get();
        ((MeHost) me).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProfileFragment()).commitNow();
        Host.awaitNext(me, 1000);
        ShopLogin.tap(me, R.id.ll_bind_shop);
        Activity shop = Host.awaitNext(me, 1500);
        // User 1001 owns no shop, so the entry leads to the detail of the shop he is bound to.
        assertEquals(ShopDetailActivity.class, shop.getClass());
    }

    /** A screen of the app that hosts the Me page, as MainActivity's tab does. */
    public static class MeHost extends BaseActivity {
    }

    /** Opens the region popup and picks a city of its first province (广东省). */
    private static void pickRegion(Activity bind, int city) throws Exception {
        // The city's index is passed as both the clicked position and the row id.
        ShopLogin.tap(bind, R.id.ll_choose_place);
        ((ListView) popup().findViewById(R.id.lv_city)).performItemClick(null, city, city);
        // Gives the screen time to handle the chosen city before the caller goes on.
        Host.awaitNext(bind, 800);
    }

}
