/*
 * Pairs a CommentInfo firstComment with a CommentReplyData secondComment. Both are parcelled as
 * nested Parcelables, first then second, and read back in that order.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentItemData implements Parcelable, INonProguard {

    private CommentInfo firstComment;
    private CommentReplyData secondComment;

    public CommentItemData() {
    }

    public CommentInfo getFirstComment() {
        return firstComment;
    }

    public CommentReplyData getSecondComment() {
        return secondComment;
    }

    public void setFirstComment(CommentInfo firstComment) {
        this.firstComment = firstComment;
    }

    public void setSecondComment(CommentReplyData secondComment) {
        this.secondComment = secondComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name, or a null marker, so either side may
        // be absent and still round-trip as null.
        dest.writeParcelable(this.firstComment, flags);
        dest.writeParcelable(this.secondComment, flags);
    }

    protected CommentItemData(Parcel in) {
        // Reads in write order. The class loader for CommentReplyData must be able to resolve the
        // class name stored for secondComment.
        this.firstComment = in.readParcelable(CommentInfo.class.getClassLoader());
        this.secondComment = in.readParcelable(CommentReplyData.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentItemData> CREATOR = new Parcelable.Creator<CommentItemData>() {
        @Override
        public CommentItemData createFromParcel(Parcel source) {
            return new CommentItemData(source);
        }

        @Override
        public CommentItemData[] newArray(int size) {
            return new CommentItemData[size];
        }
    };
}
