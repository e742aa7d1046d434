/*
 * Response model whose data field carries a single Store2ListBean resource entry.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import com.caldebex.fotorsdk.api.BaseModel;

public class Store2DetailResp extends BaseModel {
    public Store2ListBean data;
}
