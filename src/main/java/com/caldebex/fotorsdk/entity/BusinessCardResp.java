/*
 * Response model that adds a BusinessCardInfo payload to BaseModel and stays Parcelable. The
 * parent's fields are written before the payload, and the Parcel constructor reads them back in
 * the same order.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;

public class BusinessCardResp extends BaseModel implements Parcelable {
    private BusinessCardInfo data;

    public BusinessCardInfo getData() {
        return data;
    }

    public void setData(BusinessCardInfo data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, so the super(in) call in the constructor consumes them
        // before data is read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public BusinessCardResp() {
    }

    protected BusinessCardResp(Parcel in) {
        super(in);
        // BusinessCardInfo's class loader lets the parcel find that type's CREATOR. A payload that
        // was written as null is read back as null.
        this.data = in.readParcelable(BusinessCardInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BusinessCardResp> CREATOR = new Parcelable.Creator<BusinessCardResp>() {
        @Override
        public BusinessCardResp createFromParcel(Parcel source) {
            return new BusinessCardResp(source);
        }

        @Override
        public BusinessCardResp[] newArray(int size) {
            return new BusinessCardResp[size];
        }
    };
}
