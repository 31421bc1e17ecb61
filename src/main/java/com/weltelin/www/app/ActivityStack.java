/*
 * Keeps every activity pushed by the base activities in one process-wide list so all of them can
 * be finished at once; the base activities call push on create and remove on destroy, and all
 * three methods lock on the single instance.
 */
package com.weltelin.www.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理
 */

public class ActivityStack{
    private static volatile ActivityStack instance;
    /**
     * Static and shared by the whole process; it is only read or changed while holding the
     * instance lock.
     */
    private static List<Activity> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        synchronized (this) {
            // Walks from the newest entry down to index 0, so removing the current element never
            // shifts an index still to be visited.
            for (int i = activities.size() - 1; i > -1; i--) {
                Activity activity = activities.get(i);
                remove(activity);
                activity.finish();
            }
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }
}
