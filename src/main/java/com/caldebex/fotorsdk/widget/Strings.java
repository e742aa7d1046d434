package com.caldebex.fotorsdk.widget;

public class Strings {

    /**
     * @param str The string
     * @return {@code str} unchanged.
     */
    public static String identity(String str) {
        // Returns its argument as is, null included.
        return str;
    }
}
