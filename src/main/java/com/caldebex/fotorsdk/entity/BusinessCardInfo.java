/*
 * Parcelable profile card that holds a photographer flag, a type, counts and several URL and text
 * strings. A Parcel is read in sequence with no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Android rebuilds instances from a
 * parcel through CREATOR.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessCardInfo implements Parcelable {
    /**
     * This field is written to the parcel as a single byte, not as a boolean.
     */
    private boolean photographerFlag;
    private int type;
    private String nickName;
    private int fans;
    private int beCollected;
    private int photoCount;
    private String headerUrl;
    private String uniqueUri;
    private String picUrl;
    private String templetUrl;
    private String description;
    private String elementPosition;

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getBeCollected() {
        return beCollected;
    }

    public void setBeCollected(int beCollected) {
        this.beCollected = beCollected;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getUniqueUri() {
        return uniqueUri;
    }

    public void setUniqueUri(String uniqueUri) {
        this.uniqueUri = uniqueUri;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTempletUrl() {
        return templetUrl;
    }

    public void setTempletUrl(String templetUrl) {
        this.templetUrl = templetUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getElementPosition() {
        return elementPosition;
    }

    public void setElementPosition(String elementPosition) {
        this.elementPosition = elementPosition;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        // The write order is flag, type, nickName, fans, beCollected, photoCount, then six
        // strings. The Parcel constructor reads exactly this sequence, so adding or moving a field
        // means changing both methods, or every later field is read out of place.
        dest.writeInt(this.type);
        dest.writeString(this.nickName);
        dest.writeInt(this.fans);
        dest.writeInt(this.beCollected);
        dest.writeInt(this.photoCount);
        dest.writeString(this.headerUrl);
        dest.writeString(this.uniqueUri);
        dest.writeString(this.picUrl);
        dest.writeString(this.templetUrl);
        dest.writeString(this.description);
        dest.writeString(this.elementPosition);
    }

    /**
     * An empty constructor for plain creation, kept beside the protected Parcel constructor.
     */
    public BusinessCardInfo() {
    }

    protected BusinessCardInfo(Parcel in) {
        // Any non-zero byte is read back as true.
        this.photographerFlag = in.readByte() != 0;
        this.type = in.readInt();
        // A null string written by writeString comes back as null here.
        this.nickName = in.readString();
        this.fans = in.readInt();
        this.beCollected = in.readInt();
        this.photoCount = in.readInt();
        this.headerUrl = in.readString();
        this.uniqueUri = in.readString();
        this.picUrl = in.readString();
        this.templetUrl = in.readString();
        this.description = in.readString();
        this.elementPosition = in.readString();
    }

    /**
     * Android looks up a public static field with exactly this name when it unmarshals the type,
     * so the field must keep its name and modifiers.
     */
    public static final Parcelable.Creator<BusinessCardInfo> CREATOR = new Parcelable.Creator<BusinessCardInfo>() {
        @Override
        public BusinessCardInfo createFromParcel(Parcel source) {
            return new BusinessCardInfo(source);
        }

        @Override
        public BusinessCardInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BusinessCardInfo[size];
        }
    };
}
