/*
 * Serves three SQLite tables of effect data (favorite_fxeffect, trail_fx_effect and
 * effect_pack_info) through a content provider. onCreate resolves the authority, registers five
 * numeric URI codes against it, and opens EditorDatabaseHelper. query, insert, bulkInsert, update
 * and delete each map the incoming URI to a code and pick the table for it. After a write that
 * changes rows, they notify the content resolver so cursors registered through query can refresh.
 * The authority is kept in a static field shared with getAuthority.
 */
package com.caldebex.fotorsdk.editor.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.editor.db.EditorDatabaseHelper;
import com.caldebex.fotorsdk.editor.db.EffectPackInfoColumn;
import com.caldebex.fotorsdk.editor.db.FavoriteFxEffectTable;
import com.caldebex.fotorsdk.editor.trail.db.TrailFxEffectTable;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.PackageManagerUtils;

public class EditorContentProvider extends ContentProvider {
    private static final String TAG = EditorContentProvider.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * getAuthority fills this lazily and initUriMatcher overwrites it in onCreate; both take the
     * value from loadAuthority.
     */
    private static String authority;
    private UriMatcher uriMatcher;

    /**
     * Callers can use this before the provider is created; the first call resolves the value and
     * caches it.
     */
    public static String getAuthority(Context context) {
        if (authority == null) {
            authority = loadAuthority(context);
        }
        return authority;
    }

