/*
 * Shared steps for the shop screen tests, which extend this class and inherit TradeCase's setup
 * and its server. The steps sign in a seeded owner with a chosen current shop, find the view of a
 * list row or of the latest popup, and type into a field. They also answer an order screen's
 * address pick with an address id, so an order can go on without the address list being built.
 */
package com.weltelin.www.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.DeliveryAddr;
import com.weltelin.www.testing.ShopLogin;
import com.weltelin.www.testing.TradeCase;

import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop tests' backend stand-in and the steps they share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest extends TradeCase {

    /** Signs a seeded shop owner in with the shop he picked as current. */
    static BankApplication owner(String userId, String telephone, String shopId) throws Exception {
        // The shop id is saved on the application that the sign-in returns, so it is saved only
        // after the sign-in has finished.
        BankApplication app = ShopLogin.signIn(userId, telephone);
        app.saveCurrentShopId(shopId);
        return app;
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The holder exists only once the row is bound, so call this after the list has loaded. If
        // the row is not bound, the holder is null and reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View popup() {
        // This is the newest popup the whole application showed, not one tied to an activity. If
        // no popup has been shown, this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The id must name an EditText itself. Unlike Accounts.type, this does not look inside a
     * wrapping layout.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an order's address row and hands back the address the address list would return. */
    static void chooseAddress(Activity order, String addressId) throws Exception {
        ShopLogin.tap(order, R.id.layout_address);
        // The for-result intent is kept because receiveResult needs that same intent to route the
        // reply to the order.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // The same start is also popped from the plain started-activity queue, so a later wait
        // does not return the address list as the next screen.
        shadowOf(order).getNextStartedActivity();
        // Only id and addressee are set through Gson, and every other DeliveryAddr field keeps its
        // default.
        DeliveryAddr addr = new Gson().fromJson("{\"id\":\"" + addressId + "\",\"addressee\":\"收货人\"}", DeliveryAddr.class);
        // The extra's key is the text of R.string.choose_address, and the model is wrapped with
        // Parcels.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(order.getString(R.string.choose_address), Parcels.wrap(new DeliveryAddrModel(addr))));
    }
}
