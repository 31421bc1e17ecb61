// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Application base class whose only job is to let LitePal find a Context without an explicit
 * {@link LitePal#initialize(Context)} call.
 */
public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The context given to {@link LitePal#initialize(Context)}, else the application itself. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal has no Context: call LitePal.initialize(Context) first");
        }
        return sContext;
    }
}
