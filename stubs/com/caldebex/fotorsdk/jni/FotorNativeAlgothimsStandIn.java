package com.caldebex.fotorsdk.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the app's native algorithm library (libfotor_sdk_editor), which ships only as
 * Android native code and can't load on the JVM: the entry points FotorNativeAlgothims declares,
 * done in Java. FotorNativeAlgothims calls these in place of its native methods.
 */
final class FotorNativeAlgothimsStandIn {

    /**
     * Decodes the image at source to at most sampleSize megapixels (width x height given by the
     * caller's bounds), as a mutable ARGB_8888 bitmap; null when it can't be read.
     */
    static Bitmap loadImage(String path, Context context, Uri source, int reqWidth, int reqHeight, int sampleSize) {
        long maxPixels = Math.max(1, sampleSize) * 1000000L;
        int inSample = 1;
        while ((long) (reqWidth / inSample) * (reqHeight / inSample) > maxPixels) {
            inSample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSample;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap != null && (!bitmap.isMutable() || bitmap.getConfig() != Bitmap.Config.ARGB_8888)) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes image as a JPEG of the given quality to path.
     */
    static boolean saveImage(String path, int quality, Bitmap image) {
        try (OutputStream out = new FileOutputStream(path)) {
            return image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Auto enhance: stretches each channel between its 1st and 99th percentile and lifts
     * saturation, by level (0..100) percent. Reads the first bitmap, writes the second.
     */
    static void doEnhance(Bitmap out, Bitmap in, int level) {
        Bitmap src = out, dst = in;
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float strength = Math.max(0, Math.min(100, level)) / 100f;
        int[] lo = new int[3], hi = new int[3];
        for (int c = 0; c < 3; c++) {
            int[] hist = new int[256];
            for (int p : px) {
                hist[(p >> (16 - 8 * c)) & 0xff]++;
            }
            int cut = px.length / 100, sum = 0;
            lo[c] = 0;
            while (lo[c] < 255 && (sum += hist[lo[c]]) <= cut) lo[c]++;
            sum = 0;
            hi[c] = 255;
            while (hi[c] > 0 && (sum += hist[hi[c]]) <= cut) hi[c]--;
            if (hi[c] <= lo[c]) {
                lo[c] = 0;
                hi[c] = 255;
            }
        }
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            float[] v = new float[3];
            for (int c = 0; c < 3; c++) {
                int x = (p >> (16 - 8 * c)) & 0xff;
                float stretched = (x - lo[c]) * 255f / (hi[c] - lo[c]);
                v[c] = x + (stretched - x) * strength;
            }
            float l = 0.299f * v[0] + 0.587f * v[1] + 0.114f * v[2];
            int outPixel = p & 0xff000000;
            for (int c = 0; c < 3; c++) {
                float s = l + (v[c] - l) * (1 + 0.2f * strength);
                outPixel |= Math.max(0, Math.min(255, Math.round(s))) << (16 - 8 * c);
            }
            px[i] = outPixel;
        }
        dst.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Copies the pixels of the first bitmap into the second (same size and config).
     */
    static void copyPixels(Bitmap out, Bitmap in) {
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        in.setPixels(px, 0, w, 0, 0, w, h);
    }
}
