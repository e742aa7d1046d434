/*
 * Loads the single page named by pageId straight from the network, with result type 2. An empty
 * page id returns an empty result with hasMore set and makes no request. clearCache() does
 * nothing, so fetched rows are added beside the existing cache.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;

/**
 * A FeedLoader to load data by page id from network only
 *
 */
public class IdFeedLoader extends AbstractNetFeedLoader {

    public IdFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);
    }

    @Override
    FeedPageResult loadData() {
        FeedPageResult result = createResult();

        if (TextUtils.isEmpty(pageId)) {
            result.hasMore = true;
            return result;
        }

        loadFromNetwork(result, attribute.getAccessToken(), pageId);
        return result;
    }

    @Override
    int getType() {
        return 2;
    }

    @Override
    void clearCache() {

    }
}
