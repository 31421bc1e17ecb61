package com.weltelin.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Address;
import com.weltelin.www.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of the asset, pay, address and bank-card screens: the app freshly installed, the backend
 * stand-in runs, and user 1001 is signed in as the app leaves it after the splash and a login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PayAreaTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = Host.startBackend();
        signIn(server, "1001");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * A seeded user signed in: the server address Welcome stores, the login flag, account (the
     * telephone) and user id a password login stores, the telephone the SMS sign-in stores.
     */
    public static void signIn(BackendServer server, String userId) {
        Model.User user = user(server, userId);
        BankApplication app = BankApplication.getInstance();
        app.saveAddressConfig(new Gson().fromJson("{\"appAddress\":\"" + server.baseUrl() + "\"}", Address.class));
        app.setLoggedIn(true);
        app.saveAccount(user.telephone);
        app.setUserId(user.userId);
        app.saveTelephone(user.telephone);
    }

    public static Model.User user(BackendServer server, String userId) {
        synchronized (server.state()) {
            return server.state().user(userId);
        }
    }

    /** The text of the app's last toast ("" if none). */
    public static String lastToast() {
        return ToastUtil.toast == null ? "" : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The screen as its caller starts it: the intent with these extras (name, value, ...). */
    public static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap and the screen the app then opens (null if none within 5 s). */
    public static Activity tapToNext(Activity screen, int id) throws Exception {
        tap(screen, id);
        return Host.awaitNext(screen, 5000);
    }

    /** The view with that id in a list row, once the row is there. */
    public static View row(Activity screen, int list, int index, int id) {
        RecyclerView rows = screen.findViewById(list);
        Host.runUntil(() -> rows.getChildCount() > index);
        View row = rows.getChildAt(index);
        return row.getId() == id ? row : row.findViewById(id);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Another code than the one sent. */
    public static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }
}
