/*
 * Serves the app's cache tables through one ContentProvider over a single SQLite file. onCreate
 * indexes each BaseTable by its name. query, insert, bulkInsert, update and delete each resolve
 * the URI's first path segment to one of those names through tableOf, so a URI naming any other
 * table throws. Writes that change at least one row notify observers of the table URI, and query
 * cursors register on that same URI so they see those changes. The helper creates every table on a
 * fresh database and runs each table's create and update statements on upgrade.
 */
package com.caldebex.fotor.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.caldebex.fotor.comment.favorite.db.CommentLikeTable;
import com.caldebex.fotor.contest.cache.ContestPhotoCache;
import com.caldebex.fotor.contest.cache.ContestPhotoDeletedCache;
import com.caldebex.fotor.contest.cache.FollowsCache;
import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.db.CacheTable;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.message.db.MarkedMsgDao;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.db.PersonalMsgDao;
import com.caldebex.fotor.msgbox.db.PublicMessageTable;
import com.caldebex.fotor.post.db.FeedFollowColumns;
import com.caldebex.fotor.post.db.FeedInfoColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's cache database: every table is reached as content://&lt;authority&gt;/&lt;table name&gt;.
 */
public class DBProvider extends ContentProvider {

    /**
     * Raising this number makes the helper call onUpgrade on existing databases, and that is the
     * only path that runs a table's update statements.
     */
    private static final int DATABASE_VERSION = 16;

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".DBProvider";
    }

    /**
     * Each table is keyed by getTableName, so if two tables return the same name only the later
     * one stays in the map.
     */
    private static BaseTable[] createTables() {
        return new BaseTable[]{new CacheTable(), new PhotoFavStatusColumns(), new ContestPhotoCache(),
                new ContestPhotoDeletedCache(), new FollowsCache(), new CommentLikeTable(), new FeedInfoColumns(),
                new FeedFollowColumns(), new PublicMessageTable(), new PersonalMsgDao(), new MarkedMsgDao(),
                new MsgRedDao()};
    }

    /**
     * Filled once in onCreate and only read afterwards. HashMap iteration order is unspecified, so
     * create and upgrade statements must not depend on the order in which tables are processed.
     */
    private final Map<String, BaseTable> tables = new HashMap<>();
    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        for (BaseTable table : createTables()) {
            tables.put(table.getTableName(), table);
        }
        // Opening is lazy: the file is created or upgraded on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        dbHelper = new SQLiteOpenHelper(getContext(), "fotor_cache.db", null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (BaseTable table : tables.values()) {
                    db.execSQL(table.getTableCreateor());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Tables new to this version are created; a statement that fails (a column a new
                // table already has) does not stop the others.
                for (BaseTable table : tables.values()) {
                    ArrayList<String> sqls = new ArrayList<>();
                    sqls.add(table.getTableCreateor());
                    // Each table picks its own update statements from oldVersion and newVersion.
                    sqls.addAll(table.getUpdateSqls(oldVersion, newVersion));
                    for (String sql : sqls) {
                        try {
                            db.execSQL(sql);
                        } catch (Exception e) {
                            // A failed statement is only logged, and the database is still marked
                            // with newVersion afterwards.
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        return true;
    }

    private String tableOf(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        // A URI with no path gives null, which is never a key, so it is rejected as unknown too.
        if (!tables.containsKey(name)) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return name;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order pass through unchanged; no grouping or having
        // clause is applied.
        Cursor cursor = dbHelper.getReadableDatabase().query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    /**
     * A row that breaks a UNIQUE column is not inserted and null is returned.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        long rowId = dbHelper.getWritableDatabase().insert(tableOf(uri), null, values);
        // SQLiteDatabase.insert reports failure as -1, and in that case no change is notified.
        if (rowId < 0) {
            return null;
        }
        Uri rowUri = ContentUris.withAppendedId(uri, rowId);
        notifyChange(uri);
        return rowUri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String table = tableOf(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // All rows are written in one transaction rather than one commit per row. A row whose
        // insert fails is skipped and not counted while the rest still commit, so 5 values with
        // one duplicate return 4.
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
        // Only one notification is sent for the whole batch.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No notification is sent when no row matched.
        int count = dbHelper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Like update, this notifies only when at least one row was removed.
        int count = dbHelper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * All operations run in one transaction: any failure rolls back the whole batch.
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // super.applyBatch calls this provider's insert, update and delete one by one on this
        // thread. Those calls use the same database from the helper, so their writes join this
        // outer transaction.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            // If setTransactionSuccessful was not reached because an operation threw,
            // endTransaction rolls back every write in the batch. The per-operation notifications
            // have already been sent by then.
            db.endTransaction();
        }
    }
}
