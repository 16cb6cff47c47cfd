// Working replacement for LitePal's model base class: save, saveOrUpdate and delete of one row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    /** Row id of a model that has no id field of its own; 0 while unsaved. */
    private long rowId;

    public boolean save() {
        try {
            ContentValues values = values();
            long id = getRowId();
            if (id > 0) {
                return LitePal.db(getClass()).update(getClass().getSimpleName(), values, "id = ?",
                        new String[]{String.valueOf(id)}) > 0;
            }
            id = LitePal.db(getClass()).insert(getClass().getSimpleName(), null, values);
            if (id < 0) return false;
            setRowId(id);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean saveOrUpdate(String... conditions) {
        try {
            if (LitePal.db(getClass()).update(getClass().getSimpleName(), values(),
                    conditions.length > 0 ? conditions[0] : null, LitePal.args(conditions)) > 0) return true;
        } catch (SQLException e) {
            return false;
        }
        return save();
    }

    public int delete() {
        long id = getRowId();
        if (id <= 0) return 0;
        int n = LitePal.delete(getClass(), id);
        setRowId(0);
        return n;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v == null) values.putNull(f.getName());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** The model's own long or int field named id, if it has one. */
    private Field idField() {
        try {
            Field f = getClass().getDeclaredField("id");
            f.setAccessible(true);
            return f.getType() == long.class || f.getType() == int.class ? f : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private long getRowId() {
        try {
            Field f = idField();
            return f == null ? rowId : f.getLong(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setRowId(long id) {
        try {
            Field f = idField();
            if (f == null) rowId = id;
            else if (f.getType() == long.class) f.setLong(this, id);
            else f.setInt(this, (int) id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
