/*
 * Payload of fetchStoreInit: built-in resources grouped by kind, the list of store modules, and a
 * flat list of resources.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class Store2InitData implements INonProguard {
    public Store2RecommendData builtInResources;
    public List<StoreResourceType> modules;
    public List<Store2InitResource> resources;
}
