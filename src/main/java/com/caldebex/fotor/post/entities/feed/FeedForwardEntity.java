/*
 * Forward feed item with the same content field and Parcel layout as FeedFollowEntity, differing
 * only in show type 18 and its own CREATOR.
 */
package com.caldebex.fotor.post.entities.feed;

import android.os.Parcel;

public class FeedForwardEntity extends FeedFollowEntity {

    public FeedForwardEntity() {

    }

    protected FeedForwardEntity(Parcel in) {
        super(in);
    }

    /**
     * Hides the parent's CREATOR so unparceling yields a FeedForwardEntity rather than a
     * FeedFollowEntity.
     */
    public static final Creator<FeedForwardEntity> CREATOR = new Creator<FeedForwardEntity>() {
        @Override
        public FeedForwardEntity createFromParcel(Parcel source) {
            return new FeedForwardEntity(source);
        }

        @Override
        public FeedForwardEntity[] newArray(int size) {
            return new FeedForwardEntity[size];
        }
    };

    @Override
    public int getShowType() {
        return 18;
    }
}