    private EditorDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        initUriMatcher(getContext());
        FotorCommonDirUtils.init(getContext());
        dbHelper = new EditorDatabaseHelper(getContext());
        // Creation succeeds only if the helper hands back a readable database.
        return dbHelper.getReadableDatabase() != null;
    }

    private void initUriMatcher(Context context) {
        authority = loadAuthority(context);
        if (authority == null) {
            logger.error("The ContentProvider AUTHORITY is null! Checkout your AndroidManifest.xml");
            throw new IllegalStateException(
                    "Failed to retrieve the 'authorities' from the AndroidManifest");
        }
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The codes are: 1 for the favorites table, 2 for one favorite by _id, 3 for favorites by
        // fx_id, 4 for the trail table and 5 for the pack info table. '#' matches only a numeric
        // segment, so favorite_fxeffect/fxID/42 gives code 3 and favorite_fxeffect/abc gives
        // NO_MATCH.
        uriMatcher.addURI(authority, "favorite_fxeffect", 1);
        uriMatcher.addURI(authority, "favorite_fxeffect/#", 2);
        uriMatcher.addURI(authority, "favorite_fxeffect/fxID/#",
                3);
        uriMatcher.addURI(authority, "trail_fx_effect", 4);
        uriMatcher.addURI(authority, "effect_pack_info", 5);
    }

    private static String loadAuthority(Context context) {
        logger.debug("####loadAuthority####");
        // This is compared against ProviderInfo.name, which holds the fully qualified class name
        // declared in the manifest.
        String contentProviderClassName = EditorContentProvider.class.getName();
        // PackageManager.GET_PROVIDERS is needed for pinfo.providers to be filled.
        PackageInfo pinfo = PackageManagerUtils.getPackageInfo(context, PackageManager.GET_PROVIDERS);
        if (pinfo != null) {
            ProviderInfo[] providers = pinfo.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (contentProviderClassName.equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        }
        // When the manifest has no entry for this class, the authority falls back to the package
        // name plus ".EditorContentProvider".
        return context.getPackageName()+"."+EditorContentProvider.class.getSimpleName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        logger.info("query uri:" + uri + ",selelction:" + selection);
        int match = uriMatcher.match(uri);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The favorites codes route columns through that table's projection map; codes 4 and 5
        // query their tables with the caller's projection as given.
        switch (match) {
            case 1:
                qb.setTables("favorite_fxeffect");
                qb.setProjectionMap(FavoriteFxEffectTable.getProjectionMap());
                break;
            case 2:
                qb.setTables("favorite_fxeffect");
                qb.setProjectionMap(FavoriteFxEffectTable.getProjectionMap());
                // The segment is all digits because '#' matched it, and the builder ANDs this
                // filter with the caller's selection.
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 3:
                qb.setTables("favorite_fxeffect");
                qb.setProjectionMap(FavoriteFxEffectTable.getProjectionMap());
                qb.appendWhere("fx_id=" + uri.getLastPathSegment());
                break;
            case 4:
                qb.setTables("trail_fx_effect");
                break;
            case 5:
                qb.setTables("effect_pack_info");
                break;

            default:
                // This is thrown outside the try, so an unknown URI reaches the caller as an
                // exception instead of yielding null.
                throw new IllegalStateException("This uri is invalid:" + uri);
        }
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to this URI, so a later notifyChange on it lets observers requery.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } catch (Exception e) {
            // Database failures are logged and reported as a null cursor.
            logger.error("open database error:" + e.getMessage());
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {

        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        logger.info("insert uri:" + uri);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int match = uriMatcher.match(uri);
            Uri insertUri = null;
            long rowId = 0;
            switch (match) {
                case 1:
                    // With REPLACE, a row that collides on a unique or primary key is deleted and
                    // the new one inserted, so re-saving a favorite does not fail.
                    rowId = db.insertWithOnConflict(
                            "favorite_fxeffect", null, values,SQLiteDatabase.CONFLICT_REPLACE);
                    insertUri = FavoriteFxEffectTable.getContentUri(getContext());
                    break;
                case 4:
                    // This is a plain insert: on a constraint clash no row is written and -1 is
                    // returned, which the rowId check treats as failure.
                    rowId = db.insert("trail_fx_effect", null, values);
                    insertUri = TrailFxEffectTable.getContentUri(getContext());
                    break;
                case 5:
                    rowId = db.insertWithOnConflict(
                            "effect_pack_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    insertUri = EffectPackInfoColumn.getContentUri(getContext());
                    break;
                // Codes 2 and 3 and unmatched URIs leave rowId at 0, so nothing is inserted or
                // notified and null is returned.
                default:
            }

            if (rowId > 0) {
                // A row id of 7 gives the table's content URI with /7 appended, and that URI is
                // both announced and returned.
                Uri notifyUri = ContentUris.withAppendedId(insertUri, rowId);
                getContext().getContentResolver().notifyChange(
                        notifyUri, null);
                return notifyUri;
            }
        } catch (SQLiteException e) {
        }
        return null;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        String table;
        try {
            // All rows go in under one transaction; endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached.
            db.beginTransaction();
            // Only code 1 writes rows; any other code opens and closes an empty transaction.
            if (match == 1) {
                table = "favorite_fxeffect";
                for (int i = 0; i < values.length; i++) {
                    db.insertWithOnConflict(table,null, values[i], SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        if (match == 1) {
            Uri notifyUri = FavoriteFxEffectTable.getContentUri(getContext());
            getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        // The count returned is the length of the input array.
        return values.length;
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        try {
            int match = uriMatcher.match(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String table;
            int effectNums = 0;
            // Codes 1, 4 and 5 update their table using the caller's selection alone; codes 2 and
            // 3 and unmatched URIs change nothing and return 0.
            switch (match) {
                case 1:
                    table = "favorite_fxeffect";
                    effectNums = db.update(table, values,
                            selection, selectionArgs);
                    break;
                case 4:
                    table = "trail_fx_effect";
                    effectNums = db.update(table, values,
                            selection, selectionArgs);
                    break;
                case 5:
                    table = "effect_pack_info";
                    effectNums = db.update(table, values,
                            selection, selectionArgs);
                    break;
                default:
            }

            // Observers are told only when rows changed, using the URI the caller passed.
            if (effectNums > 0) {
                getContext().getContentResolver()
                        .notifyChange(uri, null);
            }
            return effectNums;
        } catch (SQLiteException e) {

        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        logger.info("delete uri:" + uri);
        int effectNums = 0;
        int match;
        String table;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            match = uriMatcher.match(uri);
            switch (match) {
                case 3:
                    table = "favorite_fxeffect";
                    // The fx_id from the URI is ANDed with any caller selection; for example,
                    // fxID/42 with "name=?" deletes where (fx_id=42) AND (name=?).
                    effectNums = db.delete(table, combineSelection(
                            "fx_id=" + uri.getLastPathSegment(), selection),
                            selectionArgs);
                    break;
                // Codes 4 and 5 delete using the caller's selection only; codes 1 and 2 delete
                // nothing.
                case 4:
                    table = "trail_fx_effect";
                    effectNums = db.delete(table, selection, selectionArgs);
                    break;
                case 5:
                    table = "effect_pack_info";
                    effectNums = db.delete(table, selection, selectionArgs);
                default:
            }

            if (effectNums > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (SQLiteException e) {
        }
        return effectNums;
    }
    
    /**
     * Empty or null parts are dropped. Two non-empty parts are each wrapped in parentheses and
     * joined with AND, so an OR inside either part stays grouped.
     */
    public static String combineSelection(String oldSelection, String newSelection) {
        if (TextUtils.isEmpty(oldSelection)) {
            return newSelection;
        } else if (TextUtils.isEmpty(newSelection)) {
            return oldSelection;
        }
        return "(" + oldSelection + ") AND (" + newSelection + ")";
    }
    
}
