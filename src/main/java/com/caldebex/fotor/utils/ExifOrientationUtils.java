/*
 * Returns an image file's EXIF orientation by delegating to ExifUtils.getExifOrientation.
 */
package com.caldebex.fotor.utils;

import com.caldebex.fotorsdk.utils.ExifUtils;

public class ExifOrientationUtils {
    public static int getOrientation(String path) {
        return ExifUtils.getExifOrientation(path);
    }
}
