// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

/**
 * Base class of stored models. A model's row id lives in its own private/protected "id" field when
 * it declares one, else in this class (transient, so Gson and Serializable ignore it).
 */
public class LitePalSupport {

    transient long baseObjId;

    /**
     * Inserts this model, or updates its row when it already has an id. Sets the id after an
     * insert. Returns false when the database refuses the write.
     */
    public boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = TableMapping.tableName(getClass());
            ContentValues values = TableMapping.toValues(this);
            long id = TableMapping.getId(this);
            if (id > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            TableMapping.setId(this, id);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
