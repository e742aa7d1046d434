/*
 * Wraps a SavePlaceConfig as the data of a BaseModel response and makes the whole response
 * Parcelable.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * 保存位置接口返回值
 */

public class SavePlaceConfigResp extends BaseModel {

    private SavePlaceConfig data;

    public SavePlaceConfig getData() {
        return data;
    }

    public void setData(SavePlaceConfig data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseModel's fields are written first and data last. The Parcel constructor reads in the
        // same order through super(in), so the two methods must change together.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected SavePlaceConfigResp(Parcel in) {
        super(in);
        // A null data survives the round trip, because readParcelable returns null for the null
        // marker that writeParcelable wrote.
        this.data = in.readParcelable(SavePlaceConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<SavePlaceConfigResp> CREATOR = new Parcelable.Creator<SavePlaceConfigResp>() {
        @Override
        public SavePlaceConfigResp createFromParcel(Parcel source) {
            return new SavePlaceConfigResp(source);
        }

        @Override
        public SavePlaceConfigResp[] newArray(int size) {
            return new SavePlaceConfigResp[size];
        }
    };
}
