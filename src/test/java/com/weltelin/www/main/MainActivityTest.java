/*
 * Covers the launcher path to MainActivity's tab shell, its login gate, tab switching through
 * onNewIntent and the double-back exit, with a backend started for each test. MainTabs.tap
 * switches to a tab by index and returns the activity that switch started: a LoginActivity when
 * the gate applies, or null. The exit test swaps in a SecurityManager that turns System.exit into
 * a catchable exception and restores the previous one afterwards.
 */
package com.weltelin.www.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.guide.GuideActivity;
import com.weltelin.www.components.login.FirstUseAppActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.testing.Host;
import com.weltelin.www.testing.MainTabs;
import com.weltelin.www.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

/** J07: the launcher path to the tab shell, its login gate, tab switching by intent, and the back-twice exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstUseGoesFromTheLauncherThroughGuideAndFirstUseToMain() throws Exception {
        Activity welcome = Host.launch().get();
        Activity guide = Host.awaitNext(welcome, 8000);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        // welcome stored the stand-in's addresses and showed the launch image it names
        assertEquals(server.baseUrl() + "/service", AddressSettings.getInstance().getAddress());
        // The launch image view ends up holding a BitmapDrawable, i.e. an image was actually set.
        assertTrue(((ImageView) welcome.findViewById(R.id.iv_launch_page)).getDrawable() instanceof BitmapDrawable);

        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(1);
        guide.findViewById(R.id.btn_go).performClick();
        Activity firstUse = Host.awaitNext(guide, 2000);
        assertTrue(firstUse instanceof FirstUseAppActivity);
        // Passing the guide clears the first-launch flag.
        assertFalse(BankApplication.getInstance().isFirstLaunch());

        firstUse.findViewById(R.id.ll_just_look).performClick();
        Activity main = Host.awaitNext(firstUse, 2000);
        assertTrue(main instanceof MainActivity);
        assertTrue(Screens.visibleTexts(main).containsAll(Arrays.asList("首页", "资产", "我的")));
        // Home is tab index 0 on a fresh start.
        assertEquals(0, MainTabs.tabHost(main).getCurrentTab());
    }

    @Test
    public void laterStartGoesFromTheLauncherStraightToMain() throws Exception {
        // Skips the guide, so the launcher goes straight to Main.
        BankApplication.getInstance().setFirstLaunch(false);
        Activity main = Host.awaitNext(Host.launch().get(), 8000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("首页", MainTabs.tabHost(main).getCurrentTabTag());
    }

    @Test
    public void assetAndMeTabsSendALoggedOutUserToLoginAndStayOnHome() throws Exception {
        BankApplication.getInstance().setFirstLaunch(false);
        Activity main = Host.awaitNext(Host.launch().get(), 8000);
        // Tabs 1 and 2 open login for a signed-out user, and the current tab stays 0.
        assertTrue(MainTabs.tap(main, 1) instanceof LoginActivity);
        assertEquals(0, MainTabs.tabHost(main).getCurrentTab());
        assertTrue(MainTabs.tap(main, 2) instanceof LoginActivity);
        assertEquals(0, MainTabs.tabHost(main).getCurrentTab());
    }

    @Test
    public void loggedInUserSeesOwnHoldingsAndProfileFromTheBackend() throws Exception {
        BankApplication.getInstance().setFirstLaunch(false);
        // logIn signs in with the given number and password and returns the main activity to
        // continue from.
        Activity main = MainTabs.logIn(Host.awaitNext(Host.launch().get(), 8000), "13800000001", "123456");
        assertTrue(main instanceof MainActivity);

        // Signed in, the gate no longer applies, so tap starts nothing and returns null.
        assertNull(MainTabs.tap(main, 1));
        assertEquals(1, MainTabs.tabHost(main).getCurrentTab());
        Host.runUntil(() -> Screens.visibleTexts(main).containsAll(Arrays.asList("2018 大益 7542 生茶", "生茶")));
        assertFalse(Screens.visibleTexts(main).contains("2019 大益 7572 熟茶")); // user 1002's tea

        assertNull(MainTabs.tap(main, 2));
        assertEquals(2, MainTabs.tabHost(main).getCurrentTab());
        // The profile tab shows the nickname the backend holds for this user.
        Host.runUntil(() -> Screens.visibleTexts(main).contains("茶友小王"));

        // back to Home and again to Asset: the pages come back
        assertNull(MainTabs.tap(main, 0));
        assertNull(MainTabs.tap(main, 1));
        Host.runUntil(() -> Screens.visibleTexts(main).contains("2018 大益 7542 生茶"));
    }

    @Test
    public void newIntentSwitchesToTheNamedTabOrOpensBills() throws Exception {
        BankApplication.getInstance().setFirstLaunch(false);
        MainTabs.logIn(Host.awaitNext(Host.launch().get(), 8000), "13800000001", "123456");
        // MainActivity is singleTask: screens that start it with a tab title reach the running one
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Each title maps to a tab: asset to 1, profile to 2, and discovery to 0.
        main.newIntent(tabIntent(main.get(), R.string.tab_asset_title));
        assertEquals(1, MainTabs.tabHost(main.get()).getCurrentTab());
        main.newIntent(tabIntent(main.get(), R.string.tab_profile_title));
        assertEquals(2, MainTabs.tabHost(main.get()).getCurrentTab());
        // An intent without the title extra leaves the current tab as it is.
        main.newIntent(new Intent(main.get(), MainActivity.class)); // no title: stays
        assertEquals(2, MainTabs.tabHost(main.get()).getCurrentTab());
        main.newIntent(tabIntent(main.get(), R.string.tab_discovery_title));
        assertEquals(0, MainTabs.tabHost(main.get()).getCurrentTab());
        // The my_bill title opens BillActivity instead of switching tabs.
        main.newIntent(tabIntent(main.get(), R.string.my_bill));
        assertEquals(BillActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndALaterOneWarnsAgain() throws Exception {
        BankApplication.getInstance().setFirstLaunch(false);
        Activity main = Host.awaitNext(Host.launch().get(), 8000);
        main.onBackPressed();
        // The first back only warns, through a toast, and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Sleeping 2.1 s lets the 2 s window lapse, so the next back counts as a first press
        // again.
        Thread.sleep(2100);
        // Clearing old toasts makes the next assert see the new warning, not the earlier one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // The third back falls inside the 2 s window and calls System.exit; the trap turns that
        // into Exit.
        System.setSecurityManager(new ExitTrap());
        try {
            main.onBackPressed();
            fail("the app did not exit");
        } catch (ExitTrap.Exit exit) {
            assertEquals(0, exit.status);
        } finally {
            // Restored in finally, so the trap never outlives this test.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    private static Intent tabIntent(Activity main, int title) {
        // The extra's key is the extra_tab_title string and its value the tab's title string, both
        // read from resources.
        return new Intent(main, MainActivity.class).putExtra(main.getString(R.string.extra_tab_title), main.getString(title));
    }

    /** Turns the app's System.exit into an exception the test catches; allows everything else. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * A SecurityException subclass is unchecked and matches what checkExit may throw, so it
         * travels out of System.exit to the test's catch block.
         */
        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        @Override
        public void checkExit(int status) {
            // Throwing here stops the exit before the JVM shuts down, carrying the status for the
            // assert.
            throw new Exit(status);
        }

        /**
         * The empty overrides let every other permission check pass, so only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
