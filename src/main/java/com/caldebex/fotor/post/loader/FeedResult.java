/*
 * Feed items plus status fields passed from loaders to listeners. The no-argument constructor
 * starts with an empty list and code "000", which the requesters treat as success.
 */
package com.caldebex.fotor.post.loader;

import android.text.TextUtils;

import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.entities.IFeedBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Class FeedResult:
 * Result of a feed load, holding the accumulated feed items.
 */
public class FeedResult {

    public List<IFeedBase> items;
    public boolean hasMore;
    // 多个接口返回数据用于区别刷新方式
    public boolean needsRefresh;
    public String code;
    public String accessToken;

    public FeedType feedType;

    public FeedResult() {
        items = new ArrayList<>();
        hasMore = false;
        needsRefresh = false;
        code = "000";
        accessToken = "";

        feedType = FeedType.FEED_TYPE_BASIC;
    }

    public FeedResult(FeedResult copy) {
        copyFrom(copy);
    }

    /**
     * The items go into a new list, so adding to the copy leaves the source list unchanged.
     * needsRefresh always comes back false and must be set on the copy afterwards.
     */
    public final void copyFrom(FeedResult another) {
        items = new ArrayList<>(another.items);
        code = another.code;
        hasMore = another.hasMore;
        needsRefresh = false;
        accessToken = another.accessToken;

        feedType = another.feedType;
    }

    /**
     * Returns the last item's page flag, or an empty string when there are no items or that flag
     * is empty.
     */
    String getNextPageFlag() {
        String dateLineStr = "";
        if(items.size() > 0) {
            String temp = items.get(items.size() - 1).getPageFlag();
            if(!TextUtils.isEmpty(temp)) {
                dateLineStr = temp;
            }
        }
        return dateLineStr;
    }
}
