/*
 * Response model carrying a UserInfo in its public data field on top of BaseModel.
 */
package com.caldebex.fotorsdk.account.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

public class UserInfoResp extends BaseModel {
    public UserInfo data;
}
