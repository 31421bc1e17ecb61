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
     * The app's singletons outlive a test in the host (one class loader for all tests), still
     * holding the previous test's application (its preferences, database, toast, event bus
     * subscribers); this drops them so each test starts like a fresh process.
     */
    public static void freshProcess() throws Exception {
        String www = "com.weltelin.www.";
        String[][] statics = {{www + "app.PreferenceStore", "instance"}, {www + "app.AddressSettings", "instance"},
                {www + "app.ActivityStack", "instance"}, {www + "app.ThreadPool", "instance"},
                {www + "data.ViewModelMapper", "instance"}, {www + "data.ModelMapper", "instance"},
                {www + "data.DatabaseManager", "instance"}, {www + "webserver.helper.RequestHelper", "instance"},
                {www + "webserver.helper.ServiceConfig", "instance"}, {www + "util.ToastUtil", "toast"},
                {www + "base.BaseActivity", "handler"}, {"de.greenrobot.event.EventBus", "defaultInstance"}};
        for (String[] s : statics) {
            java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // what BankApplication.onCreate took from them before this ran
        java.lang.reflect.Field prefs = BankApplication.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(BankApplication.getInstance(), com.weltelin.www.app.PreferenceStore.getInstance());
        com.weltelin.www.data.DatabaseManager.getInstance();
    }

    /** Runs the launcher until the splash has stored the server's addresses and moved on. */
    public static void started() throws Exception {
        freshProcess();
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
        app.saveAccount(telephone);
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
