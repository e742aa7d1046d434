/*
 * Defines the cache table's name and its three columns: a text primary key, a blob value and an
 * integer timestamp, plus a content URI built from the provider authority.
 */
package com.caldebex.fotor.db;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotor.provider.DBProvider;

import java.util.HashMap;
import java.util.Map;

public class CacheTable extends BaseTable {
	private static Uri contentUri;

	private static final HashMap<String, String> columnMap = new HashMap<String, String>();

	/**
	 * The URI is built on the first call and kept in a static field, so later calls return that
	 * URI whatever context they pass.
	 */
	public static final Uri getContentUri(Context context) {
		if (contentUri == null) {
			contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/CacheTable");
		}
		return contentUri;
	}

	@Override
	public String getTableName() {
		return "CacheTable";
	}

	@Override
	protected Map<String, String> getTableMap() {
		columnMap.put("cache_key", "VARCHAR(300) PRIMARY KEY");
		columnMap.put("cache_value", "BLOB");
		columnMap.put("cache_timestamp", "INTEGER");
		return columnMap;
	}

}
