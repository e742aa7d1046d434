/*
 * Wraps the photo-status response: the fields inherited from BaseModel plus the status payload in
 * data. The fragment treats a null data as a failed request.
 */
package com.caldebex.fotor.contest.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class PhotoStatusResp extends BaseModel implements INonProguard {

    public PhotoStatusEntity data;

    public PhotoStatusResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, so the Parcel constructor must call super(in) before
        // reading data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected PhotoStatusResp(Parcel in) {
        super(in);
        // Uses the entity's class loader so the nested parcelable can be rebuilt; a null written
        // value comes back as null.
        this.data = in.readParcelable(PhotoStatusEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhotoStatusResp> CREATOR = new Parcelable.Creator<PhotoStatusResp>() {
        @Override
        public PhotoStatusResp createFromParcel(Parcel source) {
            return new PhotoStatusResp(source);
        }

        @Override
        public PhotoStatusResp[] newArray(int size) {
            return new PhotoStatusResp[size];
        }
    };
}
