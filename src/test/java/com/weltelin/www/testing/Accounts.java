package com.weltelin.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.profile.ProfileFragment;
import com.weltelin.www.models.UserModel;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account area's helpers: typing and tapping, the activity a screen starts (its intent,
 * without building it), and a seeded user signed in as the app does it.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Types into the EditText with the id, or into the EditText inside it (LoginUserLayout and its kind). */
    public static void type(Activity activity, int id, String text) {
        editText(activity.findViewById(id)).setText(text);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the app until the activity starts another one, whose intent is returned (null: none in the time). */
    public static Intent started(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            sleep();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Runs the app until the activity has finished. */
    public static void awaitFinish(Activity activity) {
        Host.runUntil(activity::isFinishing);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T build(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the caller the result the finished activity set, for the intent the caller started it with. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the welcome screen (it stores the server's addresses), then signs in by password on LoginActivity. */
    public static void signIn(String telephone, String password) throws Exception {
        Activity welcome = Host.launch().get();
        started(welcome, 8000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ll_username, telephone);
        type(login, R.id.et_login_psw, password);
        tap(login, R.id.btn_login_and_register);
        if (started(login, 8000) == null) {
            throw new AssertionError("sign-in failed: " + toast());
        }
    }

    /** The Me tab (ProfileFragment) in a plain host, after it has loaded the signed-in user. */
    public static Activity meTab() {
        Activity host = Robolectric.buildActivity(MeHost.class).setup().get();
        Host.runUntil(() -> !LitePal.findAll(UserModel.class).isEmpty());
        return host;
    }

    /** Stands in for MainActivity as the Me tab's host. */
    public static class MeHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(root.getId(), new ProfileFragment()).commitNow();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
