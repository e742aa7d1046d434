/*
 * Server envelope for a search whose data is one page of T results.
 */
package com.caldebex.fotor.search.entity;

import com.caldebex.fotorsdk.api.BaseModel;

public class SearchResultServerResp<T> extends BaseModel {
    public SearchResultRespData<T> data;
}
