package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RightListResponseData extends BaseModel {
    
    /**
     * Gson fills rightList from the JSON key "data".
     */
    @SerializedName("data")
    public List<PortraitRightEntity> rightList;
    public int totalPage;
    public int currentPage;
    
    public RightListResponseData() {
    }
    
}
