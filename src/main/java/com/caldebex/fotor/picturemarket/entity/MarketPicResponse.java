/*
 * A BaseModel response that carries one MarketPicDataResponse page. Parcelling writes the base
 * fields through super first and then the page, and the private Parcel constructor reads them in
 * that order.
 */
package com.caldebex.fotor.picturemarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

public class MarketPicResponse extends BaseModel {
    public MarketPicDataResponse data;

    public MarketPicResponse() {
    }

    private MarketPicResponse(Parcel in) {
        super(in);
        // The MarketPicDataResponse class loader lets readParcelable find that class. A null page
        // reads back as null.
        data = in.readParcelable(MarketPicDataResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<MarketPicResponse> CREATOR = new Parcelable.Creator<MarketPicResponse>() {
        @Override
        public MarketPicResponse createFromParcel(Parcel source) {
            return new MarketPicResponse(source);
        }

        @Override
        public MarketPicResponse[] newArray(int size) {
            return new MarketPicResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }
}
