package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * Response wrapper for a ReleaseDetailEntity.
 */
public class ReleaseDetailResponse extends BaseModel {
    
    public ReleaseDetailEntity data;
    
}
