package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.caldebex.fotorsdk.R;

/**
 * Facts about the host app.
 */
public class PackageManagerUtils {

    public static PackageInfo getPackageInfo(Context context) {
        // Flags 0 ask for no extras such as signatures.
        return getPackageInfo(context, 0);
    }

    /**
     * The app's own package info, read with the given PackageManager flags; null when unreadable.
     */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The scheme of the app's deep links, such as the one of {@code <scheme>://login}.
     */
    public static String getAppScheme(Context context) {
        // Each host app sets fotor_scheme in its resources.
        return context.getString(R.string.fotor_scheme);
    }

    /**
     * The key that identifies the app to the store: its package name.
     */
    public static String getApikey(Context context) {
        // Changing the package name changes this key.
        return context.getPackageName();
    }
}
