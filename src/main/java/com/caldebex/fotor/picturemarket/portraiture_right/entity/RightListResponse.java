package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;

/**
 * Response wrapper for one page of the user's releases.
 */
public class RightListResponse extends BaseModel {
    
    public RightListResponseData data;

    
    public RightListResponse() {
    }
}
