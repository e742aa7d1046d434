/*
 * Decides whether a file name ends in one of four image extensions. It checks the text after the
 * last dot against a lookup map that is built on first use.
 */
package com.caldebex.fotorsdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class ImgFormatVerifyUtils {
	private static final String[] sSupportFormat = { ".jpg", ".jpeg", ".png", ".gif" };

	private static HashMap sSupportFormatMap;

	/**
	 * Fills the map only on the first call, so later checks reuse the same entries.
	 */
	private static void initMap() {
		if (sSupportFormatMap == null) {
			sSupportFormatMap = new HashMap();
			for (String ext : sSupportFormat) {
				sSupportFormatMap.put(ext, ext);
			}
		}
	}

	public static boolean isSupportFormat(String fileName) {
		if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
			return false;
		}
		initMap();
		// The slice keeps the dot, so "photo.JPG" gives ".JPG", which matches after lowercasing.
		// "archive.jpg.zip" gives ".zip", which fails.
		String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
		if (sSupportFormatMap.containsKey(ext.toLowerCase(Locale.ENGLISH))) {
			return true;
		}
		return false;
	}
}
