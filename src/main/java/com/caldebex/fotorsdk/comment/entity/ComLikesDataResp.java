/*
 * Wraps a ComLikesData page in the BaseModel response type and parcels the base fields first, then
 * the page.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class ComLikesDataResp extends BaseModel implements INonProguard {

    private ComLikesData data;

    public ComLikesDataResp() {
    }

    public ComLikesData getData() {
        return data;
    }

    public void setData(ComLikesData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own fields first, and the Parcel constructor calls super(in)
        // first to read them back in the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected ComLikesDataResp(Parcel in) {
        super(in);
        // writeParcelable stores the class name with the object, so readParcelable needs a class
        // loader that can resolve ComLikesData. A null page round-trips as null.
        this.data = in.readParcelable(ComLikesData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ComLikesDataResp> CREATOR = new Parcelable.Creator<ComLikesDataResp>() {
        @Override
        public ComLikesDataResp createFromParcel(Parcel source) {
            return new ComLikesDataResp(source);
        }

        @Override
        public ComLikesDataResp[] newArray(int size) {
            return new ComLikesDataResp[size];
        }
    };
}
