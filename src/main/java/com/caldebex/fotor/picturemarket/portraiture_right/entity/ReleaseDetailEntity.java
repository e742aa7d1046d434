package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReleaseDetailEntity implements Parcelable {
    
    private String modelReleaseRemark;
    private String modelFirstName;
    private String modelLastName;
    private long createTime;
    
    private String checkFailedReasonRemark;
    private String statusRemark;
    private String modelReleaseNumber;
    private int modelReleaseId;
    private String shareUrl;
    private int status;
    /**
     * An int of the kind PortraitRightFailedReason.getReason accepts. Values outside 0 to 2 give
     * null there.
     */
    private int checkFailedReason;
    
    public int getCheckFailedReason() {
        return checkFailedReason;
    }
    
    public String getCheckFailedReasonRemark() {
        return checkFailedReasonRemark;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getStatusRemark() {
        return statusRemark;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Here modelReleaseNumber is written before modelReleaseId, the reverse of
     * BasicPortraitRightEntity. Only this class's own constructor needs to agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modelReleaseRemark);
        dest.writeString(this.modelFirstName);
        dest.writeString(this.modelLastName);
        dest.writeLong(this.createTime);
        dest.writeString(this.checkFailedReasonRemark);
        dest.writeString(this.statusRemark);
        dest.writeString(this.modelReleaseNumber);
        dest.writeInt(this.modelReleaseId);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.status);
        dest.writeInt(this.checkFailedReason);
    }
    
    /**
     * Reads the eleven fields in the order writeToParcel wrote them.
     */
    protected ReleaseDetailEntity(Parcel in) {
        this.modelReleaseRemark = in.readString();
        this.modelFirstName = in.readString();
        this.modelLastName = in.readString();
        this.createTime = in.readLong();
        this.checkFailedReasonRemark = in.readString();
        this.statusRemark = in.readString();
        this.modelReleaseNumber = in.readString();
        this.modelReleaseId = in.readInt();
        this.shareUrl = in.readString();
        this.status = in.readInt();
        this.checkFailedReason = in.readInt();
    }
    
    public static final Creator<ReleaseDetailEntity> CREATOR = new Creator<ReleaseDetailEntity>() {
        @Override
        public ReleaseDetailEntity createFromParcel(Parcel source) {
            return new ReleaseDetailEntity(source);
        }
        
        @Override
        public ReleaseDetailEntity[] newArray(int size) {
            return new ReleaseDetailEntity[size];
        }
    };
}
