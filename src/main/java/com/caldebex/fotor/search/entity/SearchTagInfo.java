package com.caldebex.fotor.search.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * A tag found by a search, with the number of photos carrying it.
 */
public class SearchTagInfo implements INonProguard {
    /**
     * Only getters: both fields come from the response and stay null or zero otherwise.
     */
    private String tag;
    private int photoCount;

    public int getPhotoCount() {
        return photoCount;
    }

    public String getTag() {
        return tag;
    }
}
