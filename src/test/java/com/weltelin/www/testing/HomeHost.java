package com.weltelin.www.testing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.stub.server.Model;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home and Me tab helpers: the app started from its launcher (the splash stores the server's
 * addresses), a seeded user signed in the way LoginActivity stores a login, and a plain BaseActivity
 * that hosts one tab fragment as MainActivity's tab host would.
 */
public final class HomeHost {

    private HomeHost() {
    }

    /**
     * Runs the launcher until the splash has stored the server's addresses and moved on (after
     * Host.startBackend, which made the app a fresh install: FreshStart).
     */
    public static void started() throws Exception {
        Activity welcome = Host.launch().get();
        Host.runUntil(() -> AddressSettings.getInstance().getAddress() != null
                && AddressSettings.getInstance().getAddress().startsWith("http"));
        // The splash moves on after 3 s of real time (a Timer); the first-run guide it opens is left.
        Activity guide = Host.awaitNext(welcome, 6000);
        if (guide != null) {
            guide.finish();
        }
        welcome.finish();
    }

    /** What LoginActivity stores after a successful login of the seeded user with this telephone. */
    public static void signIn(BackendServer server, String telephone) {
        Model.User user;
        synchronized (server.state()) {
            user = server.state().userByTelephone(telephone);
        }
        BankApplication app = BankApplication.getInstance();
        app.setLoggedIn(true);
        app.saveTelephone(telephone);
        app.setUserId(user.userId);
        app.saveToken("t");
    }

    /** A BaseActivity that shows one fragment, as a tab of MainActivity. */
    public static class TabActivity extends BaseActivity {
        static BaseFragment pending;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, pending).commitNow();
        }
    }

    /**
     * Taps a view as a user would, one tap at a time: ButterKnife's click listeners ignore a tap
     * until the main looper has run the re-enable message the previous tap posted.
     */
    public static void tap(android.view.View view) {
        Host.runUntil(() -> true);
        view.performClick();
        Host.runUntil(() -> true);
    }

    /** A view of the popup window that is showing now (null: none showing). */
    public static android.view.View popupView(int id) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(id);
    }

    public static ActivityController<TabActivity> host(BaseFragment fragment) {
        TabActivity.pending = fragment;
        return Robolectric.buildActivity(TabActivity.class).setup();
    }
}
