/*
 * Holds the purchased_pack column names, the statement that creates the table, and its content
 * URI.
 */
package com.caldebex.fotorsdk.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The purchased_pack table: one row a pack the user got from the store.
 */
public class PurchasedPackContract {

    public static final String TABLE = "purchased_pack";

    public static final String TID = "tid";
    public static final String LEGACY_ID = "legacy_id";
    public static final String PACK_TYPE = "pack_type";
    public static final String PACK_NAME = "pack_name";
    public static final String RESOURCE_ID = "resource_id";
    public static final String RESOURCE_URL = "resource_url";
    public static final String PURCHASE_DATE = "purchase_date";
    public static final String VERSION_CODE = "version_code";
    public static final String SCENE_COLOR = "scene_color";
    public static final String COVER = "cover";
    public static final String BUILT_IN_ENABLE = "built_in_enable";
    public static final String BUILT_IN_ORDER = "built_in_order";

    public static void createTable(SQLiteDatabase database) {
        // The autoincrement id is separate from tid. The UNIQUE(tid, pack_type) ON CONFLICT
        // REPLACE clause makes an insert of an existing pair replace its row, which is how
        // PurchasedPack.bulkInsert updates records. IF NOT EXISTS lets the call run on a database
        // that already has the table.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                TID + " INTEGER," +
                LEGACY_ID + " VARCHAR(255)," +
                PACK_TYPE + " VARCHAR(255) NOT NULL," +
                PACK_NAME + " VARCHAR(255)," +
                RESOURCE_ID + " INTEGER," +
                RESOURCE_URL + " VARCHAR(1024)," +
                PURCHASE_DATE + " INTEGER," +
                VERSION_CODE + " INTEGER," +
                SCENE_COLOR + " VARCHAR(64)," +
                COVER + " VARCHAR(1024)," +
                BUILT_IN_ENABLE + " INTEGER," +
                BUILT_IN_ORDER + " INTEGER," +
                "UNIQUE(" + TID + "," + PACK_TYPE + ") ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Built once per process from the provider's authority and reused for every later context.
     */
    private static Uri cachedUri;

    public static Uri getContentUri(Context context) {
        if (cachedUri == null) {
            cachedUri = Uri.parse("content://" + DataBaseProvider.getAuthority(context) + "/" + TABLE);
        }
        return cachedUri;
    }
}
