// Stand-in for the ActiveAndroid ORM: base of the stored entities. Each @Column field is a column
// of the class's table; the row's primary key is the column "Id".
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.content.ContentProvider;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts the row when it has no id yet (or its row is gone), else updates it; then notifies
     * ContentProvider.createUri(getClass(), id).
     */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = table.db();
        android.content.ContentValues values = table.values(this);
        if (id == null || db.update(table.name, values, "Id = ?", new String[]{id.toString()}) == 0) {
            // insertOrThrow throws when the insert fails, where ActiveAndroid's save calls insert,
            // which returns -1.
            id = db.insertOrThrow(table.name, null, values);
        }
        notifyChange();
        return id;
    }

    public final void delete() {
        TableInfo table = TableInfo.of(getClass());
        table.db().delete(table.name, "Id = ?", new String[]{String.valueOf(id)});
        notifyChange();
    }

    /** Fills this object from the cursor's current row (columns missing from it are skipped). */
    public final void loadFromCursor(Cursor cursor) {
        int i = cursor.getColumnIndex("Id");
        if (i >= 0) {
            id = cursor.getLong(i);
        }
        TableInfo.of(getClass()).load(this, cursor);
    }

    private void notifyChange() {
        ActiveAndroid.getContext().getContentResolver()
                .notifyChange(ContentProvider.createUri(getClass(), id), null);
    }
}
