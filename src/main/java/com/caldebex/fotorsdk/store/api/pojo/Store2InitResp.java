/*
 * Response of fetchStoreInit, carrying its payload in data.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class Store2InitResp extends BaseModel implements INonProguard {
    public Store2InitData data;
}
