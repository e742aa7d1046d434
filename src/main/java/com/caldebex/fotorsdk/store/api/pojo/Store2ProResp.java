/*
 * Response of fetchProducts; the product result from the store sits in data.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import android.annotation.SuppressLint;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult;

@SuppressLint("ParcelCreator")
public class Store2ProResp extends BaseModel {
    public Store2ProResult data;
}
