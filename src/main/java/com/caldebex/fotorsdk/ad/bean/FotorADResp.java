/*
 * Parcelable response for a full-screen ad: BaseModel's fields plus a FullAdResp payload in data.
 */
package com.caldebex.fotorsdk.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * 全屏广告resp
 */

public class FotorADResp extends BaseModel {

    public FullAdResp data;

    public FotorADResp() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order, superclass fields first and then data, must match the read order in the
        // Parcel constructor.
        dest.writeParcelable(this.data, flags);
    }

    protected FotorADResp(Parcel in) {
        super(in);
        this.data = in.readParcelable(FullAdResp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FotorADResp> CREATOR = new Parcelable.Creator<FotorADResp>() {
        @Override
        public FotorADResp createFromParcel(Parcel source) {
            return new FotorADResp(source);
        }

        @Override
        public FotorADResp[] newArray(int size) {
            return new FotorADResp[size];
        }
    };
}
