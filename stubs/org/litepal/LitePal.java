// Working replacement for LitePal's static API: one SQLite table per model class, made on first use.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The open database, with the table of the given model made if it is not there yet. */
    public static synchronized SQLiteDatabase db(Class<?> model) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + model.getSimpleName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(model)) {
                Class<?> t = f.getType();
                sql.append(", \"").append(f.getName()).append(t == String.class ? "\" TEXT"
                        : t == float.class || t == double.class ? "\" REAL" : "\" INTEGER");
                Column c = f.getAnnotation(Column.class);
                if (c != null && c.unique()) sql.append(" UNIQUE");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The stored fields of a model: not static, not ignored, of a type a column can hold; the id field apart. */
    public static List<Field> columns(Class<?> model) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = model; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || (col != null && col.ignore())
                        || f.getName().equals("id") || !(t == String.class || t == boolean.class || t == int.class
                        || t == long.class || t == float.class || t == double.class)) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    public static <T> List<T> findAll(Class<T> model) {
        return new Query(new String[0]).find(model);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int deleteAll(Class<?> model, String... conditions) {
        return db(model).delete(model.getSimpleName(), conditions.length > 0 ? conditions[0] : null, args(conditions));
    }

    public static int delete(Class<?> model, long id) {
        return db(model).delete(model.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** The bind values that follow the WHERE clause. */
    public static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** Rows chosen by a WHERE clause with ? and its values. */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> model) {
            List<T> result = new ArrayList<>();
            Cursor cursor = db(model).query(model.getSimpleName(), null,
                    conditions.length > 0 ? conditions[0] : null, args(conditions), null, null, "id");
            try {
                List<Field> fields = columns(model);
                while (cursor.moveToNext()) {
                    java.lang.reflect.Constructor<T> ctor = model.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    T row = ctor.newInstance();
                    for (Field f : fields) {
                        int i = cursor.getColumnIndex(f.getName());
                        if (i < 0 || cursor.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(row, cursor.getString(i));
                        else if (t == boolean.class) f.setBoolean(row, cursor.getInt(i) != 0);
                        else if (t == int.class) f.setInt(row, cursor.getInt(i));
                        else if (t == long.class) f.setLong(row, cursor.getLong(i));
                        else if (t == float.class) f.setFloat(row, cursor.getFloat(i));
                        else f.setDouble(row, cursor.getDouble(i));
                    }
                    ((LitePalSupport) row).setRowId(cursor.getLong(cursor.getColumnIndex("id")));
                    result.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }
}
