package com.weltelin.www.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.RealTabHost;
import com.weltelin.www.testing.UnreachedHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CartTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        UnreachedHost.startApp();
        UnreachedHost.signIn("1001", "13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cart tab as a cart purchase's result screen opens it, its list loaded. */
    private View cartTab() {
        Activity result = Robolectric.buildActivity(BuyTeaResultActivity.class,
                new Intent().putExtra("extra_type", "pay_cart_tea")).setup().get();
        result.findViewById(R.id.ll_result_finished).performClick();
        UnreachedHost.deliver(result, main);
        Host.runUntil(() -> {
            RecyclerView list = main.get().findViewById(R.id.rv_cart_goods_list);
            return list != null && list.getChildCount() > 0;
        });
        return (View) main.get().findViewById(R.id.rv_cart_goods_list).getParent().getParent();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenCartItemBecomesAnOrderToConfirm() {
        View cart = cartTab();
        assertEquals("购物车(2)", text(cart, R.id.tv_my_cart_title));
        cart.findViewById(R.id.rl_cart_list_checkbox).performClick();
        assertEquals("¥420", text(cart, R.id.tv_cart_total_money));
        cart.findViewById(R.id.btn_cart_balance).performClick();

        Intent confirm = UnreachedHost.awaitStart(main.get());
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("pay_cart_tea", confirm.getStringExtra("extra_result_type"));
        assertEquals("420.00", confirm.getStringExtra("extra_actual_paid"));
        synchronized (server.state()) {
            Model.CartOrder order = server.state().cartOrders.get(0);
            assertEquals(order.orderId, confirm.getStringExtra("extra_order_id"));
            assertEquals("9601", order.items.get(0).id);
            assertEquals(1, server.state().cartItems.size());
        }
    }
}
