// Stand-in for the ActiveAndroid ORM: holds the app's one SQLite database ("olive.db") and runs
// transactions on it.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static volatile Context context;
    private static volatile SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /** Opens olive.db for this app; a second call closes the previous handle and replaces it. */
    public static synchronized void initialize(Context ctx) {
        if (helper != null) {
            helper.close();
        }
        context = ctx.getApplicationContext();
        // The name and version 1 are fixed here. ActiveAndroid reads them from the manifest's
        // AA_DB_NAME and AA_DB_VERSION.
        helper = new SQLiteOpenHelper(context, "olive.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use of each model class (TableInfo.db)
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static Context getContext() {
        return context;
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper h = helper;
        if (h == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return h.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    /** Commits when setTransactionSuccessful was called in this transaction, else rolls back. */
    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
