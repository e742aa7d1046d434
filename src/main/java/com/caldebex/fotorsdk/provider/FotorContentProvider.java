package com.caldebex.fotorsdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the editing sessions of the editor and the collage: one row per session id, with the
 * picture it started from and the one it saved.
 */
public class FotorContentProvider extends ContentProvider {
    static final String DATABASE = "fotor_sessions.db";
    static final String TABLE = "sessions";

    /**
     * The authority is the package name, a dot and this class's simple name; for example, package
     * com.example.app gives com.example.app.FotorContentProvider.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + "." + FotorContentProvider.class.getSimpleName();
    }

    public static class SessionColumns {
        public static final String SESSION_ID = "session_id";
        public static final String SOURCE_URI = "source_uri";
        public static final String RESULT_URI = "result_uri";
        public static final String CREATION_TIME = "creation_time";

        /**
         * The rows of one session.
         */
        public static Uri getContentUri(Context context, String sessionId) {
            // Query, insert, update and delete read the session id back from this last path
            // segment.
            return Uri.parse("content://" + getAuthority(context) + "/" + TABLE + "/" + sessionId);
        }

        public static class Session {
            public String sessionId;
            public String sourceUri;
            public String resultUri;
            public long creationTime;

            /**
             * The session of the cursor's first row, or null when there is none; closes the cursor.
             */
            public static Session create(Cursor cursor) {
                if (cursor == null) {
                    return null;
                }
                // The finally closes the cursor on every path: an empty cursor, a normal return,
                // or getColumnIndexOrThrow throwing when the projection left out one of the four
                // columns.
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    Session session = new Session();
                    session.sessionId = cursor.getString(cursor.getColumnIndexOrThrow(SESSION_ID));
                    session.sourceUri = cursor.getString(cursor.getColumnIndexOrThrow(SOURCE_URI));
                    session.resultUri = cursor.getString(cursor.getColumnIndexOrThrow(RESULT_URI));
                    session.creationTime = cursor.getLong(cursor.getColumnIndexOrThrow(CREATION_TIME));
                    return session;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper opens the database lazily, so the table is created on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        helper = new SQLiteOpenHelper(getContext(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // session_id is not unique, so one session can hold several rows. Insert always
                // sets it.
                db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + SessionColumns.SESSION_ID + " TEXT NOT NULL, " + SessionColumns.SOURCE_URI + " TEXT, "
                        + SessionColumns.RESULT_URI + " TEXT, " + SessionColumns.CREATION_TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Limits the statement to the session of the uri.
     */
    private static String where(String selection) {
        String bySession = SessionColumns.SESSION_ID + "=?";
        // For example, "a=? OR b=?" becomes "(a=? OR b=?) AND session_id=?". The parentheses stop
        // an OR in the caller's selection from widening the match past the session.
        return selection == null ? bySession : "(" + selection + ") AND " + bySession;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // The id goes last to match the placeholder that where appends last: ["x","y"] becomes
        // ["x","y",id].
        String sessionId = uri.getLastPathSegment();
        if (selectionArgs == null) {
            return new String[]{sessionId};
        }
        String[] args = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        args[selectionArgs.length] = sessionId;
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + getAuthority(getContext()) + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Overwrites any session_id in the caller's values with the URI's, on a copy, so the
        // caller's object stays unchanged.
        row.put(SessionColumns.SESSION_ID, uri.getLastPathSegment());
        if (!row.containsKey(SessionColumns.CREATION_TIME)) {
            row.put(SessionColumns.CREATION_TIME, System.currentTimeMillis());
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert returns -1 on failure, which gives null; on success the session
        // URI comes back, not one naming the new row.
        return id < 0 ? null : uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
