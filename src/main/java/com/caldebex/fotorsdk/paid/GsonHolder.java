/*
 * Lazily creates one shared Gson instance on the first getGson call, using the holder-class idiom.
 */
package com.caldebex.fotorsdk.paid;

import com.google.gson.Gson;

public class GsonHolder {
	private Gson gson;

	public static Gson getGson() {
		return InstanceHolder.instance.gson;
	}

	private GsonHolder() {
		this.gson = new Gson();
	}

	private static class InstanceHolder {
		private static GsonHolder instance = new GsonHolder();
	}

}
