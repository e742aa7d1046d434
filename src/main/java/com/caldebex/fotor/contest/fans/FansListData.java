/*
 * Holds one page of favoriting users along with the server's current and total page numbers, which
 * the activity compares to decide when paging ends, and carries all three through a Parcel.
 */
package com.caldebex.fotor.contest.fans;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.pojo.FansData;

import java.util.ArrayList;

public class FansListData implements Parcelable {

    private int totalPage;
    private int currentPage;
    private ArrayList<FansData> data;

    public FansListData() {
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public ArrayList<FansData> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: totalPage, currentPage, then the
        // typed list.
        dest.writeInt(this.totalPage);
        dest.writeInt(this.currentPage);
        dest.writeTypedList(this.data);
    }

    protected FansListData(Parcel in) {
        this.totalPage = in.readInt();
        this.currentPage = in.readInt();
        // A null list written by writeTypedList reads back as null, so getData can still return
        // null after unparceling.
        this.data = in.createTypedArrayList(FansData.CREATOR);
    }

    public static final Creator<FansListData> CREATOR = new Creator<FansListData>() {
        @Override
        public FansListData createFromParcel(Parcel source) {
            return new FansListData(source);
        }

        @Override
        public FansListData[] newArray(int size) {
            return new FansListData[size];
        }
    };
}
