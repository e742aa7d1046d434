/*
 * Carries the basic personal details of an audit submission: first and last name, country, phone
 * country and calling codes, and an appellation type. Instances are made either field by field
 * through setters or through the nested Builder, whose build copies every builder field into a
 * fresh object. The object is Parcelable: writeToParcel writes five strings then one int, and the
 * private Parcel constructor, reached through CREATOR, reads them in the same order.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AuditBasicInfo implements INonProguard, Parcelable {
    private String firstName;
    private String lastName;
    private String userCountry;// iso国家代码
    private String phoneCountryCode;
    private String callingCode;// 区号
    /**
     * Defaults to 0 when never set, both here and in the Builder, so an unset appellation is
     * parcelled as 0 rather than being absent.
     */
    private int appellationType = 0;// 称谓

    public AuditBasicInfo() {
    }

    public int getAppellationType() {
        return appellationType;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setAppellationType(int appellationType) {
        this.appellationType = appellationType;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, since Parcel values carry no
        // names; reordering one side shifts every later value into the wrong field.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.userCountry);
        dest.writeString(this.phoneCountryCode);
        dest.writeString(this.callingCode);
        dest.writeInt(this.appellationType);
    }

    private AuditBasicInfo(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userCountry = in.readString();
        this.phoneCountryCode = in.readString();
        this.callingCode = in.readString();
        // Read last because writeToParcel writes the int after all five strings; reading it at
        // another point would misalign every value.
        this.appellationType = in.readInt();
    }

    public static Parcelable.Creator<AuditBasicInfo> CREATOR = new Parcelable.Creator<AuditBasicInfo>() {
        @Override
        public AuditBasicInfo createFromParcel(Parcel source) {
            return new AuditBasicInfo(source);
        }

        @Override
        public AuditBasicInfo[] newArray(int size) {
            return new AuditBasicInfo[size];
        }
    };

    /**
     * Collects field values with chained setters, each returning this, so a caller can write new
     * Builder().setFirstName(a).setLastName(b).build().
     */
    public static class Builder {
        private String firstName;
        private String lastName;
        private String userCountry;
        private String phoneCountryCode;
        private String callingCode;
        private int appellationType = 0;

        /**
         * Creates a new AuditBasicInfo on every call and copies all six fields; unset strings copy
         * as null and an unset appellation as 0. The builder is not reset, so calling build twice
         * yields two separate objects with equal values.
         */
        public AuditBasicInfo build() {
            AuditBasicInfo info = new AuditBasicInfo();
            info.setFirstName(firstName);
            info.setLastName(lastName);
            info.setUserCountry(userCountry);
            info.setPhoneCountryCode(phoneCountryCode);
            info.setCallingCode(callingCode);
            info.setAppellationType(appellationType);
            return info;
        }

        public Builder setAppellationType(int appellationType) {
            this.appellationType = appellationType;
            return this;
        }

        public Builder setCallingCode(String callingCode) {
            this.callingCode = callingCode;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setPhoneCountryCode(String phoneCountryCode) {
            this.phoneCountryCode = phoneCountryCode;
            return this;
        }

        public Builder setUserCountry(String userCountry) {
            this.userCountry = userCountry;
            return this;
        }
    }
}
