/*
 * Parcelable argument bundle for SharePicDetailFragment, carrying the photo id, the medium photo
 * URL and an optional contest description prefix.
 */
package com.caldebex.fotorsdk.share.card;

import android.os.Parcel;
import android.os.Parcelable;

public class SharePicDetailParams  implements Parcelable {
    /**
     * Stays 0 unless set, and is then passed to ApiUrls.getShareUrl as is.
     */
    private int photoId;
    private String contestShareDes;
    private String photoMedium;

    public SharePicDetailParams() {
    }

    public String getContestShareDes() {
        return contestShareDes;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoMedium() {
        return photoMedium;
    }

    public void setContestShareDes(String contestShareDes) {
        this.contestShareDes = contestShareDes;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPhotoMedium(String photoMedium) {
        this.photoMedium = photoMedium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, description, photo URL. The Parcel constructor must read the fields
        // in this same order, or they are restored into the wrong fields.
        dest.writeInt(this.photoId);
        dest.writeString(this.contestShareDes);
        dest.writeString(this.photoMedium);
    }

    protected SharePicDetailParams(Parcel in) {
        this.photoId = in.readInt();
        this.contestShareDes = in.readString();
        this.photoMedium = in.readString();
    }

    /**
     * Required by Parcelable so the fragment arguments can be restored.
     */
    public static final Parcelable.Creator<SharePicDetailParams> CREATOR = new Parcelable.Creator<SharePicDetailParams>() {
        @Override
        public SharePicDetailParams createFromParcel(Parcel source) {
            return new SharePicDetailParams(source);
        }

        @Override
        public SharePicDetailParams[] newArray(int size) {
            return new SharePicDetailParams[size];
        }
    };
}
