/*
 * Loads a tag list from the cache with result type 1 and page size 1, and never flags cached pages
 * as needing the network. When the cache is empty, it fetches the page named by pageId through an
 * IdFeedLoader; with no page id it returns an empty result with hasMore set.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;

/**
 * A paged tag list loader
 *
 */
public class TagFeedLoader extends AbstractPagedFeedLoader {

    public TagFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);

    }

    @Override
    int getType() {
        return 1;
    }

    @Override
    boolean isCacheEnabled() {
        return false;
    }

    @Override
    int getPageSize() {
        return 1;
    }

    @Override
    FeedPageResult loadFallback() {
        FeedPageResult result;
        if (TextUtils.isEmpty(pageId)) {
            result = createResult();
            result.hasMore = true;
            return result;
        }

        IdFeedLoader feedLoader = new IdFeedLoader(context, feedType, pageId, attribute);
        // Uses load() rather than loadData(), so the IdFeedLoader fills in its own attribute
        // before returning.
        result = feedLoader.load();
        return result;
    }
}
