/*
 * Holds one page of replies as a list of CommentInfo, along with a next-page id and a total count,
 * and moves it across Android Parcel boundaries. writeToParcel writes the list, then nextId, then
 * total. The Parcel constructor reads them back in that same order, so both must be changed
 * together.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class CommentReplyData implements Parcelable, INonProguard {

    private int nextId;
    private int total;
    private List<CommentInfo> data;

    public CommentReplyData() {
    }

    public List<CommentInfo> getData() {
        return data;
    }

    public int getNextId() {
        return nextId;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeInt(this.nextId);
        dest.writeInt(this.total);
    }

    protected CommentReplyData(Parcel in) {
        // createTypedArrayList rebuilds the list that writeTypedList wrote, using
        // CommentInfo.CREATOR for each element, so CommentInfo must stay Parcelable with a public
        // CREATOR.
        this.data = in.createTypedArrayList(CommentInfo.CREATOR);
        this.nextId = in.readInt();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<CommentReplyData> CREATOR = new Parcelable.Creator<CommentReplyData>() {
        @Override
        public CommentReplyData createFromParcel(Parcel source) {
            return new CommentReplyData(source);
        }

        @Override
        public CommentReplyData[] newArray(int size) {
            return new CommentReplyData[size];
        }
    };
}
