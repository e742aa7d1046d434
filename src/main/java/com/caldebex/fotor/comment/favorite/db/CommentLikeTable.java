/*
 * Declares the comment_like table schema for BaseTable and builds the content URI that
 * CommentLikeDao queries. The column names are static fields, so the DAO and CommentLikeInfo use
 * the same strings when they build selections and read cursors.
 */
package com.caldebex.fotor.comment.favorite.db;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.provider.DBProvider;

import java.util.HashMap;
import java.util.Map;

public class CommentLikeTable extends BaseTable {
    public static String uidColumn = "uid";
    public static String commentIdColumn = "comment_id";
    public static String timeColumn = "time";
    public static String likeStatusColumn = "like_status";
    public static String fromSourceColumn = "from_source";

    public CommentLikeTable() {
    }

    @Override
    public String getTableName() {
        return "comment_like";
    }

    /**
     * Maps each column to its SQLite type clause. like_status and from_source fall back to 0 when
     * an insert leaves them out. _id auto-increments, so the schema would not reject a second row
     * with the same uid and comment id, and CommentLikeDao.save checks for one before it inserts.
     */
    @Override
    protected Map<String, String> getTableMap() {
        Map<String, String> table = new HashMap<>();
        table.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        table.put(uidColumn, "TEXT");
        table.put(commentIdColumn, "INTEGER");
        table.put(timeColumn, "INTEGER");
        table.put(likeStatusColumn, "INTEGER NOT NULL DEFAULT 0");
        table.put(fromSourceColumn, "INTEGER NOT NULL DEFAULT 0");
        return table;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/comment_like");
    }
}
