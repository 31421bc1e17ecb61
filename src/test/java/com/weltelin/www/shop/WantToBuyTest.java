/*
 * These tests post want-to-buys through the tea list (AskBuyActivity), the spec screen
 * (AskBuyTeaSpecActivity) and the release screen (AskBuyReleaseSc). One post comes from a user's
 * storefront and one from an owner's shop market. Each post is checked in
 * server.state().wantToBuys, whose market, user, shop, tea and count fields show which path made
 * it. Other tests cover the spec screen's count, price and shop checks with their toasts, and the
 * tea list's name search.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.weltelin.stub.server.Model.WantToBuy;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.AskBuyActivity;
import com.weltelin.www.components.discovery.mineshop.AskBuyReleaseSc;
import com.weltelin.www.components.discovery.mineshop.AskBuyTeaSpecActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopOwnerActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserAskBuyActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J35: posting a want-to-buy (求购). */
public class WantToBuyTest extends ShopTest {
    /** From the storefront's 发布求购 row: pick a tea and a spec, count and price; the shop's owner sees it. */
    @Test
    public void userPostsWantToBuyToHisShop() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity shop = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(shop, 1500);
        // Row 1 of the storefront's goods list is the 发布求购 row, and the whole row is tapped.
        ShopLogin.tap(row(shop, R.id.rv_shop_user_goods_list, 1));
        Activity askBuy = Host.awaitNext(shop, 1500);
        assertEquals(AskBuyActivity.class, askBuy.getClass());
        // The tea list loads after the screen starts, so a second wait runs before its texts are
        // read.
        Host.awaitNext(askBuy, 1000);
        assertTrue(Screens.visibleTexts(askBuy).containsAll(Arrays.asList("2018", "2018 大益 7542 生茶", "2019 大益 7572 熟茶")));

        ShopLogin.tap(row(askBuy, R.id.rv_mine_shop_user_ask_buy, 2).findViewById(R.id.ll_ask_buy_item_parent));
        Activity spec = Host.awaitNext(askBuy, 1500);
        assertEquals(AskBuyTeaSpecActivity.class, spec.getClass());
        Host.awaitNext(spec, 800);
        assertTrue(Screens.visibleTexts(spec).containsAll(Arrays.asList("按饼求购", "按片求购", "市场参考价¥25200.00/饼")));
        // The count starts at 1, so one tap on add makes it 2, which the server later records.
        ShopLogin.tap(spec, R.id.tv_ask_buy_add);
        type(spec, R.id.et_ask_buy_unit_price, "24000");
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        assertEquals(AskBuyReleaseSc.class, Host.awaitNext(spec, 1500).getClass());
        synchronized (server.state()) {
            WantToBuy posted = server.state().wantToBuys.get(0);
            // A post from the storefront is marked myShopOrder and goes to shop 3001, the shop
            // user 1001 is bound to. Tea 2101 comes from row 2 picked above.
            assertEquals(Arrays.asList("myShopOrder", "1001", "3001", "2101", 2),
                    Arrays.asList(posted.market, posted.userId, posted.shopId, posted.teaId, posted.count));
            // compareTo is used so that a different scale, such as 24000.00, still matches.
            assertEquals(0, posted.unitPrice.compareTo(new java.math.BigDecimal("24000")));
        }

