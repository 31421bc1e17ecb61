package com.weltelin.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weltelin.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the Home/Me area tests: the backend stand-in and the app started from its launcher. */
public abstract class HomeCase {
    protected BackendServer server;

    @Before
    public void startApp() throws Exception {
        server = Host.startBackend();
        HomeHost.started();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps the view and returns the activity it started (waiting for a reply if needed). */
    protected static Intent tapOpens(Activity screen, int id) {
        HomeHost.tap(screen.findViewById(id));
        Host.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The activity an intent the app started names, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T build(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(target(intent)), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list once the server's rows are shown (count: data rows, not the load-more footer). */
    protected static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        Host.runUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0 && dataRows(rv) == count);
        return rv;
    }

    private static int dataRows(RecyclerView rv) {
        return rv.getAdapter() instanceof com.andview.refreshview.recyclerview.BaseRecyclerAdapter
                ? ((com.andview.refreshview.recyclerview.BaseRecyclerAdapter<?>) rv.getAdapter()).getAdapterItemCount()
                : rv.getAdapter().getItemCount();
    }
}
