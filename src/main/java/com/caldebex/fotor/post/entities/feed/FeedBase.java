/*
 * Abstract base for feed items that adds a creation time, derives the item id from getId(), and
 * leaves the show type to each subclass.
 */
package com.caldebex.fotor.post.entities.feed;

import com.caldebex.fotor.post.entities.IFeedBase;

/**
 * 类描述：所有 Feed 流的基类(包含展示类型的feed流)
 */
public abstract class FeedBase extends IFeedBase {
    private long createdTime;

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Final, so every subclass shares this rule; ids with equal hash codes give equal item ids.
     */
    public final int getItemId() {
        return this.getId().hashCode();
    }

    public void setCreatedTime(long postedTime) {
        this.createdTime = postedTime;
    }

    public abstract int getShowType();

    @Override
    public String toString() {
        return "FeedBase{" +
                ", createdTime='" + createdTime + '\'' +
                '}';
    }
}
