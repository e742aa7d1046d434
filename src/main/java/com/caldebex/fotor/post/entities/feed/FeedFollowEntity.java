/*
 * Feed item holding one FeedAuthorContentEntity, reporting show type 17, that can also be sent
 * through a Parcel. Only the content field is written and read back, so createdTime and other
 * inherited fields are not carried by the Parcel.
 */
package com.caldebex.fotor.post.entities.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedFollowEntity extends FeedBase implements Parcelable {
    private FeedAuthorContentEntity content;
    // 目前关注流和转发流是相同格式的

    public FeedFollowEntity() {

    }

    public FeedAuthorContentEntity getContent() {
        return content;
    }

    public void setContent(FeedAuthorContentEntity content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FeedFollowEntity{" +
                "content=" + content +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single value written here must match the single read in the Parcel constructor.
        dest.writeParcelable(this.content, flags);
    }

    protected FeedFollowEntity(Parcel in) {
        // Passes FeedAuthorContentEntity's class loader so readParcelable can resolve that class
        // and its CREATOR.
        this.content = in.readParcelable(FeedAuthorContentEntity.class.getClassLoader());
    }

    /**
     * Builds FeedFollowEntity instances; FeedForwardEntity declares its own CREATOR so it
     * unparcels as itself.
     */
    public static final Creator<FeedFollowEntity> CREATOR = new Creator<FeedFollowEntity>() {
        @Override
        public FeedFollowEntity createFromParcel(Parcel source) {
            return new FeedFollowEntity(source);
        }

        @Override
        public FeedFollowEntity[] newArray(int size) {
            return new FeedFollowEntity[size];
        }
    };

    @Override
    public int getShowType() {
        // FeedForwardEntity overrides this with 18.
        return 17;
    }
}
