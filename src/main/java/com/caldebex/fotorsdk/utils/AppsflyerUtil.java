package com.caldebex.fotorsdk.utils;

/**
 * The install-attribution id that requests carry. No attribution SDK is in the app, so no id is
 * known and it stays empty.
 */
public class AppsflyerUtil {
    /**
     * Public and not final, so any code can assign it.
     */
    public static String UID = "";
}
