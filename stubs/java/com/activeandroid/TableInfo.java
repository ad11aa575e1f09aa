// Stand-in for the ActiveAndroid ORM: a model class's table (name and @Column fields), created in
// the database on first use, and the mapping of field values to and from rows.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> BY_CLASS = new HashMap<>();
    private static final Map<String, TableInfo> BY_NAME = new HashMap<>();

    public final Class<? extends Model> type;
    public final String name;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    /** Not guarded by a lock: waiting for another thread's transaction while holding one could deadlock. */
    private volatile SQLiteDatabase createdIn;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = BY_CLASS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            BY_CLASS.put(type, info);
            BY_NAME.put(info.name, info);
        }
        return info;
    }

    /** The table of a model class already seen by {@link #of}, or null. */
    public static synchronized TableInfo named(String table) {
        return BY_NAME.get(table);
    }

    /**
     * The open database, with this table (and its indexes) created in it. Creation inside a
     * transaction is repeated until it happened outside one, as a rollback would undo it.
     */
    public SQLiteDatabase db() {
        // Tables are made lazily here, on the first db() call for each class, whereas
        // ActiveAndroid creates every model table when the database itself is first created.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (db != createdIn) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Column column = e.getValue().getAnnotation(Column.class);
                sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            db.execSQL(sql.append(')').toString());
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (e.getValue().getAnnotation(Column.class).index()) {
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_" + name + "_" + e.getKey()
                            + " ON " + name + " (" + e.getKey() + ")");
                }
            }
            if (!db.inTransaction()) {
                createdIn = db;
            }
        }
        return db;
    }

    /**
     * Every type that is not a string or a floating type maps to INTEGER here, byte[] included,
     * while ActiveAndroid stores byte[] as BLOB.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    public Model newModel() {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot instantiate " + type, e);
        }
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object v = e.getValue().get(model);
                if (v instanceof Model) {
                    v = ((Model) v).getId();
                } else if (v instanceof Date) {
                    v = ((Date) v).getTime();
                }
                values.putObject(e.getKey(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Sets each column field present in the cursor's current row; a NULL leaves primitives as they are. */
    @SuppressWarnings("unchecked")
    void load(Model model, Cursor c) {
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int i = c.getColumnIndex(e.getKey());
                Field f = e.getValue();
                Class<?> t = f.getType();
                if (i < 0 || (c.isNull(i) && t.isPrimitive())) {
                    continue;
                }
                Object v;
                if (c.isNull(i)) {
                    v = null;
                } else if (t == int.class || t == Integer.class) {
                    v = c.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    v = c.getLong(i);
                } else if (t == short.class || t == Short.class) {
                    v = c.getShort(i);
                } else if (t == double.class || t == Double.class) {
                    v = c.getDouble(i);
                } else if (t == float.class || t == Float.class) {
                    v = c.getFloat(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = c.getInt(i) != 0;
                } else if (t == Timestamp.class) {
                    v = new Timestamp(c.getLong(i));
                } else if (t == Date.class) {
                    v = new Date(c.getLong(i));
                } else if (Model.class.isAssignableFrom(t)) {
                    v = new Select().from((Class<? extends Model>) t).where("Id = ?", c.getLong(i)).executeSingle();
                } else {
                    v = c.getString(i);
                }
                f.set(model, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
