package com.caldebex.fotorsdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * EXIF of pictures given by uri or path.
 */
public class ExifUtils {

    /**
     * The file path behind a file or media-store uri, or null.
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignore) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * The EXIF of the picture; mode "r" reads, "rw" also lets it be saved. Null when unreadable.
     */
    public static ExifInterface getExif(Uri uri, Context context, String mode) {
        try {
            String path = getFilePathFromUri(uri, context);
            if (path != null) {
                return new ExifInterface(path);
            }
            if ("r".equals(mode)) {
                java.io.InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    return in == null ? null : new ExifInterface(in);
                } finally {
                    FotorIOUtils.closeSilently(in);
                }
            }
        } catch (IOException | RuntimeException ignore) {
        }
        return null;
    }

    /**
     * Degrees the picture is to be turned, from its EXIF orientation; 0 when there is none.
     */
    public static int getExifOrientation(ExifInterface exif) {
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int getExifOrientation(String path) {
        try {
            return getExifOrientation(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getExifOrientation(Uri uri, Context context) {
        return getExifOrientation(getExif(uri, context, "r"));
    }

    /**
     * Puts the latitude and longitude of the EXIF into location[0] and location[1]; leaves them
     * when there is none.
     */
    public static void getLatLong(ExifInterface exif, double[] location) {
        if (exif == null) {
            return;
        }
        float[] latLong = new float[2];
        if (exif.getLatLong(latLong)) {
            location[0] = latLong[0];
            location[1] = latLong[1];
        }
    }

    /**
     * Copies every tag of the source EXIF that the destination lacks, saves the destination, then
     * runs the runnable when there is one.
     */
    public static void copyAllExifAttribute(ExifInterface src, ExifInterface dst, Uri srcUri, Uri dstUri,
                                            Context context, Runnable runnable) throws IOException {
        for (Field field : ExifInterface.class.getFields()) {
            if (field.getName().startsWith("TAG_") && field.getType() == String.class) {
                try {
                    String tag = (String) field.get(null);
                    String value = src.getAttribute(tag);
                    if (value != null && dst.getAttribute(tag) == null) {
                        dst.setAttribute(tag, value);
                    }
                } catch (IllegalAccessException ignore) {
                }
            }
        }
        dst.saveAttributes();
        if (runnable != null) {
            runnable.run();
        }
    }
}
