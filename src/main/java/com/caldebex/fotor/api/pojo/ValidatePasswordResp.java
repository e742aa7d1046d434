/*
 * Response model whose public boolean data field holds the password validation result.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

public class ValidatePasswordResp extends BaseModel {
    public boolean data;
}
