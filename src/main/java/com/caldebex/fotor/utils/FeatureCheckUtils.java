/*
 * Feature gate that reports false for every context, so callers of isFeatureEnabled always take
 * the disabled path.
 */
package com.caldebex.fotor.utils;

import android.content.Context;

import com.caldebex.fotor.log.LoggerFactory;

public class FeatureCheckUtils {
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(FeatureCheckUtils.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    public static boolean isFeatureEnabled(final Context context) {
        return false;
    }
}
