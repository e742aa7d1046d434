/*
 * Holds a feed user's profile and social counts, and can be passed as a Parcelable. Fields are
 * written and read in a fixed order by writeToParcel and the Parcel constructor.
 */
package com.caldebex.fotor.post.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class UserBean implements Parcelable, INonProguard {
    private String headerUrl;
    private String nickname;
    private String uid;
    /**
     * Public, like the fields after it, so these values may be changed without their setters.
     */
    public int fansCount;//粉丝数
    public boolean follow;
    /**
     * Has no getter or setter but is still written to and read from the Parcel.
     */
    public int beCollectedCount;
    public boolean photographerFlag;
    public int role;

    /**
     * Protected, so outside this package and subclasses instances come from the CREATOR.
     */
    protected UserBean() {
    }

    public int getFansCount() {
        return fansCount;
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

    public boolean isFollow() {
        return follow;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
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
        dest.writeInt(this.fansCount);
        dest.writeByte(follow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.beCollectedCount);
        dest.writeByte(photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.role);
    }

    /**
     * Reads the fields in write order, and any non-zero byte counts as true. Adding a field
     * requires changing both methods at the same spot.
     */
    protected UserBean(Parcel in) {
        this.headerUrl = in.readString();
        this.nickname = in.readString();
        this.uid = in.readString();
        this.fansCount = in.readInt();
        this.follow = in.readByte() != 0;
        this.beCollectedCount = in.readInt();
        this.photographerFlag = in.readByte() != 0;
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
