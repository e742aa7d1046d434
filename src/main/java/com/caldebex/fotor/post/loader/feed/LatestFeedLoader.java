/*
 * Fetches the first page from the network by passing an empty page flag, with result type 3. Its
 * clearCache() deletes every cached row, so any successful response with data replaces the whole
 * cache before the new banner and items are stored.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;

/**
 * A FeedLoader to load the first page from network
 */
public class LatestFeedLoader extends AbstractNetFeedLoader {

    public LatestFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);
    }

    @Override
    FeedPageResult loadData() {
        FeedPageResult result = createResult();
        loadFromNetwork(result, attribute.getAccessToken(), "");
        return result;
    }

    @Override
    void clearCache() {
        dataStore.deleteAll(context);
    }

    @Override
    int getType() {
        return 3;
    }
}
