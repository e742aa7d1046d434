/*
 * Each of the four methods wraps one ContentResolver call in a try that catches only
 * SQLiteException, logs it with the operation and the Uri, and returns a failure value. Any other
 * exception still reaches the caller.
 */
package com.caldebex.fotor.db.cursor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

/**
 * Content resolver calls that log a database failure instead of throwing it: a failed query or
 * insert gives null, a failed update or delete gives -1.
 */
public final class DbOperations {
    private static final String TAG = "DbOperations";

    private DbOperations() {
    }

    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] selectionArgs, String sortOrder) {
        // The resolver can return a null cursor by itself too, so callers must check for null in
        // either case.
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SQLiteException e) {
            Log.e(TAG, "query " + uri, e);
            return null;
        }
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (SQLiteException e) {
            Log.e(TAG, "insert " + uri, e);
            return null;
        }
    }

    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
                             String where, String[] selectionArgs) {
        try {
            return resolver.update(uri, values, where, selectionArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, "update " + uri, e);
            // -1 cannot be a row count, so it stays distinct from 0 rows changed.
            return -1;
        }
    }

    public static int delete(Context context, ContentResolver resolver, Uri uri, String where,
                             String[] selectionArgs) {
        try {
            return resolver.delete(uri, where, selectionArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, "delete " + uri, e);
            // As with update, -1 marks the failure apart from 0 rows deleted.
            return -1;
        }
    }
}
