package com.weltelin.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.app.ThreadPool;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.data.DatabaseManager;
import com.weltelin.www.data.ModelMapper;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.ServiceConfig;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import de.greenrobot.event.EventBus;

import org.litepal.tablemanager.Connector;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app as a fresh install for each test (Host.startBackend applies it). Robolectric gives each
 * test a new application, but the app's process-wide singletons outlive it in the shared sandbox:
 * PreferenceStore keeps the first test's preferences, LitePal's Connector the first test's
 * database, RequestHelper's queue may still answer an earlier test's requests, the default EventBus
 * keeps that test's screens subscribed, ButterKnife ignores taps until the main looper has run
 * after the last one (a test that ended right after a tap would leave taps off), ToastUtil
 * reuses the last test's toast, and the view-model mappers, service config, thread pool and the
 * activities' shared handler were built for the earlier test. This rebinds and empties the
 * preferences and the database, cancels the queue's unfinished requests, starts a new default bus,
 * lets taps through and drops the rest so they are built anew. The user allows the storage and
 * camera permissions when the app asks, and the device has its ANDROID_ID.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static void apply() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the device's id, which every phone has and the sign-ins send (DeviceUtils.getDeviceId)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "host-device");
        try {
            set(PreferenceStore.class, PreferenceStore.getInstance(), "preferences",
                    app.getSharedPreferences("Csb_bank", Context.MODE_PRIVATE));
            PreferenceStore.getInstance().getPreferences().edit().clear().commit();
            set(Connector.class, null, "helper", null);
            DatabaseManager.getInstance().deleteAllTables();
            ((RequestQueue) get(RequestHelper.class, RequestHelper.getInstance(), "requestQueue")).cancelAll();
            set(EventBus.class, null, "defaultInstance", null);
            set(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);
            ToastUtil.toast = null;
            // built on an earlier test's application (the mappers keep it) or its main-looper handler
            set(ViewModelMapper.class, null, "instance", null);
            set(ModelMapper.class, null, "instance", null);
            set(ServiceConfig.class, null, "instance", null);
            set(ThreadPool.class, null, "instance", null);
            set(BaseActivity.class, null, "handler", null);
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
