/*
 * Holds one loaded page together with the loader state that produced it. The load type decides how
 * requesters merge the page, and attribute with needsNetwork tells them whether to chain another
 * request.
 */
package com.caldebex.fotor.post.loader;

/**
 * Class FeedPageResult:
 * This class extends {@code FeedResult}; and can save the loader working state.
 */
public class FeedPageResult extends FeedResult {

    private final int loadType;

    public FeedTaskAttribute attribute;
    // 用于区别是否需要请求下一个接口
    public boolean needsNetwork = false;

    public FeedPageResult(int loadType) {
        super();
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Merges another page in place: its items are appended, every other field is overwritten, and
     * needsRefresh is cleared.
     */
    public void appendFrom(FeedPageResult another) {
        items.addAll(another.items);
        code = another.code;
        hasMore = another.hasMore;
        needsRefresh = false;
        accessToken = another.accessToken;
        feedType = another.feedType;

        attribute = another.attribute;
        needsNetwork = another.needsNetwork;
    }

}
