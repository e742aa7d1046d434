/*
 * Extends ContestPhotoData with three fields, photo640, contestSection and cutState, and carries
 * them through equality, hashing and Parcel transfer on top of the parent's own handling.
 */
package com.caldebex.fotor.post.entities.feed;

import android.os.Parcel;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class PhotoBean extends ContestPhotoData {
    public String photo640;
    public int contestSection;
    public boolean cutState;

    public PhotoBean() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoBean)) return false;
        // The parent's equality must hold before the three added fields are compared.
        if (!super.equals(o)) return false;

        PhotoBean photoBean = (PhotoBean) o;

        if (contestSection != photoBean.contestSection) return false;
        if (cutState != photoBean.cutState) return false;
        return photo640 != null ? photo640.equals(photoBean.photo640) : photoBean.photo640 == null;

    }

    @Override
    public int hashCode() {
        // Uses only the added fields, not super.hashCode(); equal objects still hash alike.
        // Example: photo640 null, contestSection 2, cutState true gives (0 * 31 + 2) * 31 + 1 =
        // 63.
        int result = photo640 != null ? photo640.hashCode() : 0;
        result = 31 * result + contestSection;
        result = 31 * result + (cutState ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor reads them back through
        // super(in) before the added fields, so both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.photo640);
        dest.writeInt(this.contestSection);
        dest.writeByte(this.cutState ? (byte) 1 : (byte) 0);
    }

    protected PhotoBean(Parcel in) {
        super(in);
        this.photo640 = in.readString();
        this.contestSection = in.readInt();
        // Only byte 1 maps to true, matching the 1 or 0 written by writeToParcel.
        this.cutState = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by FeedAuthorContentEntity's createTypedArrayList to rebuild its photos list.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
