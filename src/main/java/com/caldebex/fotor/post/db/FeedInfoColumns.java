/*
 * Points the feed cache columns at the post_cache table, builds its content URI, and adds an
 * upgrade step that empties the table.
 */
package com.caldebex.fotor.post.db;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.provider.DBProvider;

import java.util.ArrayList;

public class FeedInfoColumns extends BaseFeedColumns {

    public static Uri getContentUri(Context context){
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/post_cache");
    }

    @Override
    public String getTableName() {
        return "post_cache";
    }

    @Override
    protected void internalAppendUpdateSqls(int oldVersion, ArrayList<String> updateSqls) {
        // Only an upgrade from schema version 16 exactly adds the delete, and every row in
        // post_cache is removed. Other old versions add nothing here.
        if (oldVersion == 16) {
            // 清除缓存数据
            updateSqls.add("delete from " + getTableName());
        }
    }
}
