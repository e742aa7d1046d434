/*
 * Points the feed cache columns at the feed_follow_cache table and builds the content URI for it
 * from the provider authority.
 */
package com.caldebex.fotor.post.db;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.provider.DBProvider;

public class FeedFollowColumns extends BaseFeedColumns {

    public static Uri getContentUri(Context context) {
        // The path segment matches getTableName.
        return Uri.parse("content://" + DBProvider.getAuthority(context) + "/feed_follow_cache");
    }

    @Override
    public String getTableName() {
        return "feed_follow_cache";
    }
}
