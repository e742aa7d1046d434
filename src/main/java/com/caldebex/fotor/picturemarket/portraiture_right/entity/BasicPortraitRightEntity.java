package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicPortraitRightEntity implements Parcelable {
    
    protected String modelReleaseRemark;
    protected String modelFirstName;
    /**
     * Unlike the other fields, this is private and has no getter, so outside this class it only
     * travels through the Parcel.
     */
    private String modelLastName;
    protected long createTime;
    protected String statusRemark;
    protected String shareUrl;
    protected int modelReleaseId;
    protected String modelReleaseNumber;
    /**
     * AssociatePortraitRightEntity treats 0 here as associated and any other value as in review.
     */
    protected int status;
    protected String modelImage;
    
    public BasicPortraitRightEntity() {
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public String getModelFirstName() {
        return modelFirstName;
    }
    
    public String getModelImage() {
        return modelImage;
    }
    
    public int getModelReleaseId() {
        return modelReleaseId;
    }
    
    public String getModelReleaseNumber() {
        return modelReleaseNumber;
    }
    
    public String getModelReleaseRemark() {
        return modelReleaseRemark;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getStatusRemark() {
        return statusRemark;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Writes ten fields in a fixed order that the Parcel constructor reads back.
     * PortraitRightEntity calls this first and then appends its own fields. Any change here must
     * be matched in the constructor, or the subclass's reads start at the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modelReleaseRemark);
        dest.writeString(this.modelFirstName);
        dest.writeString(this.modelLastName);
        dest.writeLong(this.createTime);
        dest.writeString(this.statusRemark);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.modelReleaseId);
        dest.writeString(this.modelReleaseNumber);
        dest.writeInt(this.status);
        dest.writeString(this.modelImage);
    }
    
    /**
     * Protected so that a subclass can call super(in) to consume exactly these ten values before
     * reading its own.
     */
    protected BasicPortraitRightEntity(Parcel in) {
        this.modelReleaseRemark = in.readString();
        this.modelFirstName = in.readString();
        this.modelLastName = in.readString();
        this.createTime = in.readLong();
        this.statusRemark = in.readString();
        this.shareUrl = in.readString();
        this.modelReleaseId = in.readInt();
        this.modelReleaseNumber = in.readString();
        this.status = in.readInt();
        this.modelImage = in.readString();
    }
    
    /**
     * Always builds the base type; PortraitRightEntity declares its own CREATOR to read its extra
     * fields.
     */
    public static final Creator<BasicPortraitRightEntity> CREATOR = new Creator<BasicPortraitRightEntity>() {
        @Override
        public BasicPortraitRightEntity createFromParcel(Parcel source) {
            return new BasicPortraitRightEntity(source);
        }
        
        @Override
        public BasicPortraitRightEntity[] newArray(int size) {
            return new BasicPortraitRightEntity[size];
        }
    };
}
