// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Maps model classes to tables by reflection. Table name = simple class name lower-cased; one
 * column per non-static, non-transient field of a supported type, named by the field name
 * lower-cased; plus "id" INTEGER PRIMARY KEY. A field named "id" of type int/long/Integer/Long
 * holds that key; no field becomes a column of its own named "id". Fields of other types (lists,
 * other models) are not stored. Dates are stored as epoch milliseconds, booleans as 0/1.
 */
public final class TableMapping {

    private TableMapping() {
    }

    /** The table name, already double-quoted for SQL so a name that is a keyword still works. */
    public static String tableName(Class<?> modelClass) {
        return quote(modelClass.getSimpleName().toLowerCase(Locale.US));
    }

    public static String quote(String name) {
        return '"' + name + '"';
    }

    public static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /** The stored fields of modelClass and of its superclasses below LitePalSupport. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || columnName(field).equals("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The SQLite column type for a Java field type, or null when the type is not stored. */
    public static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == boolean.class || type == Integer.class
                || type == Long.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(quote(columnName(field))).append(' ').append(sqlType(field.getType()));
        }
        return sql.append(')').toString();
    }

    /** The model's row id, 0 when it has not been saved. */
    public static long getId(LitePalSupport model) {
        Field idField = idField(model.getClass());
        if (idField == null) {
            return model.baseObjId;
        }
        try {
            Object value = idField.get(model);
            return value == null ? 0 : ((Number) value).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        Field idField = idField(model.getClass());
        if (idField == null) {
            return;
        }
        Class<?> type = idField.getType();
        try {
            idField.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                String column = quote(columnName(field));
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * One new instance per remaining cursor row, made with the no-arg constructor (which may be
     * non-public, e.g. WareHouseModel's package-private one).
     */
    public static <T> List<T> readAll(Class<T> modelClass, Cursor cursor) {
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0) {
                        read(model, field, cursor, index);
                    }
                }
                if (model instanceof LitePalSupport) {
                    setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                }
                result.add(model);
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    private static void read(Object model, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == Date.class) {
            field.set(model, new Date(cursor.getLong(index)));
        }
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return field.getName().equals("id")
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    /** The model's own "id" field, or null when it declares none. */
    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
