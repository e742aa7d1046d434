/*
 * Serves feed pages from the local cache first and falls back when the cache has nothing.
 * loadData() queries the repository for a page starting at the attribute's cache cursor, rebuilds
 * banners with Gson and all other rows with FeedParser, and returns a result whose attribute
 * advances the cursor. A null or empty query hands off to the subclass's loadFallback().
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.db.BaseFeedColumns;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.banner.BannerInfoEntity;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;
import com.caldebex.fotor.post.parser.FeedParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged data loader
 *
 */
abstract class AbstractPagedFeedLoader extends AbstractFeedLoader {

    public AbstractPagedFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);
    }

    abstract FeedPageResult loadFallback();

    @Override
    FeedPageResult loadData() {
        int cacheCursor = attribute.getCacheCursor();
        String accessToken = attribute.getAccessToken();

        FeedPageResult result;

        // This local int shadows the feedType field; the repository's own feed type number filters
        // the page query.
        int feedType = dataStore.getFeedType();
        List<BaseFeedColumns> data = dataStore.queryPage(context, cacheCursor, feedType);
        if (data != null && data.size() > 0) {
            List<IFeedBase> list = new ArrayList<>();

            JsonParser parser = new JsonParser();

            for (BaseFeedColumns bean : data) {
                // Rows cached as "banner" hold a serialized BannerInfoEntity; every other row
                // holds raw item JSON.
                if ("banner".equals(bean.getType())) {
                    BannerInfoEntity bannerInfoEntity = gson.fromJson(bean.getContent(), BannerInfoEntity.class);
                    list.add(bannerInfoEntity);
                } else {
                    JsonObject itemObj = parser.parse(bean.getContent()).getAsJsonObject();
                    FeedParser.parseAndAdd(list, bean.getPageFlag(), gson, itemObj);
                }
            }

            result = createResult();
            result.items.addAll(list);
            // The cursor advances by the number of rows read, not by parsed items: a cursor of 10
            // with 6 rows read, one of them dropped by the parser, becomes 16.
            result.attribute = new FeedTaskAttribute(getPageSize(), cacheCursor + data.size(), accessToken);
            // needsNetwork mirrors isCacheEnabled(), so only cache-enabled loaders flag cached
            // pages as needing the network.
            result.needsNetwork = isCacheEnabled();
        } else {
            result = loadFallback();
        }
        return result;
    }

    abstract boolean isCacheEnabled();

    abstract int getPageSize();
}
