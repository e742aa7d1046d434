/*
 * Opens a picture from a uri or path and decodes it in two passes. The first pass reads only the
 * bounds; the second decodes with a power-of-two sample chosen so the result still covers the
 * requested size. The uri and path forms share openInputStream, which reads files and bundled
 * assets directly and everything else through the content resolver. The uri forms of
 * decodeImageBounds and decode return null on an I/O failure.
 */
package com.caldebex.fotorsdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from uris (file, content and file:///android_asset/), files and streams.
 */
public class BitmapDecodeUtils {
    private static final String ASSET_PREFIX = "/android_asset/";

    public static InputStream openInputStream(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new FileInputStream(path);
        }
        // Any other scheme goes to the content resolver; a null stream becomes
        // FileNotFoundException, so callers handle only IOException.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    /**
     * Width and height of the picture, or null when it cannot be read.
     */
    public static int[] decodeImageBounds(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = openInputStream(context, uri);
            int[] size = new int[2];
            decodeImageBounds(in, size);
            // Non-positive bounds mean the stream held no picture, reported as null just like an
            // I/O failure.
            return size[0] > 0 && size[1] > 0 ? size : null;
        } catch (IOException e) {
            return null;
        } finally {
            FotorIOUtils.closeSilently(in);
        }
    }

    public static int[] decodeImageBounds(Context context, String path) {
        return decodeImageBounds(context, Uri.parse(path));
    }

    /**
     * Reads the picture's width and height into size[0] and size[1].
     */
    public static void decodeImageBounds(InputStream in, int[] size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
    }

    public static Bitmap decode(Context context, Uri uri) {
        return decode(context, uri, 0, 0);
    }

    /**
     * The picture, reduced by powers of two while it stays at least maxWidth by maxHeight (0 for
     * no limit); null when it cannot be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
        int[] size = decodeImageBounds(context, uri);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(size[0], size[1], maxWidth, maxHeight);
        InputStream in = null;
        try {
            in = openInputStream(context, uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        } finally {
            FotorIOUtils.closeSilently(in);
        }
    }

    static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        // Example: 3000 by 2000 with a limit of 1000 by 1000 gives 2 (1500 by 1000), then stops,
        // since 750 is under 1000; a 0 in either limit keeps the full size.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
