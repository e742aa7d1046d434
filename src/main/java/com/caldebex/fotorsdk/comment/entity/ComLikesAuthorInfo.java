/*
 * Holds one user entry of a likes listing as a mutable bean: avatar URL, nickname, a photographer
 * flag, uid, a favorite timestamp and an int role. It can also travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (headerUrl,
 * nickname, uid, flag, timestamp, role), which is not the declaration order. CREATOR links the two
 * when a Parcel is unpacked.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class ComLikesAuthorInfo implements INonProguard, Parcelable {

    private String headerUrl;
    private String nickname;
    private boolean photographerFlag;
    private String uid;
    private long favoriteTimestamp;
    private int role;

    public ComLikesAuthorInfo() {
    }

    public long getFavoriteTimestamp() {
        return favoriteTimestamp;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setFavoriteTimestamp(long favoriteTimestamp) {
        this.favoriteTimestamp = favoriteTimestamp;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headerUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.uid);
        // The flag is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeLong(this.favoriteTimestamp);
        dest.writeInt(this.role);
    }

    /**
     * Reads the fields back in exactly the write order. Swapping two readString calls would not
     * fail; it would silently swap nickname and uid.
     */
    protected ComLikesAuthorInfo(Parcel in) {
        this.headerUrl = in.readString();
        this.nickname = in.readString();
        this.uid = in.readString();
        this.photographerFlag = in.readByte() != 0;
        this.favoriteTimestamp = in.readLong();
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<ComLikesAuthorInfo> CREATOR = new Parcelable.Creator<ComLikesAuthorInfo>() {
        @Override
        public ComLikesAuthorInfo createFromParcel(Parcel source) {
            return new ComLikesAuthorInfo(source);
        }

        @Override
        public ComLikesAuthorInfo[] newArray(int size) {
            return new ComLikesAuthorInfo[size];
        }
    };
}
