/*
 * Names the follows_cache table and caches its content URI after the first call. The column
 * definitions come from FollowsInfo.genTableMap, so this table's schema changes whenever that
 * method's output changes.
 */
package com.caldebex.fotor.contest.cache;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.contest.follows.FollowsInfo;
import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.provider.DBProvider;

import java.util.Map;

public class FollowsCache extends BaseTable {

    private static Uri contentUri;

    @Override
    public String getTableName() {
        return "follows_cache";
    }

    public static Uri getContentUri(Context context) {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/follows_cache");
        }
        return contentUri;
    }

    @Override
    protected Map<String, String> getTableMap() {
        return FollowsInfo.genTableMap();
    }
}
