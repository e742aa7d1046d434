package com.caldebex.fotor.post.entities.feed;

/**
 * Forward feed: same data and parcel format as a follow feed, differing only in show type 18.
 */
public class FeedForwardEntity extends FeedFollowEntity {

    @Override
    public int getShowType() {
        return 18;
    }
}
