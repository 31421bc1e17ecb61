/*
 * Drives the cart tab of MainActivity against a stub backend that starts with a signed-in user.
 * Each test reaches the tab the way a finished cart purchase does, then checks out, deletes items
 * or raises a count. It reads both the screens and the stub's state, locking the state while
 * reading because the backend runs on its own thread. The last two tests build the
 * checkout-options screen from a real checkout's intent and compare keeping the tea in the depot
 * with delivery to an address.
 */
package com.weltelin.www.cart;

import static com.weltelin.www.testing.UnreachedHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.google.gson.Gson;
import com.weltelin.www.R;
import com.weltelin.www.components.cart.CartDetailsActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.servermodels.CartChooseSize;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.PayAreaTest;
import com.weltelin.www.testing.UnreachedHost;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Starts the backend with a signed-in account and returns it, so tests can read and change
        // its state.
        server = UnreachedHost.startSignedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cart tab as a cart purchase's result screen opens it, its list loaded. */
    private View cartTab() {
        // A result screen of type pay_cart_tea; its finish button starts an intent that deliver
        // hands to main, which then opens the cart tab.
        Activity result = Robolectric.buildActivity(BuyTeaResultActivity.class,
                new Intent().putExtra("extra_type", "pay_cart_tea")).setup().get();
        result.findViewById(R.id.ll_result_finished).performClick();
        UnreachedHost.deliver(result, main);
        // Waits until the cart list exists and shows rows, because the cart loads from the
        // backend.
        Host.runUntil(() -> {
            RecyclerView list = main.get().findViewById(R.id.rv_cart_goods_list);
            return list != null && list.getChildCount() > 0;
        });
        // The list's grandparent is taken as the cart's root, so the title, total and button
        // lookups stay inside the cart.
        return (View) main.get().findViewById(R.id.rv_cart_goods_list).getParent().getParent();
    }

    @Test
    public void aChosenCartItemBecomesAnOrderToConfirm() throws Exception {
        View cart = cartTab();
        assertEquals("购物车(2)", text(cart, R.id.tv_my_cart_title));
        // findViewById returns the first match in the tree, here the first row's checkbox, which
        // chooses that item.
        cart.findViewById(R.id.rl_cart_list_checkbox).performClick();
        assertEquals("¥420", text(cart, R.id.tv_cart_total_money));
        cart.findViewById(R.id.btn_cart_balance).performClick();

        Intent confirm = UnreachedHost.awaitStart(main.get());
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("pay_cart_tea", confirm.getStringExtra("extra_result_type"));
        assertEquals("420.00", confirm.getStringExtra("extra_actual_paid"));
        // Checkout has made one order on the stub that holds the chosen item, while both items
        // stay in the cart until payment.
        synchronized (server.state()) {
            Model.CartOrder order = server.state().cartOrders.get(0);
            assertEquals(order.orderId, confirm.getStringExtra("extra_order_id"));
            assertEquals("9601", order.items.get(0).id);
            assertEquals(2, server.state().cartItems.size());
        }

        Activity confirmed = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        confirmed.findViewById(R.id.btn_pay_now).performClick();
        // Pay now opens the payment screen; an account is chosen, the payment is confirmed, and
        // the code the stub sent is typed in to finish.
        Activity pay = Host.next(confirmed);
        Host.runUntil(() -> pay.findViewById(R.id.rl_account_choose).isShown());
        PayAreaTest.tap(pay, R.id.rl_account_choose);
        Activity sms = PayAreaTest.tapToNext(pay, R.id.btn_confirm_pay);
        PayAreaTest.type(sms, R.id.et_verification_code, server.lastSmsCode("13800000001"));
        assertEquals(BuyTeaResultActivity.class, PayAreaTest.tapToNext(sms, R.id.btn_confirm_verification).getClass());
        synchronized (server.state()) {
            assertEquals("the paid item left the cart", 1, server.state().cartItems.size());
            // compareTo ignores BigDecimal scale, so a stored 4580.00 still equals 4580.
            assertEquals(0, new BigDecimal("4580").compareTo(server.state().user("1001").balance));
        }
    }

    @Test
    public void checkingOutAgainAfterComingBackOrdersTheChosenItemOnce() {
        View cart = cartTab();
        cart.findViewById(R.id.rl_cart_list_checkbox).performClick();
        cart.findViewById(R.id.btn_cart_balance).performClick();
        UnreachedHost.awaitStart(main.get());
        // Pausing and resuming main reloads the cart; the wait ends once the first row no longer
        // shows its selected mark, so the next tap chooses the item afresh.
        main.pause().resume();
        Host.runUntil(() -> !list().getChildAt(0).findViewById(R.id.iv_cart_list_select).isShown());
        cart.findViewById(R.id.rl_cart_list_checkbox).performClick();
        cart.findViewById(R.id.btn_cart_balance).performClick();
        Intent confirm = UnreachedHost.awaitStart(main.get());
        assertEquals("420.00", confirm.getStringExtra("extra_actual_paid"));
        // The order carries one item and the same amount, so the earlier checkout did not add the
        // item twice.
        assertEquals(1, ((List<?>) Parcels.unwrap(confirm.getParcelableExtra("extra_cart_view_model"))).size());
    }

    private RecyclerView list() {
        return main.get().findViewById(R.id.rv_cart_goods_list);
    }

    @Test
    public void editModeDeletesTheMarkedItemAndTheInvalidOneIsClearedApart() {
        View cart = cartTab();
        // Turns on edit mode; the test waits for a single row before marking that row for
        // deletion.
        cart.findViewById(R.id.tv_my_cart_finish).performClick();
        Host.runUntil(() -> list().getChildCount() == 1);
        list().getChildAt(0).findViewById(R.id.rl_cart_list_checkbox).performClick();
        assertEquals("删除(1)", text(cart, R.id.btn_cart_balance));
        cart.findViewById(R.id.btn_cart_balance).performClick();
        Host.runUntil(() -> "购物车(1)".equals(text(cart, R.id.tv_my_cart_title)));
        assertEquals("成功刪除商品", ShadowToast.getTextOfLatestToast());

        // Once one item is gone, the remaining row must show the link that clears invalid goods.
        Host.runUntil(() -> list().getChildCount() == 1
                && list().getChildAt(0).findViewById(R.id.tv_clear_invalid_goods).isShown());
        list().getChildAt(0).findViewById(R.id.tv_clear_invalid_goods).performClick();
        // Clearing it empties the cart, which then shows the empty-cart view and its browse
        // button, and the stub holds no cart items.
        Host.runUntil(() -> cart.findViewById(R.id.ll_no_result).isShown());
        assertEquals("购物车还是空的", text(cart, R.id.tv_no_result));
        assertTrue(cart.findViewById(R.id.btn_cart_go_look).isShown());
        synchronized (server.state()) {
            assertTrue(server.state().cartItems.isEmpty());
        }
    }

    @Test
    public void aRaisedCountIsSavedAndCheckingOutMoreThanIsLeftIsRefused() {
        View cart = cartTab();
        list().getChildAt(0).findViewById(R.id.tv_cart_tea_count_plus).performClick();
        // The plus tap saves the new count on the server; the test waits until the stub records 3.
        Host.runUntil(() -> {
            synchronized (server.state()) {
                return server.state().cartItems.get(0).count == 3;
            }
        });
        synchronized (server.state()) {
            // Leaves fewer slices on sale than the cart now asks for.
            server.state().listings.get(0).waitCount = 2;
        }
        list().getChildAt(0).findViewById(R.id.rl_cart_list_checkbox).performClick();
        // ¥630 is three items at the unit price that made ¥420 for two: 3 × 210.
        assertEquals("¥630", text(cart, R.id.tv_cart_total_money));
        cart.findViewById(R.id.btn_cart_balance).performClick();
        // Checkout is refused with a toast and a warning popup; acknowledging the popup closes it,
        // and no order is made.
        Host.runUntil(() -> UnreachedHost.popup() != null);
        assertEquals("部分商品库存不足，请修改数量", ShadowToast.getTextOfLatestToast());
        PopupWindow warning = UnreachedHost.popup();
        warning.getContentView().findViewById(R.id.ll_cart_warn_know).performClick();
        assertFalse(warning.isShowing());
        synchronized (server.state()) {
            assertTrue(server.state().cartOrders.isEmpty());
        }
    }

    /**
     * The checkout-options screen built with what it reads: the reply to bulkPayV31 for the chosen
     * items (extra_cart_choose_size; here the first item's, with or without a default address)
     * and those items (extra_cart_view_model).
     */
    private CartDetailsActivity cartDetails(boolean withAddress) {
        // Checks out the first item and, in place of the confirm screen, builds the
        // checkout-options screen from that order id and its items plus a hand-written reply;
        // addressId is "0" when withAddress is false.
        cartTab().findViewById(R.id.rl_cart_list_checkbox).performClick();
        main.get().findViewById(R.id.btn_cart_balance).performClick();
        Intent confirm = UnreachedHost.awaitStart(main.get());
        String reply = "{\"orderId\":\"" + confirm.getStringExtra("extra_order_id") + "\",\"teaTotalPrice\":\"420.00\","
                + (withAddress ? "\"addressId\":\"7001\",\"addressee\":\"王小明\",\"telephone\":\"13800000001\","
                + "\"address\":\"云南省昆明市盘龙区北京路100号\"}" : "\"addressId\":\"0\"}");
        Intent intent = new Intent(main.get(), CartDetailsActivity.class)
                .putExtra("extra_cart_choose_size", Parcels.wrap(new Gson().fromJson(reply, CartChooseSize.class)))
                .putExtra("extra_cart_view_model", (android.os.Parcelable) confirm.getParcelableExtra("extra_cart_view_model"));
        return Robolectric.buildActivity(CartDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void keptInTheDepotTheOrderIsPricedAtItsTea() {
        CartDetailsActivity details = cartDetails(true);
        // With no save method chosen, the amount stays the tea's 420.00 for 2 slices, and the
        // saved order records save_method_depot.
        details.findViewById(R.id.btn_cart_details_pay).performClick();
        Intent confirm = UnreachedHost.awaitStart(details);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("420.00", confirm.getStringExtra("extra_actual_paid"));
        assertEquals("2", confirm.getStringExtra("extra_count_slice"));
        assertEquals("save_method_depot", confirm.getStringExtra("extra_save_method"));
        synchronized (server.state()) {
            assertEquals("save_method_depot", server.state().cartOrders.get(0).saveMethod);
        }
    }

    @Test
    public void deliveryNeedsAnAddressAndAddsTheDeliveryFee() {
        Model.Address saved;
        synchronized (server.state()) {
            // Removes the first saved address so the screen starts without one; it is put back
            // before the editor's result returns.
            saved = server.state().addresses.remove(0);
        }
        CartDetailsActivity details = cartDetails(false);
        details.findViewById(R.id.layout_save_method).findViewById(R.id.save_choice_delivery).performClick();
        assertTrue(details.findViewById(R.id.rl_add_address).isShown());
        details.findViewById(R.id.btn_cart_details_pay).performClick();
        // Paying with delivery chosen and no address is refused with the please-add-address toast.
        assertEquals(details.getString(R.string.please_add_address), ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.rl_add_address).performClick();
        Intent editor = shadowOf(details).getNextStartedActivity();
        assertEquals(EditAddrActivity.class.getName(), editor.getComponent().getClassName());
        synchronized (server.state()) {
            server.state().addresses.add(saved);
        }
        // Simulates the address editor returning OK; the screen then fetches the addresses again
        // and shows the restored one.
        shadowOf(details).receiveResult(editor, Activity.RESULT_OK, null);
        Host.runUntil(() -> details.findViewById(R.id.layout_address).isShown());
        assertEquals("云南省昆明市盘龙区北京路100号", ((TextView) details.findViewById(R.id.addr_detail)).getText().toString());
        details.findViewById(R.id.btn_cart_details_pay).performClick();
        Intent confirm = UnreachedHost.awaitStart(details);
        // 440.00 is the tea's 420.00 plus a 20.00 delivery fee.
        assertEquals("440.00", confirm.getStringExtra("extra_actual_paid"));
        synchronized (server.state()) {
            List<Model.CartOrder> orders = server.state().cartOrders;
            // The newest order is this delivery order, and it records the chosen address.
            assertEquals(confirm.getStringExtra("extra_order_id"), orders.get(orders.size() - 1).orderId);
            assertEquals("7001", orders.get(orders.size() - 1).addressId);
        }
    }
}
