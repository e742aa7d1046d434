/*
 * Loads a JSON object from a raw resource into a map from legacy pack names to numeric pack ids,
 * once at construction, and answers lookups from it. An exception while reading or parsing leaves
 * an empty map.
 */
package com.caldebex.fotorsdk.packupgrade;

import android.content.Context;
import android.content.res.Resources;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

public class PackTidMap {

	private HashMap<String, Long> nameToTid;

	public PackTidMap(Context context) {
		loadTidMap(context);
	}

	private void loadTidMap(Context context) {
		try {
			Resources resources = context.getResources();
			InputStream rawResource = resources.openRawResource(R.raw.fotor_pack_tid_map);
			InputStreamReader reader = new InputStreamReader(rawResource);
			Gson gson = new Gson();
			Type type = new TypeToken<HashMap<String, Long>>() {
			}.getType();
			// The resource must be one JSON object whose values fit in a long; for example {"abc":
			// 12} maps "abc" to 12.
			nameToTid = gson.fromJson(reader, type);
			FotorIOUtils.closeSilently(reader);
			FotorIOUtils.closeSilently(rawResource);
		} catch (Exception ex) {
			nameToTid = new HashMap<String, Long>();
		}
	}

	/**
	 * Returns 0 for an unknown id, which callers treat as not found because they test for a value
	 * above 0.
	 */
	public long getTidByLegacyId(String legacyId) {
		Long tid = nameToTid.get(legacyId);
		if (tid == null) {
			return 0;
		} else {
			return tid;
		}
	}
}
