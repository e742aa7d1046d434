/*
 * Runs in the background as the SDK's AsyncTask: doInBackground reads the picture's bounds,
 * decodes it near previewSize, shrinks it and turns it by its EXIF orientation, and builds a small
 * copy for the background. The results wait in fields until onPostExecute, on the main thread,
 * passes them to the listener, or reports an error when decoding failed.
 */
package com.caldebex.fotorsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads a picture for editing: at most previewSize pixels a side, turned by its EXIF, with a
 * blurred copy for a background.
 */
public class LoadImageTask extends FotorAsyncTask<Void, Void, Bitmap> {
    /** The blurred copy is drawn from a picture this many times smaller. */
    static final int BLUR_REDUCTION = 16;

    public interface OnLoadImageListener {
        void onLoadStart();

        void onLoadComplete(Bitmap bitmap, Drawable blurDrawable, ImageSize imageSize);

        void onLoadError(String message);
    }

    private final Context context;
    private final Uri uri;
    private final int previewSize;
    private OnLoadImageListener listener;
    private ImageSize imageSize;
    private Drawable blurDrawable;

    public LoadImageTask(Context context, Uri uri, int previewSize) {
        // The application context is kept so a running task does not hold an Activity.
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.previewSize = previewSize;
    }

    public void setOnLoadListener(OnLoadImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onLoadStart();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int[] bounds = BitmapDecodeUtils.decodeImageBounds(context, uri);
        // Decoding is skipped when the bounds can't be read, which ends in the error callback.
        Bitmap bitmap = bounds == null ? null : BitmapDecodeUtils.decode(context, uri, previewSize, previewSize);
        if (bitmap == null) {
            return null;
        }
        // The decoder may return more than previewSize a side; for example previewSize 1024 and a
        // 1500x1000 result give scale 1024/1500, about 0.68, while a smaller picture keeps scale
        // 1.
        float scale = Math.min(1f, previewSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int rotation = ExifUtils.getExifOrientation(ExifUtils.getExif(uri, context, "r"));
        if (scale < 1f || rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Rotation is applied after scaling, so for 90 or 270 degrees the new bitmap's width
            // and height swap, and imageSize's new size takes the turned sides.
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        imageSize = new ImageSize(bounds[0], bounds[1]);
        imageSize.setNewSize(bitmap.getWidth(), bitmap.getHeight());
        // Each side is divided by BLUR_REDUCTION, so 1024x683 becomes 64x42; max(1, ...) keeps a
        // side under 16 pixels from becoming 0.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLUR_REDUCTION),
                Math.max(1, bitmap.getHeight() / BLUR_REDUCTION), true);
        blurDrawable = new BitmapDrawable(context.getResources(), small);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener == null) {
            return;
        }
        if (bitmap == null) {
            listener.onLoadError("can't decode " + uri);
        } else {
            listener.onLoadComplete(bitmap, blurDrawable, imageSize);
        }
    }
}
