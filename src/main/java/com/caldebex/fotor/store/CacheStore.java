/*
 * Stores Cacheable objects as byte blobs under a string key in a content-provider table and reads
 * them back into CacheEntry objects. saveCache tries an update by key first and inserts only when
 * no row changed. loadCache queries the same key, takes the first row and has Gson parse the blob
 * with the caller's class, so the text that dumpCache produces must be JSON that maps onto that
 * class.
 */
package com.caldebex.fotor.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldebex.fotor.cache.Cacheable;
import com.caldebex.fotor.cache.CacheEntry;
import com.caldebex.fotor.db.CacheTable;
import com.caldebex.fotor.db.cursor.CursorUtils;
import com.caldebex.fotor.db.cursor.DbOperations;
import com.google.gson.Gson;

public class CacheStore {

    public static <T extends Cacheable> int saveCache(Context context, String key, Cacheable cacheData) {
        ContentValues values = new ContentValues();
        // The string is stored as bytes in the platform default charset, and readCacheEntry
        // decodes it with that same default.
        values.put("cache_value", cacheData.dumpCache().getBytes());
        // The timestamp is refreshed on every save, whether the row is updated or newly inserted.
        values.put("cache_timestamp", System.currentTimeMillis());
        int row = DbOperations.update(context, context.getContentResolver(), CacheTable.getContentUri(context),
                values, "cache_key=?", new String[]{key});

        // A count of zero or less means no row held this key, so the key column is added and a new
        // row is inserted; row is then set to 1 once the insert call returns.
        if (row <= 0) {
            values.put("cache_key", key);
            DbOperations.insert(context, context.getContentResolver(), CacheTable.getContentUri(context), values);
            row = 1;
        }

        return row;
    }

    public static boolean deleteCache(Context context, String key) {
        int row = DbOperations.delete(context, context.getContentResolver(), CacheTable.getContentUri(context),
                "cache_key=?", new String[]{key});

        // Only -1 counts as failure, so deleting a key that matches no rows (count 0) still
        // returns true.
        return row != -1;
    }

    public static <T extends Cacheable> CacheEntry<T> loadCache(Context context, String key, Class<T> dataClass) {
        CacheEntry cacheEntry = null;

        Cursor cursor = DbOperations.query(context, context.getContentResolver(), CacheTable.getContentUri(context),
                null, "cache_key=?", new String[]{key}, null);
        if (cursor != null) {
            // Only the first matching row is read; a null cursor or no match leaves the result
            // null.
            if (cursor.moveToFirst()) {
                cacheEntry = readCacheEntry(cursor, dataClass);
            }
            cursor.close();
        }

        return cacheEntry;
    }

    private static final <T extends Cacheable> CacheEntry<T> readCacheEntry(Cursor cursor, Class<T> dataClass) {
        try {

            byte[] cacheData = CursorUtils.getBlob(cursor, "cache_value");
            // A missing or empty blob gives null, the same result as a missing key.
            if (cacheData == null || cacheData.length == 0) {
                return null;
            }

            CacheEntry<T> entry = new CacheEntry<T>();
            String key = CursorUtils.getString(cursor, "cache_key", null);
            long time = CursorUtils.getLong(cursor, "cache_timestamp", 0);

            String cacheStr = new String(cacheData);
            Gson gson = new Gson();
            T data = gson.fromJson(cacheStr, dataClass);
            entry.setKey(key);
            entry.setTime(time);
            entry.setData(data);
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

}
