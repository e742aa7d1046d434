/*
 * Response of fetchPromotion, with its promotion payload in data.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import android.annotation.SuppressLint;

import com.caldebex.fotorsdk.api.BaseModel;

@SuppressLint("ParcelCreator")
public class PromoteResp extends BaseModel {
    public PromoteData data;
}
