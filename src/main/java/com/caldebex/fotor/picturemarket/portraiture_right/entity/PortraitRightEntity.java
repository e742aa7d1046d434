package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PortraitRightEntity extends BasicPortraitRightEntity {
    
    private String checkFailedReasonRemark;
    /**
     * Held as a String here, while AssociatePortraitRightEntity and ReleaseDetailEntity hold the
     * failure reason as an int.
     */
    private String checkFailedReason;
    
    /**
     * A public int with no getter; it is 0 unless it is set directly or read from a Parcel.
     */
    public int isAssociated;
    
    /**
     * Sets the protected base id directly and leaves every other field at its default, which is
     * enough for equals lookups.
     */
    public PortraitRightEntity(int id) {
        this.modelReleaseId = id;
    }
    
    public String getCheckFailedReasonRemark() {
        return checkFailedReasonRemark;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PortraitRightEntity) {
            PortraitRightEntity entity = (PortraitRightEntity) obj;
            return this.modelReleaseId == entity.modelReleaseId;
        }
        return false;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.checkFailedReasonRemark);
        dest.writeString(this.checkFailedReason);
        dest.writeInt(this.isAssociated);
    }
    
    /**
     * super(in) reads the ten base fields first, so the three reads here start exactly where
     * writeToParcel appended them.
     */
    public PortraitRightEntity(Parcel in) {
        super(in);
        this.checkFailedReasonRemark = in.readString();
        this.checkFailedReason = in.readString();
        this.isAssociated = in.readInt();
    }
    
    public static final Parcelable.Creator<PortraitRightEntity> CREATOR = new Parcelable.Creator<PortraitRightEntity>() {
        @Override
        public PortraitRightEntity createFromParcel(Parcel source) {
            return new PortraitRightEntity(source);
        }
        
        @Override
        public PortraitRightEntity[] newArray(int size) {
            return new PortraitRightEntity[size];
        }
    };
}
