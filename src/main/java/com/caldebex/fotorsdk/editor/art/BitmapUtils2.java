/*
 * Prepares a bitmap as input for a model that expects a fixed square of floats. letterbox scales
 * the image so its limiting side fits the target size and draws it at the top-left of a black
 * canvas, leaving the rest black. bitmapToBuffer turns that canvas into normalized RGB floats.
 */
package com.caldebex.fotorsdk.editor.art;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapUtils2 {
    /**
     * Writes pixels row by row as three native-order floats each (red, green, blue), dropping
     * alpha, and maps each channel to (c - mean) / std. With mean and std both 127.5, a channel of
     * 0 becomes -1 and 255 becomes 1. The bitmap must cover at least width x height.
     */
    public static ByteBuffer bitmapToBuffer(Bitmap bitmap, int width, int height, float mean, float std) {
        // Uses 4 bytes per float and 3 floats per pixel, so a 513x513 input takes 3,158,028 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4 * 3);
        buffer.order(ByteOrder.nativeOrder());
        buffer.rewind();
        int[] mIntValues = new int[width * height];
        bitmap.getPixels(mIntValues, 0, width, 0, 0, width, height);
        int pixel = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int val = mIntValues[pixel++];
                buffer.putFloat((((val >> 16) & 0xFF) - mean) / std);
                buffer.putFloat((((val >> 8) & 0xFF) - mean) / std);
                buffer.putFloat((((val) & 0xFF) - mean) / std);
            }
        }
        // The puts advanced the position to the end, so rewinding lets the reader start at byte 0.
        buffer.rewind();
        return buffer;
    }

    /**
     * Returns {scaled image, padded canvas}. When the size already matches, both entries are the
     * input bitmap itself, so a caller that recycles the entries must skip it.
     */
    public static Bitmap[] letterbox(Bitmap originalBitmap, int width, int height) {
        if (originalBitmap.getHeight() == height && originalBitmap.getWidth() == width) {
            return new Bitmap[]{originalBitmap, originalBitmap};
        }
        // The canvas is created as width x height.
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawColor(Color.BLACK);
        int originalBitmapWidth = originalBitmap.getWidth();
        int originalBitmapHeight = originalBitmap.getHeight();
        float scale;
        // Example: 1000x500 into 513x513 gives an aspect of 2 > 1, so scale is 0.513. The image
        // becomes about 513x256 at the top, with black rows below it.
        if(originalBitmapWidth * 1f / originalBitmapHeight > width * 1f / height){
            scale = width * 1f / originalBitmapWidth;
        } else {
            scale = height * 1f / originalBitmapHeight;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmapWidth, originalBitmapHeight, matrix, true);
        canvas.drawBitmap(result, 0f, 0f, new Paint());
        return new Bitmap[]{result, targetBitmap};
    }
}
