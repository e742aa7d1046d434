package com.caldebex.fotor.post.loader;

import android.content.Context;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.feed.FeedLoadable;
import com.caldebex.fotor.post.loader.feed.HomeFeedLoader;
import com.caldebex.fotor.post.loader.feed.IdFeedLoader;
import com.caldebex.fotor.post.loader.feed.LatestFeedLoader;
import com.caldebex.fotor.post.loader.feed.TagFeedLoader;

public class FeedRequestFactory {

    static FeedLoadable createRequest(Context context, FeedType type,
                                      String pageKey, FeedTaskAttribute attribute) {
        FeedLoadable loadable = null;
        // Source 0 builds IdFeedLoader, 1 HomeFeedLoader, 2 LatestFeedLoader, 3 TagFeedLoader; any
        // other value returns null.
        int dataSourceType = attribute.getPendingDataSource();
        switch (dataSourceType) {
            case 0:
                loadable = new IdFeedLoader(context, type, pageKey, attribute);
                break;
            case 1:
                loadable = new HomeFeedLoader(context, type, pageKey, attribute);
                break;
            case 2:
                loadable = new LatestFeedLoader(context, type, pageKey, attribute);
                break;
            case 3:
                loadable = new TagFeedLoader(context, type, pageKey, attribute);
                break;
            default:
                break;
        }
        return loadable;
    }

}
