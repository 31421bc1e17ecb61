package com.weltelin.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the cart, publish, distribute and dormant-screen tests. */
public final class UnreachedHost {

    private UnreachedHost() {
    }

    /**
     * Starts the program from its launcher and lets it fetch the backend's addresses (welcome)
     * until it moves on from the launch screen; the screens after it are left unbuilt.
     */
    public static void startApp() throws ClassNotFoundException {
        Host.launch();
        Host.runUntil(() -> !TextUtils.isEmpty(AddressSettings.getInstance().getAddress())
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The backend stand-in started, the program started from its launcher, the seeded user 1001 signed in. */
    public static BackendServer startSignedIn() throws Exception {
        BackendServer server = Host.startBackend();
        startApp();
        signIn("1001", "13800000001");
        return server;
    }

    /** A picture file on the device, as its camera or gallery keeps one. */
    public static java.io.File pictureFile(String name) {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Signs a seeded user in as the login screens leave it: LoginActivity keeps the typed
     * telephone as the account and the reply's user id, FirstUseAppActivity keeps the telephone.
     */
    public static void signIn(String userId, String telephone) {
        BankApplication app = BankApplication.getInstance();
        app.setLoggedIn(true);
        app.saveAccount(telephone);
        app.saveTelephone(telephone);
        app.setUserId(userId);
        app.saveToken("t");
    }

    /** Hands a live singleTask activity the intent another screen started it with (onNewIntent). */
    public static <T extends Activity> T deliver(Activity from, ActivityController<T> live) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(live.get().getClass().getName())) {
            throw new AssertionError("not started: " + live.get().getClass().getSimpleName() + " but " + intent);
        }
        live.newIntent(intent);
        return live.get();
    }

    /** Runs the app until the activity starts another one; the intent, the activity not built. */
    public static Intent awaitStart(Activity from) {
        Intent[] started = new Intent[1];
        Host.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The device's shared storage, as a phone has it (not empty); FreshStart granted its permissions. */
    public static void deviceStorage() {
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    /** The class name of the activity the app starts next from this one. */
    public static String startedName(Activity from) {
        return awaitStart(from).getComponent().getClassName();
    }

    /** The popup window shown last (null if none). */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A row of the popup shown last, once it shows its word: an empty row can't be seen or tapped. */
    public static View popupRow(int id, String word) {
        View row = popup().getContentView().findViewById(id);
        org.junit.Assert.assertNotNull(word, withText(row, word));
        return row;
    }

    /** The text a view under root (an activity's: its window) shows. */
    public static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, once the app has shown it. */
    public static View rowWith(android.support.v7.widget.RecyclerView list, String text) {
        View[] found = new View[1];
        Host.runUntil(() -> {
            View view = withText(list, text);
            found[0] = view == null ? null : list.findContainingItemView(view);
            return found[0] != null;
        });
        return found[0];
    }

    /** The first visible view under root that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
