// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Pre-2.0 name of the CRUD API, kept as an alias.
 *
 * @deprecated use {@link LitePal} and {@link LitePalSupport}.
 */
@Deprecated
public class DataSupport {

    /** Same as {@link LitePal#deleteAll(Class, String...)}. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }
}
