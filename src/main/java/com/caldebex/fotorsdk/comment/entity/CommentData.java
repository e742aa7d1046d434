/*
 * Holds a list of CommentItemData entries together with a nextId int and a total count. They are
 * parcelled list first, then nextId, then total, and the Parcel constructor mirrors that order.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class CommentData implements Parcelable, INonProguard {

    private List<CommentItemData> data;
    private int nextId;
    private int total;

    public CommentData() {
    }

    public List<CommentItemData> getData() {
        return data;
    }

    public int getNextId() {
        return nextId;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<CommentItemData> data) {
        this.data = data;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    protected CommentData(Parcel in) {
        // The list comes first, so its length prefix and elements are consumed before the two ints
        // are read. A null list stays null after the round trip.
        data = in.createTypedArrayList(CommentItemData.CREATOR);
        nextId = in.readInt();
        total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the elements without per-element class names, so the reader must pass
        // CommentItemData.CREATOR. A null list is written as the length -1.
        dest.writeTypedList(data);
        dest.writeInt(nextId);
        dest.writeInt(total);
    }

    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel in) {
            return new CommentData(in);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
}
