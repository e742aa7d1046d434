package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PlainUrlData implements INonProguard, Parcelable {
    
    private String shareUrl;
    private int modelReleaseId;
    private String modelReleaseNumber;
    
    public int getModelReleaseId() {
        return modelReleaseId;
    }
    
    public String getModelReleaseNumber() {
        return modelReleaseNumber;
    }
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    public void setModelReleaseId(int modelReleaseId) {
        this.modelReleaseId = modelReleaseId;
    }
    
    public void setModelReleaseNumber(String modelReleaseNumber) {
        this.modelReleaseNumber = modelReleaseNumber;
    }
    
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The order shareUrl, modelReleaseId, modelReleaseNumber must match the reads in the Parcel
     * constructor. A mismatch would read a string where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareUrl);
        dest.writeInt(this.modelReleaseId);
        dest.writeString(this.modelReleaseNumber);
    }
    
    /**
     * Reads the three fields back in the order writeToParcel wrote them.
     */
    protected PlainUrlData(Parcel in) {
        this.shareUrl = in.readString();
        this.modelReleaseId = in.readInt();
        this.modelReleaseNumber = in.readString();
    }
    
    public static final Parcelable.Creator<PlainUrlData> CREATOR = new Parcelable.Creator<PlainUrlData>() {
        @Override
        public PlainUrlData createFromParcel(Parcel source) {
            return new PlainUrlData(source);
        }
        
        @Override
        public PlainUrlData[] newArray(int size) {
            return new PlainUrlData[size];
        }
    };
}
