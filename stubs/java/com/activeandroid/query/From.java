// Stand-in for the ActiveAndroid ORM: the table part of a Select or Delete; execute() runs it with
// the where arguments bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final TableInfo table;
    private final boolean delete;
    private String where;
    private String[] args;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.table = TableInfo.of(type);
        this.delete = delete;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    public From where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    /** The matching rows (a Delete removes them and returns an empty list). */
    public <T extends Model> List<T> execute() {
        // A Delete returns an empty list here and sends no change notice, while ActiveAndroid
        // returns null for a Delete and notifies the table's content URI.
        if (delete) {
            table.db().delete(table.name, where, args);
            return Collections.emptyList();
        }
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = table.db().query(table.name, null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                Model model = table.newModel();
                model.loadFromCursor(c);
                rows.add((T) model);
            }
        }
        return rows;
    }
}
