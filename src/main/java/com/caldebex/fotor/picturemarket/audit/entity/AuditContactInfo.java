/*
 * Carries the contact details of an audit submission: country, email, postal address, phone
 * country and calling codes, mobile number and verification code. Values arrive through setters or
 * the nested Builder, whose build copies all seven fields into a new instance. As a Parcelable it
 * writes seven strings in declaration order, and the protected Parcel constructor, used by
 * CREATOR, reads them back in that order. isChinaArea tells callers whether the stored country is
 * the CN code.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AuditContactInfo implements INonProguard, Parcelable {

    private String userCountry;// iso国家代码
    private String emailAddress;// 邮箱地址
    private String contactAddress;// 联系地址
    private String phoneCountryCode;
    private String callingCode;// 区号
    private String mobile;// 手机号
    private String verifyCode;// 验证码

    public AuditContactInfo() {
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * A null or empty userCountry yields false before equals is reached, so no
     * NullPointerException arises; otherwise only the exact string "CN" yields true, so "cn" or "
     * CN" give false.
     */
    public boolean isChinaArea() {
        return !TextUtils.isEmpty(userCountry) && userCountry.equals("CN");
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings in declaration order; the Parcel constructor must read the same sequence,
        // and a new field has to be added at the same position on both sides.
        dest.writeString(this.userCountry);
        dest.writeString(this.emailAddress);
        dest.writeString(this.contactAddress);
        dest.writeString(this.phoneCountryCode);
        dest.writeString(this.callingCode);
        dest.writeString(this.mobile);
        dest.writeString(this.verifyCode);
    }

    /**
     * Protected rather than private, so subclasses and classes in the same package can also call
     * it; it consumes values in the order writeToParcel produced them.
     */
    protected AuditContactInfo(Parcel in) {
        this.userCountry = in.readString();
        this.emailAddress = in.readString();
        this.contactAddress = in.readString();
        this.phoneCountryCode = in.readString();
        this.callingCode = in.readString();
        this.mobile = in.readString();
        this.verifyCode = in.readString();
    }

    public static final Parcelable.Creator<AuditContactInfo> CREATOR = new Parcelable.Creator<AuditContactInfo>() {
        @Override
        public AuditContactInfo createFromParcel(Parcel source) {
            return new AuditContactInfo(source);
        }

        @Override
        public AuditContactInfo[] newArray(int size) {
            return new AuditContactInfo[size];
        }
    };

    /**
     * Mirrors the seven fields with setters that return this for chaining; nothing is validated,
     * so empty or null values pass straight into the built object.
     */
    public static class Builder {
        private String userCountry;
        private String emailAddress;
        private String contactAddress;
        private String phoneCountryCode;
        private String callingCode;
        private String mobile;
        private String verifyCode;

        /**
         * Each call returns a fresh instance holding the builder's current values; fields never
         * set remain null, including verifyCode.
         */
        public AuditContactInfo build() {
            AuditContactInfo info = new AuditContactInfo();
            info.setUserCountry(userCountry);
            info.setEmailAddress(emailAddress);
            info.setContactAddress(contactAddress);
            info.setPhoneCountryCode(phoneCountryCode);
            info.setCallingCode(callingCode);
            info.setMobile(mobile);
            info.setVerifyCode(verifyCode);
            return info;
        }

        public Builder setCallingCode(String callingCode) {
            this.callingCode = callingCode;
            return this;
        }

        public Builder setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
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

        public Builder setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }
    }
}
