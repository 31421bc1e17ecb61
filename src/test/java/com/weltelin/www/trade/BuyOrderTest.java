/*
 * Drives the buy screen of sell order 6001 (tea 2202) and the order screens, checking the server's
 * stock, cart and orders after each step. Each test signs a user in through details(), which
 * returns only once the screen shows the listing's depot text, so clicks come after its data has
 * loaded. server.state() is read or changed only inside synchronized blocks on it. User
 * 13800000001 is 1001, with address 7001; 13800000002 is 1002, the seller of 6001.
 */
package com.weltelin.www.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.weltelin.stub.server.Model.Listing;
import com.weltelin.www.R;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.buy.BuyTeaDetailsActivity;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.TradeCase;
import com.weltelin.www.testing.TradeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16 and J20: buying a listing or adding it to the cart, confirming the order, paying or leaving it. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderTest extends TradeCase {

    /**
     * Signs in the given telephone's user and opens the buy screen for sell order 6001 of tea
     * 2202. It returns after the screen shows "勐海仓", which means the listing has loaded.
     */
    private BuyTeaDetailsActivity details(String telephone) throws Exception {
        TradeSession.signIn(server, telephone);
        BuyTeaDetailsActivity details = Ui.start(BuyTeaDetailsActivity.class,
                new Intent().putExtra("extra_sell_id", "6001").putExtra("extra_tea_id", "2202"));
        Ui.awaitText(details, "勐海仓");
        return details;
    }

    /**
     * Reads listing 6001 under the state's lock, so each waitCount check sees the server's current
     * count. It returns null if the listing is gone, and the caller's field read then fails.
     */
    private Listing listing() {
        synchronized (server.state()) {
            for (Listing l : server.state().listings) {
                if (l.id.equals("6001")) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void aListingBoughtForDeliveryIsConfirmedThenPaidOrLeft() throws Exception {
        BuyTeaDetailsActivity details = details("13800000001");
        // The listing starts with 20 slices waiting, the figure the stock checks below return to.
        assertTrue(Ui.shows(details, "20"));
        // The quantity is typed as 4 and raised by one with the add button, so extra_count is 5.
        Ui.type(details, R.id.et_selector_number, "4");
        Ui.click(details, R.id.tv_selector_add);
        // Choosing delivery fills in the signed-in user's address 7001, whose id travels as
        // extra_address_id.
        Ui.click(details, R.id.save_choice_delivery);
        assertEquals("云南省昆明市盘龙区北京路100号", Ui.text(details, R.id.addr_detail));
        Ui.click(details, R.id.btn_buy_detail_pre_now);

        Intent confirm = Ui.awaitStarted(details);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(details.getString(R.string.pay_buy_tea), confirm.getStringExtra("extra_result_type"));
        assertEquals("5", confirm.getStringExtra("extra_count"));
        assertEquals("7001", confirm.getStringExtra("extra_address_id"));
        String orderId = confirm.getStringExtra("extra_order_id");
        // Placing the order takes its slices from the listing: 20 - 5 = 15 still waiting.
        assertEquals(15, listing().waitCount);

        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, confirm);
        assertEquals("5" + order.getString(R.string.slice), Ui.text(order, R.id.tv_buy_number));
        // Matched with contains, as the amount sits inside other shown text; PayActivity gets it
        // without grouping, 1070.00.
        assertTrue(Ui.text(order, R.id.tv_total_money).contains("1,070.00"));
        Ui.click(order, R.id.btn_pay_now);
        Intent pay = Ui.started(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("extra_order_id"));
        assertEquals("1070.00", pay.getStringExtra("extra_total_money"));
        assertEquals(order.getString(R.string.pay_buy_tea), pay.getStringExtra("extra_type"));

        // leaving asks first; confirming cancels the order and its stock comes back
        Ui.click(order, R.id.iv_left);
        Intent ask = Ui.started(order);
        assertEquals(OtherLoginDialog.class.getName(), ask.getComponent().getClassName());
        // Robolectric delivers RESULT_OK back to the order screen as if the user had confirmed the
        // dialog.
        shadowOf(order).receiveResult(ask, Activity.RESULT_OK, null);
        Host.runUntil(order::isFinishing);
        // The cancelled order's 5 slices go back to the listing: 15 + 5 = 20.
        assertEquals(20, listing().waitCount);
    }

    @Test
    public void theCartTakesAListingAndAMistakeIsToldBeforeAnythingIsOrdered() throws Exception {
        synchronized (server.state()) {
            server.state().cartItems.clear(); // the seed's cart left out: this cart starts empty
        }
        BuyTeaDetailsActivity details = details("13800000001");
        // Adding to the cart is a server call; once its success text shows, the emptied cart holds
        // exactly this one item.
        Ui.click(details, R.id.ll_buy_detail_cart);
        Ui.awaitText(details, details.getString(R.string.add_cart_sc));
        synchronized (server.state()) {
            assertEquals(1, server.state().cartItems.size());
        }

        // more than the stock is cut back to it, none is refused
        Ui.type(details, R.id.et_selector_number, "99");
        assertEquals("20", Ui.text(details, R.id.et_selector_number));
        assertEquals("买茶数量不能超过最大值", Ui.toast());
        // Zero and an empty field are refused only when buy is pressed, each with its own toast.
        Ui.type(details, R.id.et_selector_number, "0");
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        assertEquals("购买数量不能为0", Ui.toast());
        Ui.type(details, R.id.et_selector_number, "");
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        assertEquals("请输入购买数量", Ui.toast());
    }

    @Test
    public void theServerRefusesAnOwnListingAndDeliveryWithoutAnAddress() throws Exception {
        synchronized (server.state()) {
            server.state().addresses.removeIf(a -> a.userId.equals("1002")); // a seller without an address
        }
        // Signs in as 1002, who sells 6001 and now has no address.
        BuyTeaDetailsActivity details = details("13800000002");
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        // The server refuses both buying and adding to the cart for one's own listing; the cart
        // path shows the message as text rather than a toast.
        Ui.awaitToast("不能购买自己出售的茶叶");
        Ui.click(details, R.id.ll_buy_detail_cart);
        Ui.awaitText(details, "不能购买自己出售的茶叶");

        // With delivery chosen and no address, the screen refuses before any request, so the
        // server holds no order for 1002.
        Ui.click(details, R.id.save_choice_delivery);
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        assertEquals(details.getString(R.string.please_add_address), Ui.toast());
        synchronized (server.state()) {
            assertTrue(server.state().orders.stream().noneMatch(o -> o.userId.equals("1002")));
        }
    }

    @Test
    public void anAddressDeletedMeanwhileIsNotSentWithTheOrder() throws Exception {
        BuyTeaDetailsActivity details = details("13800000001");
        Ui.click(details, R.id.save_choice_delivery);
        assertEquals("云南省昆明市盘龙区北京路100号", Ui.text(details, R.id.addr_detail));
        synchronized (server.state()) {
            server.state().addresses.removeIf(a -> a.userId.equals("1001")); // 7001 deleted on the address screen
        }
        // Coming back from the address screen cancelled makes the buy screen look up addresses
        // again; with none left it shows the add-address row instead of 7001.
        Ui.click(details, R.id.layout_address);
        shadowOf(details).receiveResult(Ui.started(details), Activity.RESULT_CANCELED, null);
        Host.runUntil(() -> details.findViewById(R.id.rl_add_address).isShown());
        Ui.click(details, R.id.btn_buy_detail_pre_now);
        assertEquals(details.getString(R.string.please_add_address), Ui.toast());
        // No order was made, so the waiting count is unchanged at 20.
        assertEquals(20, listing().waitCount);
    }
}
