package com.weltelin.www.testing;

import android.content.Context;

import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app as a fresh install for each test. Robolectric gives each test a new application, but the
 * app's process-wide singletons outlive it in the shared sandbox: PreferenceStore keeps the first
 * test's preferences, RequestHelper's queue may still answer an earlier test's requests, and the
 * default EventBus keeps that test's fragments subscribed. This rebinds the store to this test's
 * (empty) preferences, cancels the queue's unfinished requests and starts a new default bus.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static void apply() {
        try {
            set(PreferenceStore.class, PreferenceStore.getInstance(), "preferences",
                    RuntimeEnvironment.getApplication().getSharedPreferences("Csb_bank", Context.MODE_PRIVATE));
            ((RequestQueue) get(RequestHelper.class, RequestHelper.getInstance(), "requestQueue")).cancelAll();
            set(EventBus.class, null, "defaultInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
