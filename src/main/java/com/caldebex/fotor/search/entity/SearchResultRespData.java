/*
 * One page of a paged search response, generic over the item type. currentPage and totalPage let a
 * caller tell whether another page exists. The fields have only getters, so they are set by
 * whatever parses the response.
 */
package com.caldebex.fotor.search.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchResultRespData<T> implements INonProguard {
    private int currentPage;
    private int totalPage;
    private List<T> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
