/*
 * Defines the opened_packs table, with one row per opened pack holding its type and opening time,
 * and the content URIs that address that table through DataBaseProvider.
 */
package com.caldebex.fotorsdk.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class OpenedPacksDb {

    // 表操作方法
    public static void createTable(SQLiteDatabase database) {
        // IF NOT EXISTS lets this run again without failing when the table is already there.
        String createTableSql = "CREATE TABLE IF NOT EXISTS opened_packs(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," + // 自增 id
                "tid INTEGER," +
                "pack_type VARCHAR(255) NOT NULL," +
                "opened_date INTEGER NOT NULL" +          // 打开商品时间
                ");";
        database.execSQL(createTableSql);
    }

    public static void upgrade(SQLiteDatabase database, int oldVersion) {}

    // Uri 操作方法
    private static Uri cachedUri = null;

    public static Uri getUri(Context context) {
        // The URI is built once from the first context's authority and then reused, so contexts
        // passed later do not change it.
        if (cachedUri == null) {
            final String uriStr = "content://"+ DataBaseProvider.getAuthority(context) +"/opened_packs";
            cachedUri = Uri.parse(uriStr);
        }
        return cachedUri;
    }

    public static Uri getPackUri(Context context, long packID) {
        // Appends the row id to the table URI, so pack 42 maps to .../opened_packs/42.
        return Uri.parse(getUri(context) + "/" + packID);
    }
}
