package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PortraitRightFeePostEntity implements Parcelable {
    
    public String mFirstName;
    public String mLastName;
    public int    mPhotoId;
    public int    mLicenseType;
    /**
     * writeDouble and readDouble carry the exact double value through the Parcel.
     */
    public double mRightFee;
    public String mCurrency;
    /**
     * Stays 0 unless a caller sets it.
     */
    public int    oldReleaseId;
    public String mModelReleaseRemark;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Eight values in declaration order; the Parcel constructor must read ints, double and strings
     * at the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeInt(this.mPhotoId);
        dest.writeInt(this.mLicenseType);
        dest.writeDouble(this.mRightFee);
        dest.writeString(this.mCurrency);
        dest.writeInt(this.oldReleaseId);
        dest.writeString(this.mModelReleaseRemark);
    }
    
    public PortraitRightFeePostEntity() {
    }
    
    protected PortraitRightFeePostEntity(Parcel in) {
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mPhotoId = in.readInt();
        this.mLicenseType = in.readInt();
        this.mRightFee = in.readDouble();
        this.mCurrency = in.readString();
        this.oldReleaseId = in.readInt();
        this.mModelReleaseRemark = in.readString();
    }
    
    public static final Creator<PortraitRightFeePostEntity> CREATOR = new Creator<PortraitRightFeePostEntity>() {
        @Override
        public PortraitRightFeePostEntity createFromParcel(Parcel source) {
            return new PortraitRightFeePostEntity(source);
        }
        
        @Override
        public PortraitRightFeePostEntity[] newArray(int size) {
            return new PortraitRightFeePostEntity[size];
        }
    };
}
