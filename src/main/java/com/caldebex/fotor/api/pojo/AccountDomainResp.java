/*
 * Wraps an AccountDomainInfo as the data payload of a BaseModel response. In both directions the
 * base class handles its fields first and the nested object follows.
 */
package com.caldebex.fotor.api.pojo;

import android.os.Parcel;

import com.caldebex.fotorsdk.api.BaseModel;

public class AccountDomainResp extends BaseModel {
    private AccountDomainInfo data;

    protected AccountDomainResp(Parcel in) {
        super(in);
        // Passing AccountDomainInfo's class loader lets readParcelable find its CREATOR; a null
        // written by writeParcelable reads back as null.
        data = in.readParcelable(AccountDomainInfo.class.getClassLoader());
    }

    public static final Creator<AccountDomainResp> CREATOR = new Creator<AccountDomainResp>() {
        @Override
        public AccountDomainResp createFromParcel(Parcel in) {
            return new AccountDomainResp(in);
        }

        @Override
        public AccountDomainResp[] newArray(int size) {
            return new AccountDomainResp[size];
        }
    };

    public AccountDomainInfo getData() {
        return data;
    }

    public void setData(AccountDomainInfo data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
