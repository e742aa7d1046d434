/*
 * Carries one page of a likes listing: the total page count, the current page number and that
 * page's author entries. It is parcelled as two ints followed by a typed list of
 * ComLikesAuthorInfo, and the Parcel constructor reads them back in that order.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class ComLikesData implements INonProguard, Parcelable {

    private int totalPage;
    private int currentPage;
    private List<ComLikesAuthorInfo> data;

    public ComLikesData() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<ComLikesAuthorInfo> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<ComLikesAuthorInfo> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPage);
        dest.writeInt(this.currentPage);
        // writeTypedList writes a length prefix, -1 for a null list, and then each element without
        // its class name, so the reader must supply the element CREATOR.
        dest.writeTypedList(this.data);
    }

    protected ComLikesData(Parcel in) {
        this.totalPage = in.readInt();
        this.currentPage = in.readInt();
        // A null list written above comes back as null, not as an empty list.
        this.data = in.createTypedArrayList(ComLikesAuthorInfo.CREATOR);
    }

    public static final Parcelable.Creator<ComLikesData> CREATOR = new Parcelable.Creator<ComLikesData>() {
        @Override
        public ComLikesData createFromParcel(Parcel source) {
            return new ComLikesData(source);
        }

        @Override
        public ComLikesData[] newArray(int size) {
            return new ComLikesData[size];
        }
    };
}
