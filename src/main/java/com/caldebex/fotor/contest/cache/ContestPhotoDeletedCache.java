/*
 * Describes the Contest_Photo_Deleted table to the shared table base class. Each row records when
 * a photo was deleted, the photo ID and the contest ID. The content URI is parsed on the first
 * call and kept in a static field.
 */
package com.caldebex.fotor.contest.cache;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.provider.DBProvider;

import java.util.HashMap;
import java.util.Map;

public class ContestPhotoDeletedCache extends BaseTable {

    private static Uri contentUri;

    public static final Uri getContentUri(Context context) {
        // The authority of the first context passed in is kept for every later call.
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/Contest_Photo_Deleted");
        }
        return contentUri;
    }

    /**
     * Columns of the contest photo deleted table.
     */
    private static final Map<String, String> tableColumns = new HashMap<String, String>();

    @Override
    protected Map<String, String> getTableMap() {
        // Writes into the static shared map, so each call overwrites the same four keys rather
        // than adding columns.
        tableColumns.put("_id", "integer primary key autoincrement not null");
        tableColumns.put("deleted_date", "INTEGER NOT NULL");   // 删除的时间
        tableColumns.put("photo_id", "INTEGER NOT NULL");       // 作品ID
        tableColumns.put("contest_id", "INTEGER NOT NULL");     // 比赛ID
        return tableColumns;
    }

    @Override
    public String getTableName() {
        return "Contest_Photo_Deleted";
    }

}
