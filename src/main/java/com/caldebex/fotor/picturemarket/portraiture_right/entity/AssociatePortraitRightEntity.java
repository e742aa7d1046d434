/*
 * One release entry as shown in an association list. It can be built from a
 * BasicPortraitRightEntity with a Context for a localized status text, from a bare id, or from a
 * Parcel. Equality looks only at modelReleaseId, so an id-only instance matches a full entry with
 * that id. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.designmobilecn.R;

public class AssociatePortraitRightEntity implements Parcelable {
    
    private String modelReleaseRemark;
    private String modelFirstName;
    private int relationStatus; // 0 -> associated ; 1 -> associating
    private long createTime;
    
    private String checkFailedReasonRemark;
    private String relationStatusRemark;
    private int modelReleaseId;
    private String modelReleaseNumber;
    private int photoReleaseId;
    private int checkFailedReason;
    
    private String modelImage;
    
    /**
     * With null data this returns at once and every field keeps its default: null strings and zero
     * ints. Such an entry has relationStatus 0 and modelReleaseId 0. The fields checkFailedReason,
     * checkFailedReasonRemark and photoReleaseId are never copied from data, so they also stay at
     * their defaults here.
     */
    public AssociatePortraitRightEntity(Context context, BasicPortraitRightEntity data) {
        if(data == null) {
            return;
        }
        this.modelReleaseId = data.getModelReleaseId();
        this.modelReleaseNumber=data.getModelReleaseNumber();
        this.createTime = data.getCreateTime();
        this.modelReleaseRemark = data.getModelReleaseRemark();
        this.modelFirstName = data.getModelFirstName();
        this.modelImage = data.getModelImage();
        // Collapses the source status to two values: 0 stays 0, and any other value, for example 2
        // or -1, becomes 1.
        this.relationStatus = data.getStatus() == 0 ? 0 : 1;
        // The ternary runs only one branch. A status of 0 keeps the server's remark, while any
        // other status swaps in the localized in-review text. So context is used, and must be
        // non-null, only when data.getStatus() is not 0.
        this.relationStatusRemark = relationStatus == 0 ? data.getStatusRemark() : context.getString(R.string.portrait_right_in_review_status_text);
    }
    
    
    public AssociatePortraitRightEntity() {}
    
    /**
     * Sets only the id, which is all equals compares, so a bare id can be matched against list
     * entries.
     */
    public AssociatePortraitRightEntity(int id) {
        this.modelReleaseId = id;
    }
    
    /**
     * Two entries with the same modelReleaseId are equal even if their status, remarks or images
     * differ. Anything that is not an instance of this class, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof AssociatePortraitRightEntity) {
            AssociatePortraitRightEntity entity = (AssociatePortraitRightEntity) obj;
            return this.modelReleaseId == entity.modelReleaseId;
        }
        return false;
    }
    
    public int getCheckFailedReason() {
        return checkFailedReason;
    }
    
    public String getCheckFailedReasonRemark() {
        return checkFailedReasonRemark;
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
    
    public int getPhotoReleaseId() {
        return photoReleaseId;
    }
    
    public int getRelationStatus() {
        return relationStatus;
    }
    
    public String getRelationStatusRemark() {
        return relationStatusRemark;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Eleven fields are written in a fixed order, and the constructor below reads them back in the
     * same order. Note that modelImage comes before checkFailedReason. Adding, removing or
     * reordering a field here without the matching change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modelReleaseRemark);
        dest.writeString(this.modelFirstName);
        dest.writeInt(this.relationStatus);
        dest.writeLong(this.createTime);
        dest.writeString(this.checkFailedReasonRemark);
        dest.writeString(this.relationStatusRemark);
        dest.writeInt(this.modelReleaseId);
        dest.writeString(this.modelReleaseNumber);
        dest.writeInt(this.photoReleaseId);
        dest.writeString(this.modelImage);
        dest.writeInt(this.checkFailedReason);
    }
    
    /**
     * Mirrors writeToParcel field for field. Each read pulls the next value off the Parcel, so the
     * order is the only link between a value and its field.
     */
    protected AssociatePortraitRightEntity(Parcel in) {
        this.modelReleaseRemark = in.readString();
        this.modelFirstName = in.readString();
        this.relationStatus = in.readInt();
        this.createTime = in.readLong();
        this.checkFailedReasonRemark = in.readString();
        this.relationStatusRemark = in.readString();
        this.modelReleaseId = in.readInt();
        this.modelReleaseNumber = in.readString();
        this.photoReleaseId = in.readInt();
        this.modelImage = in.readString();
        this.checkFailedReason = in.readInt();
    }
    
    public static final Creator<AssociatePortraitRightEntity> CREATOR = new Creator<AssociatePortraitRightEntity>() {
        @Override
        public AssociatePortraitRightEntity createFromParcel(Parcel source) {
            return new AssociatePortraitRightEntity(source);
        }
        
        @Override
        public AssociatePortraitRightEntity[] newArray(int size) {
            return new AssociatePortraitRightEntity[size];
        }
    };
}
