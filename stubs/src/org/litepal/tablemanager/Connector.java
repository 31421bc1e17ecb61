// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.TableMapping;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Opens the database described by assets/litepal.xml:
 * {@code <litepal><dbname value="x"/><version value="1"/><list><mapping class="a.B"/></list></litepal>}.
 * The file is ".db" appended to dbname unless it already ends so. A table is created for every
 * mapped class; on a version upgrade, missing tables and columns are added and stored rows kept.
 */
public class Connector {

    private static LitePalOpenHelper helper;

    private Connector() {
    }

    /** The writable database, created or upgraded on first use; reopened if it was closed. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = readConfig(LitePalApplication.getContext());
        }
        return helper.getWritableDatabase();
    }

    private static LitePalOpenHelper readConfig(Context context) {
        String dbName = null;
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        InputStream in = null;
        try {
            in = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                // Only dbname, version and mapping are read. LitePal's own cases and storage tags
                // are ignored, so names are always lower-cased and the database is kept in the
                // app's internal database folder.
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value").trim();
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (IOException | XmlPullParserException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing was written, so a failed close loses nothing
                }
            }
        }
        if (dbName == null || dbName.isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new LitePalOpenHelper(context, dbName, version, classes);
    }

    private static class LitePalOpenHelper extends SQLiteOpenHelper {

        private final List<Class<?>> classes;

        LitePalOpenHelper(Context context, String name, int version, List<Class<?>> classes) {
            super(context, name, null, version);
            this.classes = classes;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<?> modelClass : classes) {
                db.execSQL(TableMapping.createTableSql(modelClass));
            }
        }

        /**
         * On an upgrade, this stub only creates missing tables and adds missing columns. LitePal
         * itself also drops columns and tables that are no longer mapped.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (Class<?> modelClass : classes) {
                String table = TableMapping.tableName(modelClass);
                db.execSQL(TableMapping.createTableSql(modelClass));
                Set<String> existing = new HashSet<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
                    }
                } finally {
                    cursor.close();
                }
                for (Field field : TableMapping.columns(modelClass)) {
                    String column = TableMapping.columnName(field);
                    if (!existing.contains(column)) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + TableMapping.quote(column) + " "
                                + TableMapping.sqlType(field.getType()));
                    }
                }
            }
        }
    }
}
