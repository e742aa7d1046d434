/*
 * A response wrapper that extends BaseModel and adds an HonorWallInfo payload. The base model's
 * fields are written first through super and the payload after them, and the Parcel constructor
 * reads them back in the same order.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class HonorWallResp extends BaseModel implements INonProguard {
    private HonorWallInfo data;

    public HonorWallResp() {
    }

    public HonorWallInfo getData() {
        return data;
    }

    public void setData(HonorWallInfo data) {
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

    protected HonorWallResp(Parcel in) {
        super(in);
        // The HonorWallInfo class loader lets readParcelable find that class. A payload written as
        // null comes back null.
        this.data = in.readParcelable(HonorWallInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<HonorWallResp> CREATOR = new Parcelable.Creator<HonorWallResp>() {
        @Override
        public HonorWallResp createFromParcel(Parcel source) {
            return new HonorWallResp(source);
        }

        @Override
        public HonorWallResp[] newArray(int size) {
            return new HonorWallResp[size];
        }
    };
}
