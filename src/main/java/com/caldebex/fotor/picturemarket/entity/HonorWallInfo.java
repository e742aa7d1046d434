/*
 * A Parcelable holder for a list of HonorWallPhoto items plus a separate int count. The count is
 * set on its own and is not derived from the list size. writeToParcel and the Parcel constructor
 * both handle the list first and the count second.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class HonorWallInfo implements INonProguard, Parcelable {

    private List<HonorWallPhoto> sellPhotoList;
    private int sellPhotoCount;

    public HonorWallInfo() {
    }

    public int getSellPhotoCount() {
        return sellPhotoCount;
    }

    public List<HonorWallPhoto> getSellPhotoList() {
        return sellPhotoList;
    }

    public void setSellPhotoCount(int sellPhotoCount) {
        this.sellPhotoCount = sellPhotoCount;
    }

    public void setSellPhotoList(List<HonorWallPhoto> sellPhotoList) {
        this.sellPhotoList = sellPhotoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, so the count follows the list's items. A null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(this.sellPhotoList);
        dest.writeInt(this.sellPhotoCount);
    }

    protected HonorWallInfo(Parcel in) {
        // Each item is rebuilt through HonorWallPhoto.CREATOR. A list written as null comes back
        // null, not empty.
        this.sellPhotoList = in.createTypedArrayList(HonorWallPhoto.CREATOR);
        this.sellPhotoCount = in.readInt();
    }

    public static final Creator<HonorWallInfo> CREATOR = new Creator<HonorWallInfo>() {
        @Override
        public HonorWallInfo createFromParcel(Parcel source) {
            return new HonorWallInfo(source);
        }

        @Override
        public HonorWallInfo[] newArray(int size) {
            return new HonorWallInfo[size];
        }
    };
}
