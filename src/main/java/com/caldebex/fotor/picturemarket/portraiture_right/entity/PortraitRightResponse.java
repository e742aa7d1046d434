package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * Response wrapper for one release's detail.
 */
public class PortraitRightResponse extends BaseModel {
    
    public PortraitRightDetailEntity data;
    
    
    public PortraitRightResponse() {
    }
}
