/*
 * Holds the editable fields of a market photo, such as title, description, tags, selling flag,
 * position values and two status ints, and carries them between components as a Parcelable.
 * fromPhoto copies the fields from a ContestPhotoData. The Parcel constructor and writeToParcel
 * handle the same eleven fields in one fixed order, so the two must change together. The getters
 * and setters only read and assign fields, with no checks.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;

/**
 * 功能：作品编辑实体类
 */

public class EditMarketPicEntity implements Parcelable {

    private int id;
    private String photoMedium;
    private int isNewPhotoTable;
    private ArrayList<String> tags;
    private String title;
    private String describe;
    private boolean sellingRight;
    private String position;
    private String positionDesc;
    private int photoStatus;
    private int closeSellStatus;

    /**
     * The no-argument constructor leaves the strings and tags null, the ints 0 and sellingRight
     * false.
     */
    public EditMarketPicEntity() {
    }

    /** The edit form's fields of a photo, as the photo detail and the market page open it. */
    public static EditMarketPicEntity fromPhoto(ContestPhotoData data) {
        EditMarketPicEntity entity = new EditMarketPicEntity();
        entity.setId(data.id);
        entity.setTitle(data.title);
        entity.setDescribe(data.describe);
        // The same list object is kept rather than copied, so a change to it shows in both this
        // entity and the source data.
        entity.setTags(data.tags);
        entity.setSellingRight(data.sellingRight);
        entity.setIsNewPhotoTable(data.isNewPhotoTable);
        entity.setPhotoMedium(data.photoMedium);
        entity.setPosition(data.position);
        entity.setPositionDesc(data.positionDesc);
        // ContestPhotoData's status field is stored here as photoStatus.
        entity.setPhotoStatus(data.status);
        entity.setCloseSellStatus(data.closeSellStatus);
        return entity;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. A new field must go at the same position in both methods, or every later value
     * shifts.
     */
    protected EditMarketPicEntity(Parcel in) {
        id = in.readInt();
        photoMedium = in.readString();
        isNewPhotoTable = in.readInt();
        // If null tags were written, createStringArrayList returns null, so tags can come back
        // null.
        tags = in.createStringArrayList();
        title = in.readString();
        describe = in.readString();
        // The boolean travels as one byte: 1 for true, and anything non-zero reads back as true.
        sellingRight = in.readByte() != 0;
        position = in.readString();
        positionDesc = in.readString();
        photoStatus = in.readInt();
        closeSellStatus = in.readInt();
    }

    /**
     * The Parcelable contract requires this field, and the framework uses it to rebuild entities
     * and arrays of them.
     */
    public static final Creator<EditMarketPicEntity> CREATOR = new Creator<EditMarketPicEntity>() {
        @Override
        public EditMarketPicEntity createFromParcel(Parcel in) {
            return new EditMarketPicEntity(in);
        }

        @Override
        public EditMarketPicEntity[] newArray(int size) {
            return new EditMarketPicEntity[size];
        }
    };

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public int getIsNewPhotoTable() {
        return isNewPhotoTable;
    }

    public String getPhotoMedium() {
        return photoMedium;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSellingRight() {
        return sellingRight;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNewPhotoTable(int isNewPhotoTable) {
        this.isNewPhotoTable = isNewPhotoTable;
    }

    public void setPhotoMedium(String photoMedium) {
        this.photoMedium = photoMedium;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public void setSellingRight(boolean sellingRight) {
        this.sellingRight = sellingRight;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(int photoStatus) {
        this.photoStatus = photoStatus;
    }

    public int getCloseSellStatus() {
        return closeSellStatus;
    }

    public void setCloseSellStatus(int closeSellStatus) {
        this.closeSellStatus = closeSellStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photoMedium);
        dest.writeInt(isNewPhotoTable);
        // writeStringList also accepts a null list, and the reading side then restores null.
        dest.writeStringList(tags);
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeByte((byte) (sellingRight ? 1 : 0));
        dest.writeString(position);
        dest.writeString(positionDesc);
        dest.writeInt(photoStatus);
        dest.writeInt(closeSellStatus);
    }
}
