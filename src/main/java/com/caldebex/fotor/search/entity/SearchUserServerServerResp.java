/*
 * Search response whose pages hold users found by the search.
 */
package com.caldebex.fotor.search.entity;

public class SearchUserServerServerResp extends SearchResultServerResp<SearchUserInfo> {
}
