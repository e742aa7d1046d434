/*
 * Search response whose pages hold tags, each with its photo count.
 */
package com.caldebex.fotor.search.entity;

public class SearchTagServerServerResp extends SearchResultServerResp<SearchTagInfo> {
}
