// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.TableMapping;
import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;

/**
 * Static entry point. Tables come from assets/litepal.xml (see {@link Connector}); every table has
 * an "id" INTEGER PRIMARY KEY and one lower-cased column per stored field.
 */
public class LitePal {

    private LitePal() {
    }

    /** Remembers the context used to read assets/litepal.xml and open the database. */
    public static void initialize(Context context) {
        LitePalApplication.sContext = context;
    }

    /** All rows of modelClass, or only those with the given ids, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String selection = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            selection = in.append(')').toString();
        }
        return query(modelClass, selection, args);
    }

    /** conditions[0] is a where clause with ? placeholders; the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes every row of modelClass matching conditions (all rows when none); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(TableMapping.tableName(modelClass),
                clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        Cursor cursor = Connector.getDatabase().query(TableMapping.tableName(modelClass), null,
                selection, args, null, null, "id");
        try {
            return TableMapping.readAll(modelClass, cursor);
        } finally {
            cursor.close();
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
