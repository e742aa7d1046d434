/*
 * Defines the trail_fx_effect SQLite table, its content URI, and the migration from schema version
 * 4, which adds the fx_order column. Migration needs its steps in order: queryFavorites reads
 * existing favorites from the old table, the caller turns them into orders and passes them to
 * setPendingFavorites, and only then does upgradeVersion rebuild the table. The rebuild copies old
 * rows into a temporary table built from the current schema, writes the pending orders, drops the
 * old table and renames the copy. createTable and the migration share one column map.
 */
package com.caldebex.fotorsdk.editor.trail.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.caldebex.fotorsdk.editor.db.BaseTable;
import com.caldebex.fotorsdk.editor.db.entity.UpdateFavoriteInfo;
import com.caldebex.fotorsdk.editor.provider.EditorContentProvider;
import com.caldebex.fotorsdk.entity.EffectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrailFxEffectTable extends BaseTable {

    /**
     * Cached on first use; later calls return it whichever context they pass.
     */
    private static Uri contentUri;
    /**
     * Must be set before upgradeVersion runs for version 4, because that path iterates it.
     */
    private List<UpdateFavoriteInfo> pendingFavorites;

    public TrailFxEffectTable() {

    }

    public static void createTable(SQLiteDatabase db) {
        String sql = buildTableSql("trail_fx_effect");
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One column map feeds both the real table and the temporary migration table, so their schemas
     * stay identical.
     */
    private static String buildTableSql(String tableName) {
        Map<String, String> map = new HashMap<>();
        // @formatter:off
        map.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        // UNIQUE lets the DAO match exactly one row per effect by this id.
        map.put("trail_effect_id", "INTEGER NOT NULL UNIQUE");
        map.put("title", "TEXT NOT NULL");
        map.put("default_blend", "INTEGER");
        map.put("algorithm_file", "TEXT NOT NULL");
        map.put("version", "TEXT NOT NULL");
        map.put("is_favorite", "INTEGER NOT NULL DEFAULT 0");
        map.put("create_time", "INTEGER NOT NULL");
        // Defaults to 0, which is what migrated rows hold before the pending orders are written.
        map.put("fx_order", "REAL NOT NULL DEFAULT 0");
        // @formatter:on
        return BaseTable.buildCreateTableSql(tableName, map);
    }

    public static Uri getContentUri(Context context) {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + EditorContentProvider.getAuthority(context) + "/trail_fx_effect");
        }
        return contentUri;
    }

    @Override
    protected void upgradeVersion(Context context, SQLiteDatabase db, int oldVersion) {
        List<String> sqlList = new ArrayList<>();
        // Only databases at version 4 are rebuilt; other versions leave this table untouched here.
        if (oldVersion == 4) {
            final String tableName = "trail_fx_effect";
            final String tmpTableName = "tmp_" + tableName;
            sqlList.add(buildTableSql(tmpTableName));
            StringBuilder insertSqlBuilder = new StringBuilder();
            // Lists every old column except fx_order, which the version 4 table lacks; OR IGNORE
            // skips rows that break the new constraints instead of aborting the copy.
            insertSqlBuilder.append("INSERT OR IGNORE INTO ")
                    .append(tmpTableName)
                    .append(" ( ")
                    .append("_id")
                    .append(",")
                    .append("trail_effect_id")
                    .append(", ")
                    .append("title")
                    .append(", ")
                    .append("default_blend")
                    .append(", ")
                    .append("algorithm_file")
                    .append(", ")
                    .append("version")
                    .append(", ")
                    .append("is_favorite")
                    .append(", ")
                    .append("create_time")
                    .append(") SELECT ")
                    .append("_id")
                    .append(", ")
                    .append("trail_effect_id")
                    .append(", ")
                    .append("title")
                    .append(", ")
                    .append("default_blend")
                    .append(", ")
                    .append("algorithm_file")
                    .append(", ")
                    .append("version")
                    .append(", ")
                    .append("is_favorite")
                    .append(", ")
                    .append("create_time")
                    .append(" FROM ")
                    .append(tableName);

            sqlList.add(insertSqlBuilder.toString());
            // Each saved favorite gets its precomputed order in the temporary table, matched by
            // its effect id.
            for (UpdateFavoriteInfo value : pendingFavorites) {
                final String sql = "UPDATE " + tmpTableName + " SET fx_order = " + value.getOrder() +
                        " WHERE trail_effect_id = " + value.getFxId();
                sqlList.add(sql);
            }
            // Dropping comes after the copy and the updates, so the old rows are still there when
            // they are copied; the rename then restores the name that the content URI and the DAO
            // use.
            sqlList.add("DROP TABLE " + tableName);
            sqlList.add("ALTER TABLE " + tmpTableName + " RENAME TO " + tableName);
            executeSqlList(db, sqlList);
        }
    }

    /**
     * Reads the table as it is on disk, so during migration it sees the old schema, which already
     * has both selected columns.
     */
    public List<UpdateFavoriteInfo> queryFavorites(SQLiteDatabase db) {
        final List<UpdateFavoriteInfo> infos = new ArrayList<>();
        final String[] projection = {"trail_effect_id", "create_time"};
        final String selection = "is_favorite = ?";
        final String[] selectionArgs = {String.valueOf(1)};
        Cursor cursor = null;
        try {
            // Sorted newest favorite first by creation time.
            cursor = db.query("trail_fx_effect", projection, selection, selectionArgs, null, null, "create_time desc");
            if (cursor.moveToFirst()) {
                do {
                    UpdateFavoriteInfo updateFavoriteInfo = new UpdateFavoriteInfo();
                    updateFavoriteInfo.setFxId(cursor.getInt(cursor.getColumnIndex("trail_effect_id")));
                    updateFavoriteInfo.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                    updateFavoriteInfo.setEffectSource(EffectInfo.EffectSource.FROM_TRAIL);
                    infos.add(updateFavoriteInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through yields an empty list rather than a partial one.
            infos.clear();
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return infos;
    }

    public void setPendingFavorites(List<UpdateFavoriteInfo> pendingFavorites) {
        this.pendingFavorites = pendingFavorites;
    }
}
