package com.caldebex.fotor.db.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Content resolver calls that report a failing provider as no result (null, or -1 rows) instead of
 * throwing.
 */
public class DbOperations {

    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            Log.w("DbOperations", "query " + uri, e);
            return null;
        }
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (Exception e) {
            Log.w("DbOperations", "insert " + uri, e);
            return null;
        }
    }

    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
                             String where, String[] whereArgs) {
        try {
            return resolver.update(uri, values, where, whereArgs);
        } catch (Exception e) {
            Log.w("DbOperations", "update " + uri, e);
            return -1;
        }
    }

    public static int delete(Context context, ContentResolver resolver, Uri uri, String where, String[] whereArgs) {
        try {
            return resolver.delete(uri, where, whereArgs);
        } catch (Exception e) {
            Log.w("DbOperations", "delete " + uri, e);
            return -1;
        }
    }
}
