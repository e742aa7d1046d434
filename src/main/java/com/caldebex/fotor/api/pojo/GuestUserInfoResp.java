/*
 * Response model carrying a GuestUserInfo as its data, parcelled after the BaseModel fields.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;

import com.caldebex.fotor.account.model.GuestUserInfo;
import com.caldebex.fotorsdk.api.BaseModel;

public class GuestUserInfoResp extends BaseModel {

    private GuestUserInfo data;

    protected GuestUserInfoResp(Parcel in) {
        super(in);
        // Reads the nested object after the base fields, using GuestUserInfo's class loader to
        // find its CREATOR.
        data = in.readParcelable(GuestUserInfo.class.getClassLoader());
    }

    public static final Creator<GuestUserInfoResp> CREATOR = new Creator<GuestUserInfoResp>() {
        @Override
        public GuestUserInfoResp createFromParcel(Parcel in) {
            return new GuestUserInfoResp(in);
        }

        @Override
        public GuestUserInfoResp[] newArray(int size) {
            return new GuestUserInfoResp[size];
        }
    };

    public GuestUserInfo getData() {
        return data;
    }

    public void setData(GuestUserInfo data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Passes 0 as the nested object's flags rather than forwarding the caller's flags.
        dest.writeParcelable(data, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
