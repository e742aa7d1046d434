/*
 * Maps two paths under one authority to the tables of a single database, fotor_store.db at schema
 * version 1, and runs every query and write there. The authority is worked out once per process
 * and shared with the contract's content URI. Each successful write notifies observers of the URI,
 * and query registers its cursor for those notices.
 */
package com.caldebex.fotorsdk.store.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.utils.PackageManagerUtils;

/**
 * Serves the store's tables, purchased_pack and opened_packs.
 */
public class DataBaseProvider extends ContentProvider {

    private static final int PURCHASED = 1;
    private static final int OPENED = 2;

    /**
     * Static cache: set on the first call and reused afterwards, whatever context later calls
     * pass.
     */
    private static String authority;
    private UriMatcher uriMatcher;
    private SQLiteOpenHelper dbHelper;

    /**
     * The authority the manifest declares for this provider; "<package>.DataBaseProvider" when it
     * declares none.
     */
    public static String getAuthority(Context context) {
        if (authority == null) {
            authority = context.getPackageName() + "." + DataBaseProvider.class.getSimpleName();
            // When the manifest entry for this class is found among the package's providers, its
            // authority replaces the default; with no package info or no providers, the default
            // stays.
            PackageInfo info = PackageManagerUtils.getPackageInfo(context, 8);
            if (info != null && info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // If several entries match, the last one wins.
                    if (DataBaseProvider.class.getName().equals(provider.name)) {
                        authority = provider.authority;
                    }
                }
            }
        }
        return authority;
    }

    @Override
    public boolean onCreate() {
        String auth = getAuthority(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(auth, PurchasedPackContract.TABLE, PURCHASED);
        uriMatcher.addURI(auth, "opened_packs", OPENED);
        // The helper opens the database on the first get*Database call; a fresh database gets both
        // tables, and upgrades are left to OpenedPacksDb.
        dbHelper = new SQLiteOpenHelper(getContext(), "fotor_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                PurchasedPackContract.createTable(db);
                OpenedPacksDb.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                OpenedPacksDb.upgrade(db, oldVersion);
            }
        };
        return true;
    }

    private String table(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case PURCHASED:
                return PurchasedPackContract.TABLE;
            case OPENED:
                return "opened_packs";
            default:
                // Every operation goes through this, so an unmatched URI fails each of them with
                // IllegalArgumentException.
                throw new IllegalArgumentException("This uri is invalid:" + uri);
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Lets the cursor observe the notifyChange calls that writes make on the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        long rowId = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite returns -1 on a failed insert; then nothing is notified and null is returned.
        if (rowId < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = table(uri);
        int count = 0;
        // All rows go in one transaction; a row that fails is not counted and does not stop the
        // rest, e.g. 3 values with 1 rejected give 2.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified even when no row went in.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // Only a change of at least one row notifies observers.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
