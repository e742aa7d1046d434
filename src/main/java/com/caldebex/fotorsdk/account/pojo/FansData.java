/*
 * Holds one entry of ContestPhotoData.favoriteUsers: uid, avatar URL, nickname, timestamp,
 * photographer flag and role, each behind a getter and setter. It is parcelled inside that list,
 * so writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.caldebex.fotorsdk.account.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FansData implements Parcelable {

    private String uid;

    private String headerUrl;

    private String nickname;

    private long favoriteTimestamp;

    private boolean photographerFlag; //是否是摄影师

    private int role;  //用户userTag

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getFavoriteTimestamp() {
        return favoriteTimestamp;
    }

    public void setFavoriteTimestamp(long favoriteTimestamp) {
        this.favoriteTimestamp = favoriteTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FansData{" +
                "uid='" + uid + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", favoriteTimestamp=" + favoriteTimestamp +
                ", photographerFlag=" + photographerFlag +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six fields in a fixed order: three strings, a long, a byte for the flag, then
        // role. The Parcel constructor reads them back in the same sequence.
        dest.writeString(this.uid);
        dest.writeString(this.headerUrl);
        dest.writeString(this.nickname);
        dest.writeLong(this.favoriteTimestamp);
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.role);
    }

    /**
     * Empty instance for callers that fill in the fields through the setters.
     */
    public FansData() {
    }

    /**
     * A mismatch with writeToParcel here would shift every later element of a ContestPhotoData's
     * favoriteUsers list, since all the elements share one parcel.
     */
    protected FansData(Parcel in) {
        this.uid = in.readString();
        this.headerUrl = in.readString();
        this.nickname = in.readString();
        this.favoriteTimestamp = in.readLong();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.photographerFlag = in.readByte() != 0;
        this.role = in.readInt();
    }

    /**
     * ContestPhotoData passes this to createTypedArrayList to rebuild its favoriteUsers list.
     */
    public static final Creator<FansData> CREATOR = new Creator<FansData>() {
        @Override
        public FansData createFromParcel(Parcel source) {
            return new FansData(source);
        }

        @Override
        public FansData[] newArray(int size) {
            return new FansData[size];
        }
    };
}
