/*
 * One page of ContestPhotoData items, with the current page, a tag and the total page count, as a
 * Parcelable. The three ints are parcelled before the list, in the same order in writeToParcel and
 * in the private Parcel constructor.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.List;

/**
 * 功能：个人作品
 */

public class MarketPicDataResponse implements Parcelable{

    /**
     * The fields are public and set directly, with no getters or setters.
     */
    public List<ContestPhotoData> data;
    public int currentPage;
    public int tag;
    public int totalPage;

    public MarketPicDataResponse() {
    }

    /**
     * Private, so instances can be rebuilt from a Parcel only through CREATOR.
     */
    private MarketPicDataResponse(Parcel in) {
        this.currentPage = in.readInt();
        this.tag = in.readInt();
        this.totalPage = in.readInt();
        // Items are rebuilt through ContestPhotoData.CREATOR. A list written as null reads back
        // null.
        this.data = in.createTypedArrayList(ContestPhotoData.CREATOR);
    }

    public static final Creator<MarketPicDataResponse> CREATOR = new Creator<MarketPicDataResponse>() {
        @Override
        public MarketPicDataResponse createFromParcel(Parcel source) {
            return new MarketPicDataResponse(source);
        }

        @Override
        public MarketPicDataResponse[] newArray(int size) {
            return new MarketPicDataResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.currentPage);
        dest.writeInt(this.tag);
        dest.writeInt(this.totalPage);
        dest.writeTypedList(this.data);
    }
}
