/*
 * Wraps a photo list for the cache. dumpCache serializes the whole object with Gson, so the JSON
 * holds the photos under a field named list.
 */
package com.caldebex.fotor.collection.model;

import com.caldebex.fotor.cache.Cacheable;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.google.gson.GsonBuilder;

import java.util.List;

public class CachableData implements Cacheable {
    private List<ContestPhotoData> list;

    public CachableData(List<ContestPhotoData> list) {
        this.list = list;
    }

    @Override
    public String dumpCache() {
        return new GsonBuilder().create().toJson(this);
    }

    public List<ContestPhotoData> getList() {
        return list;
    }
}
