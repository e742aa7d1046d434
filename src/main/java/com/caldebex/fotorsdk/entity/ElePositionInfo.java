/*
 * Carries nine optional position entries, one for each element named by the fields, such as fans,
 * nickName, headerUrl and picUrl, and moves them across Android Parcels. writeToParcel and the
 * Parcel constructor handle the same nine fields in the same fixed order, and CREATOR passes
 * incoming parcels to that constructor. Adding or reordering a field therefore means changing both
 * methods together. Any entry may be null, because writeParcelable records a null marker that
 * readParcelable turns back into null.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ElePositionInfo implements Parcelable {
    //粉丝
    private ElePositionItemInfo fans;
    //用户名
    private ElePositionItemInfo nickName;
    //作品
    private ElePositionItemInfo beCollected;
    //头像
    private ElePositionItemInfo headerUrl;
    //用户主页
    private ElePositionItemInfo uniqueUri;
    //作品海报
    private ElePositionItemInfo picUrl;
    //pxbee图标
    private ElePositionItemInfo pxbeeIcon;
    //描述
    private ElePositionItemInfo description;
    //照片数
    private ElePositionItemInfo photoCount;

    public ElePositionItemInfo getBeCollected() {
        return beCollected;
    }

    public ElePositionItemInfo getDescription() {
        return description;
    }

    public ElePositionItemInfo getFans() {
        return fans;
    }

    public ElePositionItemInfo getHeaderUrl() {
        return headerUrl;
    }

    public ElePositionItemInfo getNickName() {
        return nickName;
    }

    public ElePositionItemInfo getPhotoCount() {
        return photoCount;
    }

    public ElePositionItemInfo getPicUrl() {
        return picUrl;
    }

    public ElePositionItemInfo getPxbeeIcon() {
        return pxbeeIcon;
    }

    public ElePositionItemInfo getUniqueUri() {
        return uniqueUri;
    }

    public void setBeCollected(ElePositionItemInfo beCollected) {
        this.beCollected = beCollected;
    }

    public void setDescription(ElePositionItemInfo description) {
        this.description = description;
    }

    public void setFans(ElePositionItemInfo fans) {
        this.fans = fans;
    }

    public void setHeaderUrl(ElePositionItemInfo headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setNickName(ElePositionItemInfo nickName) {
        this.nickName = nickName;
    }

    public void setPhotoCount(ElePositionItemInfo photoCount) {
        this.photoCount = photoCount;
    }

    public void setPicUrl(ElePositionItemInfo picUrl) {
        this.picUrl = picUrl;
    }

    public void setPxbeeIcon(ElePositionItemInfo pxbeeIcon) {
        this.pxbeeIcon = pxbeeIcon;
    }

    public void setUniqueUri(ElePositionItemInfo uniqueUri) {
        this.uniqueUri = uniqueUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: fans, nickName, beCollected, headerUrl, uniqueUri,
        // picUrl, pxbeeIcon, description, photoCount. The Parcel constructor must read in exactly
        // this order, or values land in the wrong fields.
        dest.writeParcelable(this.fans, flags);
        dest.writeParcelable(this.nickName, flags);
        dest.writeParcelable(this.beCollected, flags);
        dest.writeParcelable(this.headerUrl, flags);
        dest.writeParcelable(this.uniqueUri, flags);
        dest.writeParcelable(this.picUrl, flags);
        dest.writeParcelable(this.pxbeeIcon, flags);
        dest.writeParcelable(this.description, flags);
        dest.writeParcelable(this.photoCount, flags);
    }

    /**
     * Leaves all nine entries null for callers to fill through the setters.
     */
    public ElePositionInfo() {
    }

    protected ElePositionInfo(Parcel in) {
        // Passes ElePositionItemInfo's class loader so the nested Parcelable class can be resolved
        // when the parcel is read.
        this.fans = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.nickName = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.beCollected = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.headerUrl = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.uniqueUri = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.picUrl = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.pxbeeIcon = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.description = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
        this.photoCount = in.readParcelable(ElePositionItemInfo.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ElePositionInfo> CREATOR = new Creator<ElePositionInfo>() {
        @Override
        public ElePositionInfo createFromParcel(Parcel source) {
            return new ElePositionInfo(source);
        }

        @Override
        public ElePositionInfo[] newArray(int size) {
            return new ElePositionInfo[size];
        }
    };
}
