package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PortraitRightDetailEntity implements Parcelable, INonProguard {
    
    private String headerUrl;
    private ModelReleaseInfoBean modelReleaseInfo;
    
    /**
     * Reads headerUrl first and then the bean, matching the order in writeToParcel.
     */
    protected PortraitRightDetailEntity(Parcel in) {
        headerUrl = in.readString();
        // The bean's class loader lets the Parcel find ModelReleaseInfoBean.CREATOR. A null bean
        // that was written reads back as null.
        modelReleaseInfo = in.readParcelable(ModelReleaseInfoBean.class.getClassLoader());
    }
    
    public String getHeaderUrl() {
        return headerUrl;
    }
    
    public ModelReleaseInfoBean getModelReleaseInfo() {
        return modelReleaseInfo;
    }
    
    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }
    
    public void setModelReleaseInfo(ModelReleaseInfoBean modelReleaseInfo) {
        this.modelReleaseInfo = modelReleaseInfo;
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Writes the string before the nested bean. If the order is swapped, the constructor must be
     * changed to match.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerUrl);
        dest.writeParcelable(modelReleaseInfo, flags);
    }
    
    public static final Creator<PortraitRightDetailEntity> CREATOR = new Creator<PortraitRightDetailEntity>() {
        @Override
        public PortraitRightDetailEntity createFromParcel(Parcel in) {
            return new PortraitRightDetailEntity(in);
        }
        
        @Override
        public PortraitRightDetailEntity[] newArray(int size) {
            return new PortraitRightDetailEntity[size];
        }
    };
    
    /**
     * Parcelled as two ints (id, type) followed by eight strings, the same order in both
     * directions.
     */
    public static class ModelReleaseInfoBean implements Parcelable {
        
        private int id;
        private int type;
        private String userFirstName;
        private String userAddress;
        private String userMobile;
        /**
         * Like userSign, this field has no getter, so outside this class it is only carried
         * through the Parcel.
         */
        private String userIdType;
        private String userIdNumber;
        /**
         * The fee is kept as a String, not a number, so it must be parsed before any arithmetic.
         */
        private String licenseFee;
        private String licenseFeeType;
        private String userSign;
        
        /**
         * Reads id and type as ints and then eight strings, in the same order writeToParcel below
         * writes them.
         */
        protected ModelReleaseInfoBean(Parcel in) {
            id = in.readInt();
            type = in.readInt();
            userFirstName = in.readString();
            userAddress = in.readString();
            userMobile = in.readString();
            userIdType = in.readString();
            userIdNumber = in.readString();
            licenseFee = in.readString();
            licenseFeeType = in.readString();
            userSign = in.readString();
        }
        
        public int getId() {
            return id;
        }
        
        public String getLicenseFee() {
            return licenseFee;
        }
        
        public String getLicenseFeeType() {
            return licenseFeeType;
        }
        
        public int getType() {
            return type;
        }
        
        public String getUserAddress() {
            return userAddress;
        }
        
        public String getUserFirstName() {
            return userFirstName;
        }
        
        public String getUserIdNumber() {
            return userIdNumber;
        }
        
        public String getUserMobile() {
            return userMobile;
        }
        
        /**
         * Used by the outer class's readParcelable to rebuild the nested bean.
         */
        public static final Creator<ModelReleaseInfoBean> CREATOR = new Creator<ModelReleaseInfoBean>() {
            @Override
            public ModelReleaseInfoBean createFromParcel(Parcel in) {
                return new ModelReleaseInfoBean(in);
            }
            
            @Override
            public ModelReleaseInfoBean[] newArray(int size) {
                return new ModelReleaseInfoBean[size];
            }
        };
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * Write order must stay in step with the Parcel constructor above: two ints, then the
         * eight strings in declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(type);
            dest.writeString(userFirstName);
            dest.writeString(userAddress);
            dest.writeString(userMobile);
            dest.writeString(userIdType);
            dest.writeString(userIdNumber);
            dest.writeString(licenseFee);
            dest.writeString(licenseFeeType);
            dest.writeString(userSign);
        }
    }
}
