package com.weltelin.www.testing;

import android.app.Activity;
import android.view.View;

import com.weltelin.www.app.BankApplication;

import java.lang.reflect.Field;

/**
 * The shop tests' side of the user: starts the app (made fresh by Host.startBackend) from its
 * launcher far enough to know the server, then signs a seeded user in as LoginActivity does;
 * taps views.
 */
public final class ShopLogin {

    private ShopLogin() {
    }

    public static BankApplication signIn(String userId, String telephone) throws Exception {
        Activity welcome = Host.launch().get();
        Host.awaitNext(welcome, 8000);
        BankApplication app = BankApplication.getInstance();
        app.setLoggedIn(true);
        app.saveAccount(telephone);
        app.setUserId(userId);
        return app;
    }

    /**
     * Taps a view. ButterKnife ignores a click until a runnable it posted after the previous one
     * has run; a user's taps are that far apart, so the tap first lets that have happened.
     */
    public static void tap(View view) throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    public static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }
}
