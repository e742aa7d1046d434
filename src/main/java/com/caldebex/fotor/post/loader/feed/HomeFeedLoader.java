/*
 * Loads the home feed from the cache with result type 0 and page size 3, and flags cached pages as
 * needing the network. When the cache holds nothing at the cursor, it fetches the first page
 * through a LatestFeedLoader, which clears the cache before storing new rows.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;

/**
 * The Home Feed
 */
public class HomeFeedLoader extends AbstractPagedFeedLoader {

    public HomeFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);
    }

    @Override
    int getType() {
        return 0;
    }

    @Override
    boolean isCacheEnabled() {
        return true;
    }

    @Override
    int getPageSize() {
        return 3;
    }

    @Override
    FeedPageResult loadFallback() {
        FeedPageResult result;
        LatestFeedLoader feedLoader = new LatestFeedLoader(context, feedType, pageId, attribute);
        // Calls loadData() directly, so the result keeps type 3 from LatestFeedLoader and this
        // loader's load() fills in the attribute if none was set.
        result = feedLoader.loadData();
        return result;
    }
}
