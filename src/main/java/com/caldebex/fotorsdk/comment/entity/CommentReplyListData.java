/*
 * Pairs a single CommentInfo with a CommentReplyData page and parcels both. writeParcelable stores
 * each field's class name before its contents, so a null field is written as null and read back as
 * null. The constructor must read firstComment before secondComment, which is the order
 * writeToParcel writes them.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentReplyListData implements Parcelable, INonProguard {

    private CommentInfo firstComment;
    private CommentReplyData secondComment;

    public CommentReplyListData() {
    }

    public CommentInfo getFirstComment() {
        return firstComment;
    }

    public CommentReplyData getSecondComment() {
        return secondComment;
    }

    public void setFirstComment(CommentInfo commentInfo) {
        firstComment = commentInfo;
    }

    public void setSecondComment(CommentReplyData commentReplyData) {
        secondComment = commentReplyData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.firstComment, flags);
        dest.writeParcelable(this.secondComment, flags);
    }

    protected CommentReplyListData(Parcel in) {
        // Each read uses the class loader of the expected type, so the class name stored in the
        // Parcel resolves to CommentInfo or CommentReplyData inside the SDK.
        this.firstComment = in.readParcelable(CommentInfo.class.getClassLoader());
        this.secondComment = in.readParcelable(CommentReplyData.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentReplyListData> CREATOR = new Parcelable.Creator<CommentReplyListData>() {
        @Override
        public CommentReplyListData createFromParcel(Parcel source) {
            return new CommentReplyListData(source);
        }

        @Override
        public CommentReplyListData[] newArray(int size) {
            return new CommentReplyListData[size];
        }
    };
}
