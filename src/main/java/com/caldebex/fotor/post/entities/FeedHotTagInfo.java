/*
 * Holds a hot tag's name and image URL as a Parcelable value. It is used in the hotTags list of
 * FeedResponseData.
 */
package com.caldebex.fotor.post.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class FeedHotTagInfo implements INonProguard,Parcelable{
    private String tagName;
    private String tagImgUrl;

    public FeedHotTagInfo() {
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagImgUrl(String tagImgUrl) {
        this.tagImgUrl = tagImgUrl;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of tagName then tagImgUrl must match the Parcel constructor.
        dest.writeString(this.tagName);
        dest.writeString(this.tagImgUrl);
    }

    /**
     * Fields must be read in the order writeToParcel wrote them.
     */
    protected FeedHotTagInfo(Parcel in) {
        this.tagName = in.readString();
        this.tagImgUrl = in.readString();
    }

    public static final Parcelable.Creator<FeedHotTagInfo> CREATOR = new Parcelable.Creator<FeedHotTagInfo>() {
        public FeedHotTagInfo createFromParcel(Parcel source) {
            return new FeedHotTagInfo(source);
        }

        public FeedHotTagInfo[] newArray(int size) {
            return new FeedHotTagInfo[size];
        }
    };
}
