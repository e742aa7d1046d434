/*
 * Holds one gallery image entry: its numeric id, image address, author id, avatar, nickname and a
 * status number. It can be passed between Android components as a Parcelable: writeToParcel writes
 * the six fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR rebuilds instances through that constructor. Two checks help callers decide how to show
 * an entry: isValid for the image and hasAuthorInfo for the author.
 */
package com.caldebex.fotor.homegallery.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GalleryImage implements Parcelable {
    /** 图片ID */
    private int imageId;
    /** 图片地址 */
    private String imageUri;
    /** 用户ID */
    private String uid;
    /** 用户头像 */
    private String avatar;
    /** 用户昵称 */
    private String nickName;
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Both nickname and uid must be non-empty; the avatar is not checked, so an entry can have
     * author info and still lack an avatar.
     */
    public boolean hasAuthorInfo() {
        return !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(uid);
    }

    /**
     * Only the image address is checked; TextUtils.isEmpty treats both null and "" as empty, so
     * either makes the entry invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(imageUri);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; swapping two writeString
        // calls would silently swap those fields on the receiving side.
        dest.writeInt(this.imageId);
        dest.writeString(this.imageUri);
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeInt(this.status);
    }

    /**
     * Leaves every String null and both ints 0 until the setters are called.
     */
    public GalleryImage() {
    }

    protected GalleryImage(Parcel in) {
        this.imageId = in.readInt();
        this.imageUri = in.readString();
        this.uid = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
