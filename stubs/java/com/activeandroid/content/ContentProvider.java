// Stand-in for the ActiveAndroid ORM's provider (authority com.lanvora.olive): serves a model
// table to CursorLoaders; Model.save notifies the table's URIs so loaders reload.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public class ContentProvider extends android.content.ContentProvider {
    private static final String AUTHORITY = "com.lanvora.olive";

    /** content://com.lanvora.olive/&lt;table&gt;[/&lt;id&gt;] */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(TableInfo.of(type).name);
        if (id != null) {
            uri.appendPath(id.toString());
        }
        return uri.build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Queries the table named by the URI's first path segment; the cursor watches that table's URI. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        TableInfo table = TableInfo.named(uri.getPathSegments().get(0));
        if (table == null) {
            throw new IllegalArgumentException("no model class for " + uri);
        }
        Cursor cursor = table.db().query(table.name, projection, selection, selectionArgs, null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), createUri(table.type, null));
        return cursor;
    }

    /**
     * getType gives null here and insert, update and delete all throw, whereas ActiveAndroid's
     * provider returns a MIME type and writes through to the table.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }
}
