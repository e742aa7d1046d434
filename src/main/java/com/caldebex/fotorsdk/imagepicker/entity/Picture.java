/*
 * Describes one picker entry, either a local MediaStore image or a web image, and carries it
 * between components as a Parcelable, as Gson JSON, or through plain getters and setters.
 * writeToParcel and the Parcel constructor share one fixed field order, and the type enum travels
 * as its ordinal, with -1 for null. getImageUri builds a Uri in a way chosen by picType. Equality
 * rests on imageId alone. The restore fields hold a grid scroll position that LocalAlbumPage saves
 * and later reapplies.
 */
package com.caldebex.fotorsdk.imagepicker.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.caldebex.fotorsdk.imagepicker.utils.WebUriUtils;
import com.google.gson.Gson;

public class Picture implements Parcelable {
    private String albumId;
    private long modifyTime;
    private String albumName;            //相册名字
    private String thumbPath;
    private int imageId;
    private String imagePath;
    private int measureType;            //测量类型
    private int orientation;
    private int count;
    private int height;
    private int width;
    private String webUrl;
    /**
     * Written to the Parcel, so an unparcelled copy keeps the type it had before.
     */
    private PictureType picType = PictureType.Local;
    /**
     * Starts at 2 for a Picture made with the no-arg constructor; LocalAlbumPage sets 3 on its
     * leading back placeholder.
     */
    private int albumType = 2;

    /**
     * Adapter index of the first visible grid cell, with the next field holding that cell's pixel
     * top; both are written by LocalAlbumPage.saveRestorePosition, and a position of 0 means no
     * restore.
     */
    private int mRestorePositionInRecyclerView = 0;
    private int mRestoreScrollOffset = 0;

    public Picture() {}

    /**
     * Fields must be read in exactly the order writeToParcel writes them; modifyTime is never
     * parcelled.
     */
    protected Picture(Parcel in) {
        measureType = in.readInt();
        albumId = in.readString();
        albumName = in.readString();
        thumbPath = in.readString();
        imageId = in.readInt();
        imagePath = in.readString();
        orientation = in.readInt();
        count = in.readInt();
        height = in.readInt();
        width = in.readInt();
        webUrl = in.readString();
        albumType = in.readInt();
        // -1 marks a null picType; any other value is an ordinal, so reordering the PictureType
        // constants would change which type a written parcel decodes to.
        int type = in.readInt();
        picType = type < 0 ? null : PictureType.values()[type];

        mRestorePositionInRecyclerView = in.readInt();
        mRestoreScrollOffset = in.readInt();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild Pictures, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    /**
     * Returns null when Gson throws on malformed text, and Gson also yields null for null input,
     * so callers must check the result. Fields absent from the JSON keep the no-arg constructor's
     * defaults, such as picType Local and albumType 2.
     */
    public static Picture parseFromJsonStr(String text) {
        Picture pic = null;
        try {
            pic = new Gson().fromJson(text, Picture.class);
        } catch (Exception e) {
        }
        return pic;
    }

    /**
     * Compares imageId only, so a Local and a Web Picture sharing an id, or entries from different
     * albums with the same id, count as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof Picture && ((Picture) o)
                .getImageId() == imageId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getCount() {
        return count;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Local pictures get the MediaStore external images URI with imageId appended, so id 42 gives
     * that URI ending in /42; Web pictures pass webUrl to WebUriUtils; a null picType yields null.
     */
    public Uri getImageUri() {
        if (picType == PictureType.Local) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getImageId());
        } else if (picType == PictureType.Web) {
            return WebUriUtils.parseWebUri(webUrl);
        } else {
            return null;
        }
    }

    public int getMeasureType() {
        return measureType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getOrientation() {
        return orientation;
    }

    public PictureType getPicType() {
        return picType;
    }

    public int getRestorePositionInRecyclerView() {
        return mRestorePositionInRecyclerView;
    }

    public int getRestoreScrollOffset() {
        return mRestoreScrollOffset;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRestorePositionInRecyclerView(int position) {
        mRestorePositionInRecyclerView = position;
    }

    public void setRestoreScrollOffset(int offset) {
        mRestoreScrollOffset = offset;
    }

    /**
     * Serialises every non-transient field, including modifyTime, which the Parcel path drops;
     * returns null if Gson throws.
     */
    public String toJsonStr() {
        String json = null;
        try {
            json = new Gson().toJson(this);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Leaves out modifyTime and measureType.
     */
    @Override
    public String toString() {
        return "Picture{" +
                "albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", imageId=" + imageId +
                ", imagePath='" + imagePath + '\'' +
                ", orientation=" + orientation +
                ", count=" + count +
                ", height=" + height +
                ", width=" + width +
                ", webUrl='" + webUrl + '\'' +
                ", picType=" + picType +
                ", albumType=" + albumType +

                ", mRestorePositionInRecyclerView=" + mRestorePositionInRecyclerView +
                ", mRestoreScrollOffset=" + mRestoreScrollOffset +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument; any field added here needs a matching read at the same position
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(measureType);
        parcel.writeString(albumId);
        parcel.writeString(albumName);
        parcel.writeString(thumbPath);
        parcel.writeInt(imageId);
        parcel.writeString(imagePath);
        parcel.writeInt(orientation);
        parcel.writeInt(count);
        parcel.writeInt(height);
        parcel.writeInt(width);
        parcel.writeString(webUrl);
        parcel.writeInt(albumType);
        // -1 works as the null marker because an ordinal is never negative.
        parcel.writeInt(picType == null ? -1 : picType.ordinal());

        parcel.writeInt(mRestorePositionInRecyclerView);
        parcel.writeInt(mRestoreScrollOffset);
    }

    public enum PictureType {Local, Web}
}
