/*
 * These tests drive the storefront, MineShopUserActivity, as user 1001. Each one builds the
 * screen, waits with Host.awaitNext for its loads, taps through rows, popups and buttons, and then
 * checks the visible texts, toasts and started screens. Server-side effects are read from
 * server.state() while holding its monitor, the same lock cartCount takes. The helpers search
 * through the keyboard's search action, sum a user's cart counts on the server, and gather every
 * non-empty text under a view.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.stub.server.Model.ShopOrder;
import com.weltelin.www.components.discovery.mineshop.MineShopUserOrderActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.mineshop.MineShopUserActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J33: the shop storefront with filters, search and the cart popup. */
public class StorefrontTest extends ShopTest {
    /** Browse the bound shop's storefront, put a tea in the cart, look at the cart, check out. */
    @Test
    public void browseAddToCartAndCheckout() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity shop = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(shop, 1500);
        // The first goods row is the seeded 7572 tea at 17,000 per 饼.
        assertTrue(Screens.visibleTexts(shop).containsAll(Arrays.asList("2019 大益 7572 熟茶", "¥17,000.00/饼", "x1饼")));

        ShopLogin.tap(row(shop, R.id.rv_shop_user_goods_list, 0).findViewById(R.id.tv_count_plus));
        Host.awaitNext(shop, 800);
        // cartCount sums the counts over all of 1001's cart lines, so 1 means one 饼 in total,
        // whatever the number of lines.
        assertEquals(1, cartCount("1001"));
        // The bottom bar shows the selection and its total: 1 × 17,000 gives ¥17,000, and checkout
        // shows (1).
        assertTrue(Screens.visibleTexts(shop).containsAll(Arrays.asList("已选：1饼", "¥17,000", "结算(1)")));

