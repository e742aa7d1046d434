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
        // Sources are the loaders' own types: 0 HomeFeedLoader (cache, else the first page), 1
        // TagFeedLoader (the next cached rows), 2 IdFeedLoader (the next page by its flag), 3
        // LatestFeedLoader (the first page from the network); any other value returns null.
        int dataSourceType = attribute.getPendingDataSource();
        switch (dataSourceType) {
            case 0:
                loadable = new HomeFeedLoader(context, type, pageKey, attribute);
                break;
            case 1:
                loadable = new TagFeedLoader(context, type, pageKey, attribute);
                break;
            case 2:
                loadable = new IdFeedLoader(context, type, pageKey, attribute);
                break;
            case 3:
                loadable = new LatestFeedLoader(context, type, pageKey, attribute);
                break;
            default:
                break;
        }
        return loadable;
    }

}
