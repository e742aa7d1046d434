/*
 * Holds two lists of CommentLikeInfo, named success and failure, and parcels them one after the
 * other.
 */
package com.caldebex.fotor.comment.favorite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class UserComLikeData implements Parcelable, INonProguard {
    /**
     * success : (array)
     */

    private List<CommentLikeInfo> success;
    private List<CommentLikeInfo> failure;

    public List<CommentLikeInfo> getFailure() {
        return failure;
    }

    public List<CommentLikeInfo> getSuccess() {
        return success;
    }

    public void setFailure(List<CommentLikeInfo> failure) {
        this.failure = failure;
    }

    public void setSuccess(List<CommentLikeInfo> success) {
        this.success = success;
    }

    public UserComLikeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success is written before failure, and the Parcel constructor reads them in that same
        // order; changing the order on only one side would swap the two lists. A null list is read
        // back as null.
        dest.writeTypedList(this.success);
        dest.writeTypedList(this.failure);
    }

    /**
     * Each element is rebuilt through CommentLikeInfo.CREATOR, and so through CommentLikeInfo's
     * Parcel constructor.
     */
    protected UserComLikeData(Parcel in) {
        this.success = in.createTypedArrayList(CommentLikeInfo.CREATOR);
        this.failure = in.createTypedArrayList(CommentLikeInfo.CREATOR);
    }

    public static final Parcelable.Creator<UserComLikeData> CREATOR = new Parcelable.Creator<UserComLikeData>() {
        @Override
        public UserComLikeData createFromParcel(Parcel source) {
            return new UserComLikeData(source);
        }

        @Override
        public UserComLikeData[] newArray(int size) {
            return new UserComLikeData[size];
        }
    };
}