        ShopLogin.tap(shop, R.id.tv_shop_user_open);
        Host.awaitNext(shop, 800);
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cart.isShowing());
        assertTrue(texts(cart.getContentView()).containsAll(Arrays.asList("2019 大益 7572 熟茶", "1")));

        ShopLogin.tap(shop, R.id.btn_shop_user_balance);
        Activity order = Host.awaitNext(shop, 1500);
        assertEquals(MineShopUserOrderActivity.class, order.getClass());
        synchronized (server.state()) {
            // Checkout placed one unpaid order whose first item is sell 6101. That sell's
            // waitCount is back to 0, and the server's cart is empty.
            ShopOrder placed = server.state().shopOrders.get(0);
            assertEquals("unpaid", placed.state);
            assertEquals("6101", placed.items.get(0).sellId);
            assertEquals(0, server.state().shopSells.get(0).waitCount);
            assertTrue(server.state().shopCartItems.isEmpty());
        }
    }

    /** Signs in 1001, adds the first tea and opens the cart popup; returns the storefront. */
    private Activity storefrontWithOneTeaInCart() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity shop = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(shop, 1500);
        ShopLogin.tap(row(shop, R.id.rv_shop_user_goods_list, 0).findViewById(R.id.tv_count_plus));
        Host.awaitNext(shop, 800);
        ShopLogin.tap(shop, R.id.tv_shop_user_open);
        Host.awaitNext(shop, 800);
        return shop;
    }

    /** The cart popup's lines, laid out so that their rows exist. */
    private static ListView laidOutLines(PopupWindow cart) {
        ListView lines = cart.getContentView().findViewById(R.id.rv_pw_select_buy_tea);
        // A ListView creates no child rows until it is measured and laid out, so without these two
        // calls getChildAt(0) would be null. measure(0, 0) passes unspecified specs, and a 480 by
        // 200 box leaves room for the first line.
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 200);
        return lines;
    }

    /** Taking the count to zero in the cart popup empties the cart and closes the popup. */
    @Test
    public void cartPopupRemovesTea() throws Exception {
        Activity shop = storefrontWithOneTeaInCart();
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = laidOutLines(cart);
        // Minus on the only line takes its count from 1 to 0.
        ShopLogin.tap(lines.getChildAt(0).findViewById(R.id.tv_count_minus));
        Host.awaitNext(shop, 800);
        assertFalse(cart.isShowing());
        assertEquals(0, cartCount("1001"));
        assertTrue(Screens.visibleTexts(shop).contains("结算(0)"));
    }

    /** Plus on a cleared count in the cart popup gives 1 and keeps the tea in the cart. */
    @Test
    public void cartPopupPlusOnClearedCount() throws Exception {
        Activity shop = storefrontWithOneTeaInCart();
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = laidOutLines(cart);
        EditText count = lines.getChildAt(0).findViewById(R.id.et_has_count);
        // An empty count is expected to read as 0, so the plus below should show 1, not fail on
        // the empty text.
        count.setText("");
        ShopLogin.tap(lines.getChildAt(0).findViewById(R.id.tv_count_plus));
        Host.awaitNext(shop, 800);
        assertTrue(cart.isShowing());
        assertEquals("1", count.getText().toString());
        assertEquals(1, cartCount("1001"));
    }

    /** Type filter, search with and without a result, and checking out an empty cart. */
    @Test
    public void filterSearchAndEmptyCheckout() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity shop = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(shop, 1500);
        // With nothing in the cart, checkout only shows a toast.
        ShopLogin.tap(shop, R.id.btn_shop_user_balance);
        Host.awaitNext(shop, 800);
        assertEquals("请选择要购买的茶品", ShadowToast.getTextOfLatestToast());

        // Row 1 of the type strip is 生茶. The storefront has no such tea, so its empty text shows.
        ShopLogin.tap(row(shop, R.id.rv_horizontal_tea_type, 1).findViewById(R.id.tv_tea_type)); // 生茶
        Host.awaitNext(shop, 800);
        assertTrue(Screens.visibleTexts(shop).contains("当前没有更多的茶品"));

        ShopLogin.tap(row(shop, R.id.rv_horizontal_tea_type, 2).findViewById(R.id.tv_tea_type)); // 熟茶
        Host.awaitNext(shop, 800);
        ShopLogin.tap(shop, R.id.ll_shop_market_year_choose);
        View years = popup();
        ((GridView) years.findViewById(R.id.gv_year_choose)).performItemClick(null, 2, 2); // 全部, 2020, 2019, 2018
        // Price-up is toggled before confirm, so the sort and the year are applied together.
        ShopLogin.tap(years.findViewById(R.id.tv_mf_price_up));
        ShopLogin.tap(years.findViewById(R.id.tv_mf_confirm));
        Host.awaitNext(shop, 800);
        assertTrue(Screens.visibleTexts(shop).containsAll(Arrays.asList("2019", "2019 大益 7572 熟茶")));
        search(shop, "7572");
        assertTrue(Screens.visibleTexts(shop).contains("2019 大益 7572 熟茶"));
        search(shop, "白茶");
        // A search with no match shows the no-search view and hides the goods list, rather than
        // showing an empty list.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_mine_shop_user_no_search).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.rv_shop_user_goods_list).getVisibility());
    }

    /** The message icon opens the shop's message page that the server names. */
    @Test
    public void messageIconOpensShopPage() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity shop = Robolectric.buildActivity(MineShopUserActivity.class).setup().get();
        Host.awaitNext(shop, 1500);
        ShopLogin.tap(shop, R.id.iv_message);
        Activity web = Host.awaitNext(shop, 1500);
        assertEquals(WebDetailActivity.class, web.getClass());
        // toUri(0) writes the intent with its extras, so the check passes if myShopMsgUrl appears
        // anywhere in them.
        assertTrue(web.getIntent().toUri(0).contains("myShopMsgUrl"));
    }

    private void search(Activity shop, String key) throws Exception {
        EditText input = shop.findViewById(R.id.et_search_key);
        input.setText(key);
        // onEditorAction runs the field's editor-action listener, as pressing the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.awaitNext(shop, 800);
    }

    private int cartCount(String userId) {
        synchronized (server.state()) {
            // Other users' cart lines are filtered out. With no lines the sum is 0.
            return server.state().shopCartItems.stream().filter(i -> i.userId.equals(userId)).mapToInt(i -> i.count).sum();
        }
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // The walk is depth first, with a view's own text before its children's. Visibility is not
        // checked, so texts of hidden views are included too.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
