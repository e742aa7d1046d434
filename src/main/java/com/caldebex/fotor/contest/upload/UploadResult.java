/*
 * Subclass of ContestPhotoData that is passed to upload-success callbacks. Both constructors call
 * the parent's constructors, and CREATOR rebuilds instances from a Parcel so they come back as
 * UploadResult.
 */
package com.caldebex.fotor.contest.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class UploadResult extends ContestPhotoData {
    public UploadResult(String photoId) {
        super(photoId);
    }

    public UploadResult(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {

        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
