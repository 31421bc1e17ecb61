/*
 * Follows a storefront purchase from the product detail to payment, then checks what cancelling, a
 * missing address and a balance payment do to the test server's orders, listings, balance and
 * holdings. placeOrder builds the detail for listing 6101, puts one cake in the cart and returns
 * the confirm screen that the other tests then drive. Server state is set before sign-in and
 * checked afterwards, always under its lock.
 */
package com.weltelin.www.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltelin.stub.server.Model.Holding;
import com.weltelin.stub.server.Model.ShopOrder;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.mineshop.MineShopUserBuySc;
import com.weltelin.www.components.discovery.mineshop.MineShopUserDetailActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserOrderActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.PayAreaTest;
import com.weltelin.www.testing.Screens;
import com.weltelin.www.testing.ShopLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

/** J34: a shop product's detail, ordering it and going to pay. */
public class ShopOrderTest extends ShopTest {
    /** From the product page: one more in the cart, check out, pick the address, go to pay. */
    @Test
    public void detailOrderAndPay() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity detail = Robolectric.buildActivity(MineShopUserDetailActivity.class,
                new Intent().putExtra("extra_id", "6101")).setup().get();
        Host.awaitNext(detail, 1500);
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("2019 大益 7572 熟茶", "（1饼=84片）")));
        // its three parameter rows are laid out, none cut off
        RecyclerView parameters = detail.findViewById(R.id.rv_pre_tea_parameter);
        assertEquals(3, parameters.getChildCount());
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("年份", "类型", "门店")));
        ShopLogin.tap(detail, R.id.tv_count_plus);
        Host.awaitNext(detail, 800);
        // One plus tap puts one cake at ¥17,000 in the cart, and the checkout button counts it.
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("¥17,000", "结算(1)")));
        ShopLogin.tap(detail, R.id.btn_shop_user_balance);
        Activity order = Host.awaitNext(detail, 1500);
        assertEquals(MineShopUserOrderActivity.class, order.getClass());
        Host.awaitNext(order, 500);
        assertTrue(Screens.visibleTexts(order).contains("2019 大益 7572 熟茶"));

        chooseAddress(order, "7001");
        ShopLogin.tap(order, R.id.btn_pay_now);
        Activity pay = Host.awaitNext(order, 1500);
        assertEquals(PayActivity.class, pay.getClass());
        String orderId;
        synchronized (server.state()) {
            ShopOrder placed = server.state().shopOrders.get(0);
            assertEquals("7001", placed.addressId);
            orderId = placed.id;
        }
        assertEquals(orderId, pay.getIntent().getStringExtra("extra_order_id"));
        // 17,000 plus 20.00 gives the 17020.00 handed to pay.
        assertEquals("17020.00", pay.getIntent().getStringExtra("extra_total_money"));
        assertEquals("myShopOrder", pay.getIntent().getStringExtra("extra_type"));
    }

    /** Leaving the unpaid order (after confirming) cancels it and puts the tea back on the shelf. */
    @Test
    public void leavingCancelsOrder() throws Exception {
        ShopLogin.signIn("1001", "13800000001");
        Activity order = placeOrder();
        // Back on an unpaid order first asks for confirmation, through a screen started for a
        // result.
        order.onBackPressed();
        Intent ask = shadowOf(order).getNextStartedActivityForResult().intent;
        // The message extra's key is not used by name, so the first key is read; the check expects
        // the cancel_pay text there.
        assertEquals(order.getString(R.string.cancel_pay), ask.getStringExtra(ask.getExtras().keySet().iterator().next()));
        // RESULT_OK from the ask screen is the user confirming the cancel.
        shadowOf(order).receiveResult(ask, Activity.RESULT_OK, new Intent());
        Host.runUntil(order::isFinishing);
        synchronized (server.state()) {
            assertEquals("cancelled", server.state().shopOrders.get(0).state);
            // Cancelling returns the cake to the listing, so its waitCount is back to 1.
            assertEquals(1, server.state().shopSells.get(0).waitCount);
        }
    }

    /** Paying needs an address on the user's own list: no address sends nothing, a foreign one is refused. */
    @Test
    public void payNeedsOwnAddress() throws Exception {
        synchronized (server.state()) {
            server.state().addresses.removeIf(a -> a.userId.equals("1001")); // no default address to show
        }
        ShopLogin.signIn("1001", "13800000001");
        Activity order = placeOrder();
        ShopLogin.tap(order, R.id.btn_pay_now);
        // With no address, the pay button sends nothing and no screen opens.
        assertEquals(null, Host.awaitNext(order, 800));
        // 7999 is not among user 1001's addresses, all of which were removed above, so paying with
        // it is refused with the toast.
        chooseAddress(order, "7999");
        ShopLogin.tap(order, R.id.btn_pay_now);
        assertEquals(null, Host.awaitNext(order, 800));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** The order paid by balance: the money leaves the buyer's balance, the piece joins his holdings. */
    @Test
    public void paidByBalance() throws Exception {
        synchronized (server.state()) {
            // A balance above the 17,020.00 total lets the balance payment go through.
            server.state().user("1001").balance = new BigDecimal("20000.00");
        }
        ShopLogin.signIn("1001", "13800000001");
        Activity order = placeOrder();
        chooseAddress(order, "7001");
        ShopLogin.tap(order, R.id.btn_pay_now);
        Activity pay = Host.awaitNext(order, 1500);
        // The account choice row shows only after the pay screen has loaded, so the test waits for
        // it before tapping.
        Host.runUntil(() -> pay.findViewById(R.id.rl_account_choose).getVisibility() == View.VISIBLE);
        PayAreaTest.tap(pay, R.id.rl_account_choose);
        Activity sms = PayAreaTest.tapToNext(pay, R.id.btn_confirm_pay);
        // The code is the test server's last SMS to this phone, typed as a user would.
        PayAreaTest.type(sms, R.id.et_verification_code, server.lastSmsCode("13800000001"));
        sms.findViewById(R.id.btn_confirm_verification).performClick();
        // A longer wait than elsewhere, covering the payment request and the result screen.
        assertEquals(MineShopUserBuySc.class, Host.awaitNext(sms, 9000).getClass());
        synchronized (server.state()) {
            // 20,000.00 − 17,020.00 = 2,980; compareTo ignores the scale difference.
            assertEquals(0, new BigDecimal("2980").compareTo(server.state().user("1001").balance));
            assertEquals("paid", server.state().shopOrders.get(0).state);
            Holding bought = server.state().holdings.stream().filter(h -> h.userId.equals("1001")
                    && h.spuId.equals("2002") && h.depotId.equals("4001")).findFirst().get();
            // The bought cake becomes a holding of spu 2002 at depot 4001 with pieceCount 1.
            assertEquals(1, bought.pieceCount);
        }
    }

    /** The storefront's order for the one 6101 on the shelf, on its confirm screen. */
    private Activity placeOrder() throws Exception {
        // Callers sign in first; as in detailOrderAndPay, one plus tap gives a cart of one before
        // checkout.
        Activity detail = Robolectric.buildActivity(MineShopUserDetailActivity.class,
                new Intent().putExtra("extra_id", "6101")).setup().get();
        Host.awaitNext(detail, 1500);
        ShopLogin.tap(detail, R.id.tv_count_plus);
        Host.awaitNext(detail, 800);
        ShopLogin.tap(detail, R.id.btn_shop_user_balance);
        return Host.awaitNext(detail, 1500);
    }

}
