/*
 * Represents a list entry that carries a parent id and a reply count and reports show type 3
 * through CommentShowType. The two ints are parcelled as parentId, then replyNum.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.utils.INonProguard;

public class ComReplyMoreData implements Parcelable, INonProguard, CommentShowType {

    private int parentId;
    /**
     * Starts at 0 when the no-arg constructor is used. The two-argument constructor and the Parcel
     * constructor overwrite it.
     */
    private int replyNum = 0;

    public ComReplyMoreData() {
    }

    public int getParentId() {
        return parentId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    @Override
    public int commentShowType() {
        // Fixed at 3, unlike CommentInfo, which returns a settable field that defaults to 1.
        return 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parentId);
        dest.writeInt(this.replyNum);
    }

    public ComReplyMoreData(int parentId, int replyNum) {
        this.parentId = parentId;
        this.replyNum = replyNum;
    }

    /**
     * Reads the two ints in the same order writeToParcel wrote them, parentId first.
     */
    protected ComReplyMoreData(Parcel in) {
        this.parentId = in.readInt();
        this.replyNum = in.readInt();
    }

    public static final Parcelable.Creator<ComReplyMoreData> CREATOR = new Parcelable.Creator<ComReplyMoreData>() {
        @Override
        public ComReplyMoreData createFromParcel(Parcel source) {
            return new ComReplyMoreData(source);
        }

        @Override
        public ComReplyMoreData[] newArray(int size) {
            return new ComReplyMoreData[size];
        }
    };
}
