/*
 * Keeps each effect pack's visibility in the content provider at the pack-info content URI,
 * storing only tid and is_show. savePack inserts a row, loadPacks reads every row into a map keyed
 * by tid, and updateShowState rewrites is_show for one tid. The flag is written as 1 or 0 and read
 * back as true for any nonzero value.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldebex.fotorsdk.editor.db.EffectPackInfoColumn;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;

import java.util.HashMap;
import java.util.Map;

public class EffectPackDao {

    public static boolean savePack(Context context, EffectPackInfo pack) {
        // A null pack is rejected before any provider call. Success means only that insert
        // returned a non-null row URI.
        if (pack == null) return false;
        ContentValues values = new ContentValues();
        values.put("tid", pack.tid);
        values.put("is_show", pack.isShow ? 1 : 0);
        return context.getContentResolver().insert(EffectPackInfoColumn.getContentUri(context), values) != null;
    }

    public static Map<Long, EffectPackInfo> loadPacks(Context context) {
        Map<Long, EffectPackInfo> packs = new HashMap<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // No projection, selection or sort order is given, so every row and column is read. If
            // query returns null, moveToFirst throws and the catch leaves the map empty.
            cursor = resolver.query(EffectPackInfoColumn.getContentUri(context), null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    EffectPackInfo pack = new EffectPackInfo();
                    pack.tid = cursor.getLong(cursor.getColumnIndex("tid"));
                    pack.isShow = cursor.getInt(cursor.getColumnIndex("is_show")) != 0;
                    // Rows that share a tid overwrite each other, so the last row read wins.
                    packs.put(pack.tid, pack);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Failures are only logged, and the caller gets whatever rows were read before the
            // error.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packs;
    }

    public static boolean updateShowState(Context context, long packId, boolean shown) {
        ContentValues value = new ContentValues();
        value.put("is_show", shown ? 1 : 0);
        String selection = "tid = ?";
        String[] selectionArgs = {String.valueOf(packId)};
        // True only when at least one row had this tid. An unknown pack id gives false and inserts
        // nothing.
        return context.getContentResolver().update(EffectPackInfoColumn.getContentUri(context), value, selection, selectionArgs) > 0;
    }
}
