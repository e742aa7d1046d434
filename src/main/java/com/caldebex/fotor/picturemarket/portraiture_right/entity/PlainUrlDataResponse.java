package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class PlainUrlDataResponse extends BaseModel implements INonProguard {
    
    private PlainUrlData data;
    
    /**
     * super(in) must run first so the base fields are consumed before the nested object. The class
     * loader lets the Parcel find PlainUrlData's CREATOR, and a null written by writeParcelable
     * reads back as null.
     */
    protected PlainUrlDataResponse(Parcel in) {
        super(in);
        data = in.readParcelable(PlainUrlData.class.getClassLoader());
    }
    
    public PlainUrlData getData() {
        return data;
    }
    
    public void setData(PlainUrlData data) {
        this.data = data;
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Mirrors the constructor: first the base fields, then data as a nested Parcelable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
    
    public static final Parcelable.Creator<PlainUrlDataResponse> CREATOR = new Parcelable.Creator<PlainUrlDataResponse>() {
        public PlainUrlDataResponse createFromParcel(Parcel in) {
            return new PlainUrlDataResponse(in);
        }
    
        public PlainUrlDataResponse[] newArray(int size) {
            return new PlainUrlDataResponse[size];
        }
    };
}
