/*
 * Response model whose public data field holds UserMyPhotosData, also returned by getData.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotor.account.utils.AccountJsonObjects;
import com.caldebex.fotorsdk.api.BaseModel;

public class PhotoListResp extends BaseModel {
    public AccountJsonObjects.UserMyPhotosData data;

    public AccountJsonObjects.UserMyPhotosData getData() {
        return data;
    }
}
