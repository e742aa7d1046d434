/*
 * Wraps a CommentReplyListData payload on top of the fields BaseModel carries, and parcels both.
 * writeToParcel writes the base fields first and data after them. The constructor calls super(in)
 * before reading data, so the base fields are read off the Parcel first and the payload is read
 * from the right position.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentReplyResp extends BaseModel implements INonProguard {

    private CommentReplyListData data;

    public CommentReplyResp() {
    }

    public CommentReplyListData getData() {
        return data;
    }

    public void setData(CommentReplyListData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected CommentReplyResp(Parcel in) {
        super(in);
        // Reading data must stay after super(in), because the Parcel is read strictly in sequence.
        this.data = in.readParcelable(CommentReplyListData.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentReplyResp> CREATOR = new Parcelable.Creator<CommentReplyResp>() {
        @Override
        public CommentReplyResp createFromParcel(Parcel source) {
            return new CommentReplyResp(source);
        }

        @Override
        public CommentReplyResp[] newArray(int size) {
            return new CommentReplyResp[size];
        }
    };
}
