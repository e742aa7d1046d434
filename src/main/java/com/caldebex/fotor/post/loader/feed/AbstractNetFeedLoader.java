/*
 * Fetches one feed page from the network through the repository, caches what comes back, and fills
 * a page result. loadFromNetwork() calls fetchFeedPage with the token and page flag. On a success
 * code, handleData() asks the subclass to clear its cache, stores the banner and every list item,
 * parses the items into feed entities, and sets hasMore from the page flag. When a successful
 * response yields no items but names a page flag, it chains to an IdFeedLoader for that flag.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.db.BaseFeedColumns;
import com.caldebex.fotor.post.entities.FeedResponse;
import com.caldebex.fotor.post.entities.FeedResponseData;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.banner.BannerInfoEntity;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;
import com.caldebex.fotor.post.parser.FeedParser;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * abstract network loader
 *
 */
abstract class AbstractNetFeedLoader extends AbstractFeedLoader {


    public AbstractNetFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        super(context, feedType, pageId, attribute);
    }

    /**
     * Called once response data is present, before the banner or items are written, so each
     * subclass decides whether older cached rows survive.
     */
    abstract void clearCache();

    void loadFromNetwork(FeedPageResult result, String token, String pageFlag) {
        try {
            // The repository call may block; an interruption or failed execution is caught below
            // and reported as code "1000".
            FeedResponse response = dataStore.fetchFeedPage(context, token, pageFlag);
            if (ResponseCodes.isCode000(response.getCode())) {
                handleData(result, response.getData());
            } else {
                LOGGER.error("fetch feed data failed form Net! error code = " + response.code);
                // A non-success code is copied into the result, which then keeps no items.
                result.code = response.code;
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(LOG_TAG, "Network ERROR ! PostLoader load failed from Net" + e.getMessage());
            result.code = "1000";
            e.printStackTrace();
        }
    }

    private void handleData(FeedPageResult result, FeedResponseData data) {
        if (data == null) {
            // An empty payload adds nothing and sets hasMore; clearCache() is not reached, so the
            // cache is left as it was.
            result.hasMore = true;
            return;
        }

        clearCache();

        // parse banner
        BannerInfoEntity bannerEntity = data.getBannerInfos();
        if (bannerEntity != null) {
            cacheBanner(data.getPageFlag(), bannerEntity);
            result.items.add(bannerEntity);
        }

        // parse pageFlag
        boolean hasPageFlag = !TextUtils.isEmpty(data.getPageFlag());

        // parse list
        JsonElement listEle = data.getList();
        if (listEle != null && listEle.isJsonArray()) {
            JsonArray listArray = (JsonArray) listEle;
            if (result.getLoadType() == 3) {
                onItemCount(listArray.size());
            }

            if (listArray.size() > 0) {
                List<IFeedBase> items = parseItems(data.getPageFlag(), listArray);
                result.items.addAll(items);
                // Once items arrive, the next attribute uses 2 in the slot the paged loaders fill
                // with their page size, and keeps the request's cache cursor and access token.
                result.attribute = new FeedTaskAttribute(2, attribute.getCacheCursor(), attribute.getAccessToken());
            }

        }

        // no data
        if (result.items.isEmpty()) {
            // When nothing usable came back, a non-empty page flag is followed at once: a new
            // IdFeedLoader loads that flag and its result is copied into this one.
            if (hasPageFlag) {
                IdFeedLoader idFeedLoader = new IdFeedLoader(context, feedType, data.getPageFlag(), attribute);
                result.copyFrom(idFeedLoader.load());
            } else {
                result.hasMore = true;
            }
            return;
        }

        // hasMore is the inverse of page-flag presence: items with a flag give false, items
        // without a flag give true.
        result.hasMore = !hasPageFlag;
    }

    /**
     * Every array element is cached as raw JSON, even ones FeedParser later drops, and the batch
     * is written with a single insertAll after the loop. Each element must be a JSON object;
     * getAsJsonObject throws otherwise.
     */
    protected List<IFeedBase> parseItems(String pageFlag, JsonArray listArray) {
        List<BaseFeedColumns> itemsToCache = new ArrayList<>();
        List<IFeedBase> items = new ArrayList<>();

        for (int i = 0; i < listArray.size(); i++) {

            JsonObject item = listArray.get(i).getAsJsonObject();

            cacheItem(itemsToCache, pageFlag, item);

            FeedParser.parseAndAdd(items, pageFlag, gson, item);
        }
        dataStore.insertAll(context, itemsToCache);
        return items;
    }

    private void cacheBanner(String pageFlag, BannerInfoEntity bannerEntity) {
        BaseFeedColumns bean = new BaseFeedColumns();
        // Banners carry no id here, so a random UUID serves as the cache row id.
        bean.setId(UUID.randomUUID().toString());
        bean.setPageFlag(pageFlag);
        // The paged loader checks this "banner" type to decode the row back into a
        // BannerInfoEntity.
        bean.setType("banner");
        bean.setContent(gson.toJson(bannerEntity));

        List<BaseFeedColumns> itemsToCache = new ArrayList<>();
        itemsToCache.add(bean);

        dataStore.insertAll(context, itemsToCache);
    }

    private void cacheItem(List<BaseFeedColumns> itemsToCache, String pageFlag, JsonObject item) {

        BaseFeedColumns columns = new BaseFeedColumns();
        JsonElement idEle = item.get("id");
        // Items without an "id" field are cached under id "0".
        columns.setId(idEle != null ? idEle.getAsString() : "0");
        columns.setType(item.get("type").getAsString());
        // The whole item JSON is stored so the paged loader can re-parse it with FeedParser.
        columns.setContent(item.toString());
        columns.setPageFlag(pageFlag);

        itemsToCache.add(columns);
    }

    private void onItemCount(int count) {

    }
}
