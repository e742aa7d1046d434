/*
 * Wraps a single BankAccountInfo in a BaseModel response and makes the pair parcelable. Through
 * super, the base class's fields go into the parcel first and the nested account follows, so
 * reading must keep that same order.
 */
package com.caldebex.fotor.account.wallet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class BankAccountInfoResp extends BaseModel implements INonProguard {

    private BankAccountInfo data;

    public BankAccountInfo getData() {
        return data;
    }

    public void setData(BankAccountInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BankAccountInfoResp{" +
                "data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the nested object's class so the constructor can rebuild it. A
        // null data value is written and read back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected BankAccountInfoResp(Parcel in) {
        super(in);
        // Uses BankAccountInfo's class loader so the recorded class can be resolved when the
        // parcel is read.
        this.data = in.readParcelable(BankAccountInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BankAccountInfoResp> CREATOR = new Creator<BankAccountInfoResp>() {
        @Override
        public BankAccountInfoResp createFromParcel(Parcel source) {
            return new BankAccountInfoResp(source);
        }

        @Override
        public BankAccountInfoResp[] newArray(int size) {
            return new BankAccountInfoResp[size];
        }
    };
}
