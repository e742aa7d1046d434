/*
 * Response holding the recommended search tags: data has one entry per tag, and value is the tag
 * text.
 */
package com.caldebex.fotor.search.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

/**
 * The recommended search tags.
 */
public class SearchHotTagsResp extends BaseModel {
    public List<SearchHotTagsRespData> data;

    public static class SearchHotTagsRespData implements INonProguard {
        public String value;
    }
}