        BankApplication app = owner("1002", "13800000002", "3001");
        Activity owner = Robolectric.buildActivity(MineShopOwnerActivity.class).setup().get();
        Host.awaitNext(owner, 800);
        // The owner of shop 3001 sees the post as one new message on his shop screen.
        assertTrue(Screens.visibleTexts(owner).contains("您有1条新消息"));
    }

    /** From the shop market's 发布求购 row an owner asks the market for tea for his current shop. */
    @Test
    public void ownerPostsWantToBuyOnMarket() throws Exception {
        BankApplication app = owner("1002", "13800000002", "3001");
        Activity market = Robolectric.buildActivity(ShopMarketActivity.class).setup().get();
        Host.awaitNext(market, 1500);
        // Only the bottom part of market row 1 is tapped to open the tea list.
        ShopLogin.tap(row(market, R.id.rv_shop_market_list, 1).findViewById(R.id.ll_mine_shop_user_bottom_parent));
        Activity askBuy = Host.awaitNext(market, 1500);
        Host.awaitNext(askBuy, 1000);
        ShopLogin.tap(row(askBuy, R.id.rv_mine_shop_user_ask_buy, 0).findViewById(R.id.ll_ask_buy_item_parent));
        Activity spec = Host.awaitNext(askBuy, 1500);
        Host.awaitNext(spec, 800);
        type(spec, R.id.et_ask_buy_unit_price, "8000");
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        assertEquals(AskBuyReleaseSc.class, Host.awaitNext(spec, 1500).getClass());
        synchronized (server.state()) {
            WantToBuy posted = server.state().wantToBuys.get(0);
            // A post from the market is marked shopShopOrder, with the owner 1002 as its user and
            // his current shop 3001. It has the default count of 1 because add was not tapped.
            assertEquals(Arrays.asList("shopShopOrder", "1002", "3001", "2301", 1),
                    Arrays.asList(posted.market, posted.userId, posted.shopId, posted.teaId, posted.count));
        }
    }

    /** The older want-to-buy list, which nothing in the app opens, as the host starts it: the header's first type and year pick the teas. */
    @Test
    public void theOlderWantToBuyListOpensATeasSpec() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity list = Robolectric.buildActivity(MineShopUserAskBuyActivity.class).setup().get();
        Host.awaitNext(list, 1500);
        ShopLogin.tap(row(list, R.id.rv_mine_shop_user_ask_buy, 0).findViewById(R.id.ll_ask_buy_item_parent));
        assertEquals(AskBuyTeaSpecActivity.class, Host.awaitNext(list, 1500).getClass());
    }

    /** The spec screen checks count and price before sending; a user without a shop is refused. */
    @Test
    public void countPriceAndShopAreChecked() throws Exception {
        synchronized (server.state()) {
            // The user's shop is cleared on the server before sign-in, so the signed-in app user
            // has no shop.
            server.state().user("1001").shopId = null;
        }
        ShopLogin.signIn("1001", "13800000001");
        AppConfig.needRefresh = true;
        // The spec screen is built directly, with the spu id and name extras it reads, without
        // passing through the tea list.
        Activity spec = Robolectric.buildActivity(AskBuyTeaSpecActivity.class, new Intent()
                .putExtra("extra_spu_id", "2002").putExtra("extra_spu_name", "2019 大益 7572 熟茶")).setup().get();
        Host.awaitNext(spec, 800);
        EditText count = spec.findViewById(R.id.et_ask_buy_number);
        EditText price = spec.findViewById(R.id.et_ask_buy_unit_price);
        // Minus at the lowest count shows a toast and keeps the count at 1.
        ShopLogin.tap(spec, R.id.tv_ask_buy_minus);
        assertEquals("求购数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        // With a count of 1 and no price, the price toast is the one shown.
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        assertEquals("请输入求购价格", ShadowToast.getTextOfLatestToast());
        // With a price given, a count of 0 and an empty count each get their own toast.
        count.setText("0");
        price.setText("200");
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        assertEquals("求购数量不能少于1", ShadowToast.getTextOfLatestToast());
        count.setText("");
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        assertEquals("请输入求购数量", ShadowToast.getTextOfLatestToast());

        count.setText("3");
        ShopLogin.tap(spec, R.id.btn_ask_buy_next);
        // Valid input from a user without a shop starts no screen within 800 ms, shows the
        // bind-shop toast and leaves the server with no post.
        assertEquals(null, Host.awaitNext(spec, 800));
        assertEquals("请先绑定门店", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertTrue(server.state().wantToBuys.isEmpty());
        }
    }

    /** The tea list is searched by name; a name with no tea shows the empty view. */
    @Test
    public void searchTeas() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        AppConfig.needRefresh = true;
        Activity askBuy = Robolectric.buildActivity(AskBuyActivity.class).setup().get();
        Host.awaitNext(askBuy, 1000);
        // The search icon is tapped before the key field is used.
        ShopLogin.tap(askBuy, R.id.iv_ask_buy_search);
        EditText key = askBuy.findViewById(R.id.et_search_key);
        key.setText("白莲");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.awaitNext(askBuy, 800);
        assertTrue(Screens.visibleTexts(askBuy).contains("2020 新品 金针白莲"));
        // A search replaces the list, so teas that do not match disappear from the visible texts.
        assertFalse(Screens.visibleTexts(askBuy).contains("2018 大益 7542 生茶"));
        key.setText("白茶");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.awaitNext(askBuy, 800);
        // A name that matches no tea shows the list's empty text.
        assertTrue(Screens.visibleTexts(askBuy).contains("没有找到相关的茶品"));
    }

}
