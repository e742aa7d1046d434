/*
 * Holds one country entry: code, display name, pinyin and phone calling code, with a check for the
 * CN code. It is Parcelable, writing the four strings in a fixed order that the private Parcel
 * constructor reads back in the same order. That order differs from the field declaration order,
 * so any new field must be added at the same position in both places.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AreaEntity implements INonProguard, Parcelable {
    private String countryCode;
    private String countryName;
    private String phoneCode;
    private String countryPinyin;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPinyin() {
        return countryPinyin;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Returns false for a null or empty code; for any other value only the exact string "CN" gives
     * true, so "cn" gives false.
     */
    public boolean isChinaArea() {
        return !TextUtils.isEmpty(countryCode) && "CN".equals(countryCode);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPinyin(String countryPinyin) {
        this.countryPinyin = countryPinyin;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is countryName, countryPinyin, phoneCode, countryCode, and the Parcel
        // constructor below must read the same sequence.
        dest.writeString(this.countryName);
        dest.writeString(this.countryPinyin);
        dest.writeString(this.phoneCode);
        dest.writeString(this.countryCode);
    }

    public AreaEntity() {
    }

    private AreaEntity(Parcel in) {
        this.countryName = in.readString();
        this.countryPinyin = in.readString();
        this.phoneCode = in.readString();
        this.countryCode = in.readString();
    }

    public static final Parcelable.Creator<AreaEntity> CREATOR = new Parcelable.Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel source) {
            return new AreaEntity(source);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };
}
