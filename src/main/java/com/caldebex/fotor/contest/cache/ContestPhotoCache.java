/*
 * Describes the contest_photo_cache table to the shared table base class. It builds the content
 * URI once from the provider authority and maps each column name to its SQL type. Each row holds
 * an identify string, a photo ID, a data type and a JSON text payload.
 */
package com.caldebex.fotor.contest.cache;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.provider.DBProvider;

import java.util.HashMap;
import java.util.Map;

public class ContestPhotoCache extends BaseTable {

    private static Uri contentUri;

    public static final Uri getContentUri(Context context) {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/contest_photo_cache");
        }
        return contentUri;
    }

    private static final Map<String, String> tableColumns = new HashMap<>();

    @Override
    protected Map<String, String> getTableMap() {
        // Fills a static map that every instance shares. Repeated calls overwrite the same five
        // keys, so the returned columns never grow.
        tableColumns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        tableColumns.put("identify", "TEXT NOT NULL");
        /* photo Id */
        tableColumns.put("photoId", "INTEGER NOT NULL");
        /* data type */
        tableColumns.put("dataType", "INTEGER NOT NULL");
        /* data json object, Encoded by json */
        tableColumns.put("dataJson", "TEXT NOT NULL");
        return tableColumns;
    }

    @Override
    public String getTableName() {
        return "contest_photo_cache";
    }
}
