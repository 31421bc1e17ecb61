package com.weltelin.www.testing;

import com.google.gson.Gson;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Address;
import com.weltelin.www.util.ToastUtil;

/**
 * A seeded user signed in as the app leaves it after the splash (the server address Welcome
 * stores) and a password login (login flag, account = telephone, user id), with the telephone
 * kept as the SMS sign-in keeps it.
 */
public final class PaySession {

    private PaySession() {
    }

    public static void signIn(BackendServer server, String userId) {
        Model.User user;
        synchronized (server.state()) {
            user = server.state().user(userId);
        }
        BankApplication app = BankApplication.getInstance();
        // The app keeps its preferences in a process-wide singleton; each test has a new
        // application, so the store is bound to this one (and starts empty).
        reset(com.weltelin.www.app.PreferenceStore.class, "instance", null);
        // Likewise screens of earlier tests stay registered with the default event bus.
        reset(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        app.saveAddressConfig(new Gson().fromJson("{\"appAddress\":\"" + server.baseUrl() + "\"}", Address.class));
        app.setLoggedIn(true);
        app.saveAccount(user.telephone);
        app.setUserId(user.userId);
        app.saveTelephone(user.telephone);
        ToastUtil.toast = null;
        // ButterKnife ignores taps until the main looper has run after the last one; a test that
        // ended right after a tap would leave taps off for the tests after it.
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void reset(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the app's last toast ("" if none). */
    public static String lastToast() {
        return ToastUtil.toast == null ? "" : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
