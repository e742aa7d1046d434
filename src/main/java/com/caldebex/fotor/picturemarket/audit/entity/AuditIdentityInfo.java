/*
 * Carries the identity document part of an audit submission: country, document type, holder name
 * and number, front and back image values with their signatures, and two local file paths. It is
 * filled through setters or the nested Builder, whose build copies all ten fields into a new
 * instance. As a Parcelable it writes the int document type first, then nine strings with
 * userCountry last, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order. isJP reports whether the stored country is the JP code.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

public class AuditIdentityInfo implements INonProguard, Parcelable {
    private String userCountry;// iso国家代码
    /**
     * Primitive int, so an unset type reads as 0 and is still written to the parcel; a caller
     * cannot tell an unset type from a real type 0.
     */
    private int idType;// 证件类型
    private String idName;// 证件姓名
    private String idNumber;// 证件号
    private String idImageFront;// 证件正面图片
    private String idImageBack;// 证件反面图片
    private String idImageFrontSign;// 证件正面图片签名
    private String idImageBackSign;// 证件背面图片签名
    private String localRequiredFilePath; // 必需文件本地路径
    private String localOptionalFilePath; // 可选文件本地路径

    public AuditIdentityInfo() {
    }

    public String getIdImageBack() {
        return idImageBack;
    }

    public String getIdImageBackSign() {
        return idImageBackSign;
    }

    public String getIdImageFront() {
        return idImageFront;
    }

    public String getIdImageFrontSign() {
        return idImageFrontSign;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIdType() {
        return idType;
    }

    public String getLocalOptionalFilePath() {
        return localOptionalFilePath;
    }

    public String getLocalRequiredFilePath() {
        return localRequiredFilePath;
    }

    public String getUserCountry() {
        return userCountry;
    }

    /**
     * Returns false when userCountry is null or empty; otherwise true only for the exact string
     * "JP", so "jp" gives false.
     */
    public boolean isJP() {
        return !TextUtils.isEmpty(userCountry) && userCountry.equals("JP");
    }

    public void setIdImageBack(String idImageBack) {
        this.idImageBack = idImageBack;
    }

    public void setIdImageBackSign(String idImageBackSign) {
        this.idImageBackSign = idImageBackSign;
    }

    public void setIdImageFront(String idImageFront) {
        this.idImageFront = idImageFront;
    }

    public void setIdImageFrontSign(String idImageFrontSign) {
        this.idImageFrontSign = idImageFrontSign;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setLocalOptionalFilePath(String localOptionalFilePath) {
        this.localOptionalFilePath = localOptionalFilePath;
    }

    public void setLocalRequiredFilePath(String localRequiredFilePath) {
        this.localRequiredFilePath = localRequiredFilePath;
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
        // The order here differs from field declaration order: idType first, userCountry last. The
        // Parcel constructor mirrors it, so a field added or moved must change both methods at the
        // same position.
        dest.writeInt(this.idType);
        dest.writeString(this.idName);
        dest.writeString(this.idNumber);
        dest.writeString(this.idImageFront);
        dest.writeString(this.idImageBack);
        dest.writeString(this.idImageFrontSign);
        dest.writeString(this.idImageBackSign);
        dest.writeString(this.localRequiredFilePath);
        dest.writeString(this.localOptionalFilePath);
        dest.writeString(this.userCountry);
    }

    /**
     * Reads the int first and then the nine strings, matching writeToParcel; if the two sequences
     * drift apart, every later field receives a neighbour's value.
     */
    protected AuditIdentityInfo(Parcel in) {
        this.idType = in.readInt();
        this.idName = in.readString();
        this.idNumber = in.readString();
        this.idImageFront = in.readString();
        this.idImageBack = in.readString();
        this.idImageFrontSign = in.readString();
        this.idImageBackSign = in.readString();
        this.localRequiredFilePath = in.readString();
        this.localOptionalFilePath = in.readString();
        this.userCountry = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<AuditIdentityInfo> CREATOR = new Parcelable.Creator<AuditIdentityInfo>() {
        @Override
        public AuditIdentityInfo createFromParcel(Parcel source) {
            return new AuditIdentityInfo(source);
        }

        @Override
        public AuditIdentityInfo[] newArray(int size) {
            return new AuditIdentityInfo[size];
        }
    };

    /**
     * Holds the same ten fields as the outer class, so a new field needs a builder field, a setter
     * and a line in build as well as the Parcel changes.
     */
    public static class Builder {
        private String userCountry;// iso国家代码
        private int idType;// 证件类型
        private String idName;// 证件姓名
        private String idNumber;// 证件号
        private String idImageFront;// 证件正面图片
        private String idImageBack;// 证件反面图片
        private String idImageFrontSign;// 证件正面图片签名
        private String idImageBackSign;// 证件背面图片签名
        private String localRequiredFilePath; // 必需文件本地路径
        private String localOptionalFilePath; // 可选文件本地路径

        /**
         * Each setter only assigns one field, so the copy order here has no effect; unset strings
         * stay null and an unset idType is 0.
         */
        public AuditIdentityInfo build() {
            AuditIdentityInfo info = new AuditIdentityInfo();
            info.setIdType(idType);
            info.setIdName(idName);
            info.setIdNumber(idNumber);
            info.setIdImageFront(idImageFront);
            info.setIdImageBack(idImageBack);
            info.setIdImageFrontSign(idImageFrontSign);
            info.setIdImageBackSign(idImageBackSign);
            // Local file paths are parcelled along with the remote image values, so a rebuilt copy
            // keeps both.
            info.setLocalRequiredFilePath(localRequiredFilePath);
            info.setLocalOptionalFilePath(localOptionalFilePath);
            info.setUserCountry(userCountry);
            return info;
        }

        public Builder setIdImageBack(String idImageBack) {
            this.idImageBack = idImageBack;
            return this;
        }

        public Builder setIdImageBackSign(String idImageBackSign) {
            this.idImageBackSign = idImageBackSign;
            return this;
        }

        public Builder setIdImageFront(String idImageFront) {
            this.idImageFront = idImageFront;
            return this;
        }

        public Builder setIdImageFrontSign(String idImageFrontSign) {
            this.idImageFrontSign = idImageFrontSign;
            return this;
        }

        public Builder setIdName(String idName) {
            this.idName = idName;
            return this;
        }

        public Builder setIdNumber(String idNumber) {
            this.idNumber = idNumber;
            return this;
        }

        public Builder setIdType(int idType) {
            this.idType = idType;
            return this;
        }

        public Builder setLocalOptionalFilePath(String localOptionalFilePath) {
            this.localOptionalFilePath = localOptionalFilePath;
            return this;
        }

        public Builder setLocalRequiredFilePath(String localRequiredFilePath) {
            this.localRequiredFilePath = localRequiredFilePath;
            return this;
        }

        public Builder setUserCountry(String userCountry) {
            this.userCountry = userCountry;
            return this;
        }
    }
}
