/*
 * Holds the status fields of one photo-status response: review status, portrait-authorization
 * status, failure reason, duplicate photo id, close-sell state and sell time. The fragment reads
 * it only through its getters, copying the values into its photo data. It is parcelable field by
 * field with a Parcel constructor and CREATOR.
 */
package com.caldebex.fotor.contest.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PhotoStatusEntity implements Parcelable, INonProguard {

    /**
     * Review status; the fragment treats -1, 0, 1 and 2 as distinct states and hides the status
     * row for any other value.
     */
    private int status;
    private int relatedStatus;//图片肖像权授权状态(-3:是否需要获取图片肖像权，-2：不需要获取授权，-1：需要二人授权，0,1,3：未获得授权，2：授权成功）
    private String failedReasonRemark;
    private String failedReason;//2=重复作品
    private String duplicatePhotoId;
    /**
     * The fragment treats 0, together with status 1, as a sale that is being closed.
     */
    private int closeSellStatus;
    private String closeSellFailedReason;
    /**
     * Seconds, as the fragment multiplies it by 1000 before formatting.
     */
    private long sellTime;

    public PhotoStatusEntity() {

    }

    public String getCloseSellFailedReason() {
        return closeSellFailedReason;
    }

    public int getCloseSellStatus() {
        return closeSellStatus;
    }

    public String getDuplicatePhotoId() {
        return duplicatePhotoId;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getFailedReasonRemark() {
        return failedReasonRemark;
    }

    public int getRelatedStatus() {
        return relatedStatus;
    }

    public long getSellTime() {
        return sellTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCloseSellFailedReason(String closeSellFailedReason) {
        this.closeSellFailedReason = closeSellFailedReason;
    }

    public void setCloseSellStatus(int closeSellStatus) {
        this.closeSellStatus = closeSellStatus;
    }

    public void setDuplicatePhotoId(String duplicatePhotoId) {
        this.duplicatePhotoId = duplicatePhotoId;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setFailedReasonRemark(String failedReasonRemark) {
        this.failedReasonRemark = failedReasonRemark;
    }

    public void setRelatedStatus(int relatedStatus) {
        this.relatedStatus = relatedStatus;
    }

    public void setSellTime(long sellTime) {
        this.sellTime = sellTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here puts duplicatePhotoId before failedReason, unlike the field order.
        // The Parcel constructor reads in exactly the same order, and both must change together or
        // the strings swap.
        dest.writeInt(this.status);
        dest.writeInt(this.relatedStatus);
        dest.writeString(this.failedReasonRemark);
        dest.writeString(this.duplicatePhotoId);
        dest.writeString(this.failedReason);
        dest.writeInt(this.closeSellStatus);
        dest.writeString(this.closeSellFailedReason);
        dest.writeLong(this.sellTime);
    }

    protected PhotoStatusEntity(Parcel in) {
        this.status = in.readInt();
        this.relatedStatus = in.readInt();
        this.failedReasonRemark = in.readString();
        this.duplicatePhotoId = in.readString();
        this.failedReason = in.readString();
        this.closeSellStatus = in.readInt();
        this.closeSellFailedReason = in.readString();
        this.sellTime = in.readLong();
    }

    public static final Parcelable.Creator<PhotoStatusEntity> CREATOR = new Parcelable.Creator<PhotoStatusEntity>() {
        @Override
        public PhotoStatusEntity createFromParcel(Parcel source) {
            return new PhotoStatusEntity(source);
        }

        @Override
        public PhotoStatusEntity[] newArray(int size) {
            return new PhotoStatusEntity[size];
        }
    };
}
