package com.weltelin.www.testing;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TabHost;

import com.weltelin.www.R;
import com.weltelin.www.views.LoginUserLayout;

/** MainActivity's tab bar as a user works it, and a sign-in through the app's own LoginActivity. */
public final class MainTabs {

    private MainTabs() {
    }

    /** Taps the tab at index (0 Home, 1 Asset, 2 Me) and lets the app run; returns a screen it opened, or null. */
    public static Activity tap(Activity main, int index) throws ClassNotFoundException {
        tabHost(main).getTabWidget().getChildAt(index).performClick();
        return Host.awaitNext(main, 1500);
    }

    public static TabHost tabHost(Activity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    /**
     * Signs in as the app does: the Asset tab sends a logged-out user to LoginActivity, where the
     * telephone and password are typed and the login button tapped. Returns the MainActivity the
     * login opens.
     */
    public static Activity logIn(Activity main, String telephone, String password) throws ClassNotFoundException {
        Activity login = tap(main, 1);
        ((LoginUserLayout) login.findViewById(R.id.ll_username)).getEtUserName().setText(telephone);
        ((EditText) login.findViewById(R.id.et_login_psw)).setText(password);
        login.findViewById(R.id.btn_login_and_register).performClick();
        Activity next = Host.awaitNext(login, 5000);
        if (next == null) {
            throw new AssertionError("login did not open the main screen");
        }
        return next;
    }
}
