package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * Response wrapper whose data carries a release, including its shareUrl.
 */
public class ModelShareUrlResponse extends BaseModel {
    
    public BasicPortraitRightEntity data;
    
    public ModelShareUrlResponse() {
    }
}
