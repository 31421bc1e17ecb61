// Stand-in for Sofia (com.yanzhenjie:sofia), not served by any registry:
// colours an activity's status and navigation bars through its Window (API 21+; no-op below).
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class Sofia {

    public static Bar with(Activity activity) {
        return new WindowBar(activity.getWindow());
    }

    private static class WindowBar implements Bar {
        private final Window window;

        WindowBar(Window window) {
            this.window = window;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        @Override
        public Bar statusBarBackground(int statusBarColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(statusBarColor);
            }
            return this;
        }

        @Override
        public Bar navigationBarBackground(int navigationBarColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(navigationBarColor);
            }
            return this;
        }
    }
}
