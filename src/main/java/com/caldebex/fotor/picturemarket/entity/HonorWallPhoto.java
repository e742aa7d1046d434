/*
 * A Parcelable record for one honor wall photo. It holds fourteen fields: ids, a nickname, a
 * header URL, an upload time, pixel dimensions, several image URL strings, a contest id and a
 * location. The class only stores these values. The Parcel constructor and writeToParcel move all
 * fourteen in one fixed order, which HonorWallInfo relies on when it parcels a list of these
 * records.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class HonorWallPhoto implements INonProguard, Parcelable {
    private int id;
    private String photoUri;
    private String nickname;
    private String headerUrl;
    private String uid;
    /**
     * A long rather than an int, so it is parcelled with writeLong and read with readLong; mixing
     * the two would misalign every later field.
     */
    private long uploadTime;
    private int photoWidth;
    private int photoHeight;
    private String photoMedium;
    private String photo640;
    private String photo480;
    private int contestId;
    private String photo;
    private String location;

    /**
     * The empty constructor leaves every string null and every number 0.
     */
    public HonorWallPhoto() {
    }

    public int getContestId() {
        return contestId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto480() {
        return photo480;
    }

    public String getPhoto640() {
        return photo640;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public String getPhotoMedium() {
        return photoMedium;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public String getUid() {
        return uid;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhoto480(String photo480) {
        this.photo480 = photo480;
    }

    public void setPhoto640(String photo640) {
        this.photo640 = photo640;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public void setPhotoMedium(String photoMedium) {
        this.photoMedium = photoMedium;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field. Swapping two adjacent
        // String writes would not fail, it would silently swap their values on the reading side.
        dest.writeInt(this.id);
        dest.writeString(this.photoUri);
        dest.writeString(this.nickname);
        dest.writeString(this.headerUrl);
        dest.writeString(this.uid);
        dest.writeLong(this.uploadTime);
        dest.writeInt(this.photoWidth);
        dest.writeInt(this.photoHeight);
        dest.writeString(this.photoMedium);
        dest.writeString(this.photo640);
        dest.writeString(this.photo480);
        dest.writeInt(this.contestId);
        dest.writeString(this.photo);
        dest.writeString(this.location);
    }

    /**
     * Reads back in the exact write order: id, the four strings, the time, width and height, four
     * more strings and the contest id, then photo and location.
     */
    protected HonorWallPhoto(Parcel in) {
        this.id = in.readInt();
        this.photoUri = in.readString();
        this.nickname = in.readString();
        this.headerUrl = in.readString();
        this.uid = in.readString();
        this.uploadTime = in.readLong();
        this.photoWidth = in.readInt();
        this.photoHeight = in.readInt();
        this.photoMedium = in.readString();
        this.photo640 = in.readString();
        this.photo480 = in.readString();
        this.contestId = in.readInt();
        this.photo = in.readString();
        this.location = in.readString();
    }

    /**
     * HonorWallInfo passes this creator to createTypedArrayList to rebuild its photo list.
     */
    public static final Creator<HonorWallPhoto> CREATOR = new Creator<HonorWallPhoto>() {
        @Override
        public HonorWallPhoto createFromParcel(Parcel source) {
            return new HonorWallPhoto(source);
        }

        @Override
        public HonorWallPhoto[] newArray(int size) {
            return new HonorWallPhoto[size];
        }
    };
}
