/*
 * Wraps a list of CommentLikeInfo in a BaseModel response and parcels the list after the base
 * fields. writeToParcel calls super first and the Parcel constructor calls super(in) first, so the
 * base fields and then the list are read in the order they were written.
 */
package com.caldebex.fotor.comment.favorite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class CommentLikesResp extends BaseModel implements INonProguard {


    /**
     * data : []
     */

    private List<CommentLikeInfo> data;

    public CommentLikesResp() {
    }

    public List<CommentLikeInfo> getData() {
        return data;
    }

    public void setData(List<CommentLikeInfo> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList accepts a null list, and createTypedArrayList on the reading side then
        // returns null, so a null data stays null after a round trip.
        dest.writeTypedList(this.data);
    }

    protected CommentLikesResp(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(CommentLikeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommentLikesResp> CREATOR = new Parcelable.Creator<CommentLikesResp>() {
        @Override
        public CommentLikesResp createFromParcel(Parcel source) {
            return new CommentLikesResp(source);
        }

        @Override
        public CommentLikesResp[] newArray(int size) {
            return new CommentLikesResp[size];
        }
    };
}
