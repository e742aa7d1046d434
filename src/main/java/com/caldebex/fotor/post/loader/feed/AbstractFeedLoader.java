/*
 * Holds the state every feed loader shares and fixes the load sequence. The constructor keeps the
 * application context, page id, task attribute and feed type, and asks the feed type for a fresh
 * repository. load() runs the subclass's loadData() and fills in the request attribute when the
 * subclass set none. Subclasses supply a result type number through getType(), and createResult()
 * stamps it on each new page result.
 */
package com.caldebex.fotor.post.loader.feed;

import android.content.Context;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.BaseFeedRepository;
import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.loader.FeedPageResult;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base loader to load feed
 */
abstract class AbstractFeedLoader implements FeedLoadable {

    protected static final String  LOG_TAG = AbstractFeedLoader.class.getSimpleName();
    protected static final LoggerFactory.Logger LOGGER = LoggerFactory.create(LOG_TAG, LoggerFactory.LoggerType.CONSOLE);


    protected Context context;

    protected FeedTaskAttribute attribute;
    protected String pageId;

    protected Gson gson;
    protected FeedType feedType;
    protected BaseFeedRepository dataStore;

    public AbstractFeedLoader(Context context, FeedType feedType, String pageId, FeedTaskAttribute attribute) {
        // Keeps the application context instead of the passed one, so the loader holds no
        // reference to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.attribute = attribute;
        this.pageId = pageId;
        this.feedType = feedType;
        // Each loader gets its own repository instance from the feed type, and all cache reads and
        // writes go through it.
        this.dataStore = feedType.newInstance();
        gson = new GsonBuilder().create();
    }

    @Override
    public FeedPageResult load() {
        // A subclass that sets its own attribute, such as an advanced cache cursor, keeps it;
        // otherwise the request attribute is returned unchanged.
        FeedPageResult result = loadData();
        if (result.attribute == null)
            result.attribute = attribute;
        return result;
    }

    /**
     * Override sub-class to load data
     *
     * @return page result
     */
    abstract FeedPageResult loadData();

    /**
     * A new result carries the subclass's getType() number, for example 3 for the latest-feed
     * loader.
     */
    FeedPageResult createResult() {
        return new FeedPageResult(getType());
    }

    abstract int getType();

}
