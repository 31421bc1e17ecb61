/*
 * Finds the name of the current process by matching this process id against the running app
 * processes reported by ActivityManager, and polls until a match turns up.
 */
package com.weltelin.www.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Process util
 *
 */
public class ProcessUtil {

    public static String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Blocks the calling thread with no time limit: if the service is null or no entry has a
        // matching pid, it sleeps and tries again.
        while (true) {
            if (am != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // retry after a short delay until the name is known
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
