package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssociateRightListResponse extends BaseModel {
    
    public AssociateRightListResponseData data;
    
    
    public class AssociateRightListResponseData implements INonProguard {
        
        public int imageStatus;
        /**
         * Gson fills rightList from the nested JSON key "data", not from a key named rightList.
         */
        @SerializedName("data")
        public List<AssociatePortraitRightEntity> rightList;
        private String imageStatusRemark;
        public String imageUrl;
    
        public String getImageStatusRemark() {
            return imageStatusRemark;
        }
    
        public void setImageStatusRemark(String imageStatusRemark) {
            this.imageStatusRemark = imageStatusRemark;
        }
    }
}
