package com.caldebex.fotorsdk.imagepicker.utils;

/**
 * Image loader URIs for local files.
 */
public class ImageUriUtils {

    public static String fromPath(String path) {
        return "file://" + path;
    }
}
