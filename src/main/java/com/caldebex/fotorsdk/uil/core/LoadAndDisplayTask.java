/*
 * Runs one image load and posts its result to the loader's handler. run() first checks that the
 * target still wants this key. load() then uses the disk cache, fills that cache from the network
 * when the options allow, or reads the source directly, and decode() samples and turns the bitmap.
 * The bitmap goes into the memory cache before deliver() is posted, and deliver() checks again
 * before showing it or the fail image. The loader's targetKeys map, keyed by target id, is the
 * shared state both checks read.
 */
package com.caldebex.fotorsdk.uil.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.memory.MemoryCache;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;
import com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener;
import com.caldebex.fotorsdk.uil.utils.IoUtils;
import com.caldebex.fotorsdk.uil.utils.MemoryCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One background load: from the disk cache or the source, decoded to the target's size, then
 * shown on the main thread if the target still wants it.
 */
class LoadAndDisplayTask implements Runnable {
    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 20000;
    static final int MAX_REDIRECTS = 5;

    private interface StreamSource {
        InputStream open() throws IOException;
    }

    private final ImageLoader loader;
    private final String uri;
    private final String key;
    private final int targetWidth;
    private final int targetHeight;
    private final ImageAware imageAware;
    private final DisplayImageOptions options;
    private final ImageLoadingListener listener;
    /**
     * Set by load() to the source actually used and read later by deliver(); network and local
     * sources alike count as NETWORK.
     */
    private LoadedFrom loadedFrom = LoadedFrom.NETWORK;

    LoadAndDisplayTask(ImageLoader loader, String uri, String key, int targetWidth, int targetHeight,
                       ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        this.loader = loader;
        this.uri = uri;
        this.key = key;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageAware = imageAware;
        this.options = options;
        this.listener = listener;
    }

    private boolean isWanted() {
        // A target is wanted only while it is alive and its latest request is still this key; a
        // newer request for the same target id replaces the key, so this older task is dropped.
        return !imageAware.isCollected() && key.equals(loader.targetKeys.get(imageAware.getId()));
    }

    @Override
    public void run() {
        // Bailing out before any I/O spares the work when the target moved on while the task
        // waited; the listener still hears of it through the handler.
        if (!isWanted()) {
            loader.handler.post(() -> listener.onLoadingCancelled(uri, imageAware.getWrappedView()));
            return;
        }
        Bitmap bitmap = null;
        FailReason failReason = null;
        try {
            bitmap = load();
            if (bitmap == null) {
                failReason = new FailReason(FailReason.FailType.DECODING_ERROR, null);
            }
        } catch (IOException e) {
            failReason = new FailReason(FailReason.FailType.IO_ERROR, e);
        } catch (OutOfMemoryError e) {
            failReason = new FailReason(FailReason.FailType.OUT_OF_MEMORY, e);
        } catch (RuntimeException e) {
            failReason = new FailReason(FailReason.FailType.UNKNOWN, e);
        }
        if (bitmap != null && options.cacheInMemory) {
            cacheInMemory(bitmap);
        }
        final Bitmap result = bitmap;
        final FailReason reason = failReason;
        loader.handler.post(() -> deliver(result, reason));
    }

    private void cacheInMemory(Bitmap bitmap) {
        MemoryCache memoryCache = loader.configuration.memoryCache;
        if (loader.configuration.denyCacheImageMultipleSizesInMemory) {
            // With one size allowed, every key of the uri, whatever size it was decoded for, is
            // dropped before the new one is put, so only the newest stays.
            MemoryCacheUtils.removeFromCache(uri, memoryCache);
        }
        memoryCache.put(key, bitmap);
    }

    private void deliver(Bitmap bitmap, FailReason failReason) {
        View view = imageAware.getWrappedView();
        // Checked again because the target may have been given another uri while this result
        // waited in the handler queue.
        if (!isWanted()) {
            listener.onLoadingCancelled(uri, view);
            return;
        }
        // Removing the key marks the target as having no load pending.
        loader.targetKeys.remove(imageAware.getId());
        if (bitmap != null) {
            options.displayer.display(bitmap, imageAware, loadedFrom);
            listener.onLoadingComplete(uri, view, bitmap);
        } else {
            imageAware.setImageDrawable(options.getImageOnFail(loader.configuration.context.getResources()));
            listener.onLoadingFailed(uri, view, failReason);
        }
    }

    private Bitmap load() throws IOException {
        DiskCache diskCache = loader.configuration.diskCache;
        // What the disk cache holds under the uri is found whatever the options; they only say
        // whether this load writes to it.
        File cached = diskCache.get(uri);
        // A cached file that does not decode is removed, and the load falls through to the source
        // instead of failing.
        if (cached != null) {
            loadedFrom = LoadedFrom.DISC_CACHE;
            Bitmap bitmap = decode(() -> new FileInputStream(cached));
            if (bitmap != null) {
                return bitmap;
            }
            diskCache.remove(uri);
        }
        // Only network images are written to disk; the bytes are saved first and then decoded from
        // the saved file, so each decode pass rereads local storage rather than the network.
        if (options.cacheOnDisk && isNetwork(uri)) {
            loadedFrom = LoadedFrom.NETWORK;
            InputStream in = openStream(loader.configuration.context, uri);
            try {
                diskCache.save(uri, in, null);
            } finally {
                IoUtils.closeSilently(in);
            }
            File file = diskCache.get(uri);
            if (file == null) {
                throw new IOException("not cached: " + uri);
            }
            return decode(() -> new FileInputStream(file));
        }
        loadedFrom = LoadedFrom.NETWORK;
        if (isNetwork(uri)) {
            // decode() opens its source up to three times, so network bytes are read once into
            // memory and each pass reads that array.
            byte[] data = readFully(openStream(loader.configuration.context, uri));
            return decode(() -> new ByteArrayInputStream(data));
        }
        Context context = loader.configuration.context;
        return decode(() -> openStream(context, uri));
    }

    static boolean isNetwork(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private static byte[] readFully(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copyStream(in, out, null, 0);
            return out.toByteArray();
        } finally {
            IoUtils.closeSilently(in);
        }
    }

    /**
     * Opens the image's bytes; a uri of no known scheme throws UnsupportedOperationException.
     */
    static InputStream openStream(Context context, String uri) throws IOException {
        if (isNetwork(uri)) {
            String url = uri;
            // The loop allows MAX_REDIRECTS + 1 requests: with 5, the sixth response must not be a
            // redirect, or the load fails with too many redirects.
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                int code = connection.getResponseCode();
                // A 3xx with a Location header is followed, a relative Location being resolved
                // against the current url; a 3xx without one falls to the status check and fails.
                if (code / 100 == 3 && connection.getHeaderField("Location") != null) {
                    url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
                    connection.disconnect();
                    continue;
                }
                // Only 200 is accepted; any other code, such as 204 or 404, disconnects and fails
                // with the original uri in the message.
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return connection.getInputStream();
            }
            throw new IOException("too many redirects for " + uri);
        }
        if (uri.startsWith("/")) {
            return new FileInputStream(uri);
        }
        if (uri.startsWith("file://")) {
            return new FileInputStream(Uri.parse(uri).getPath());
        }
        if (uri.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            return in;
        }
        if (uri.startsWith("assets://")) {
            return context.getAssets().open(uri.substring("assets://".length()));
        }
        if (uri.startsWith("drawable://")) {
            // The text after the scheme must be a decimal resource id; other text makes parseInt
            // throw NumberFormatException, which run() reports as UNKNOWN.
            return context.getResources().openRawResource(Integer.parseInt(uri.substring("drawable://".length())));
        }
        throw new UnsupportedOperationException("unsupported image uri: " + uri);
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the target size, turned by
     * EXIF when asked; null when the bytes are no image.
     */
    private Bitmap decode(StreamSource source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = source.open();
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            IoUtils.closeSilently(in);
        }
        // Bounds that are not positive mean the platform found no image, and the null becomes a
        // DECODING_ERROR in run().
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int rotation = 0;
        // EXIF orientation is read only for JPEG and only when the options ask, at the cost of one
        // more open of the source.
        if (options.considerExifParams && "image/jpeg".equals(bounds.outMimeType)) {
            in = source.open();
            try {
                rotation = new ExifInterface(in).getRotationDegrees();
            } finally {
                IoUtils.closeSilently(in);
            }
        }
        // For a quarter turn the target's sides are swapped, because sampling works on the stored
        // orientation: a 300 by 400 target with a 90 degree turn samples against 400 by 300.
        boolean turned = rotation == 90 || rotation == 270;
        int width = turned ? targetHeight : targetWidth;
        int height = turned ? targetWidth : targetHeight;

        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inPreferredConfig = options.decodingOptions.inPreferredConfig;
        decoding.inDensity = options.decodingOptions.inDensity;
        decoding.inTargetDensity = options.decodingOptions.inTargetDensity;
        decoding.inScaled = options.decodingOptions.inScaled;
        decoding.inSampleSize = 1;
        // The sample doubles while halving again still covers both sides: 4000 by 3000 against
        // 1000 by 750 gives 2 (2000 by 1500), then 4 (1000 by 750), and stops before 8, since 500
        // is under 1000.
        while (bounds.outWidth / (decoding.inSampleSize * 2) >= width
                && bounds.outHeight / (decoding.inSampleSize * 2) >= height) {
            decoding.inSampleSize *= 2;
        }
        in = source.open();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, decoding);
        } finally {
            IoUtils.closeSilently(in);
        }
        if (bitmap != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap turnedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same bitmap, so the old one is recycled only when a
            // new one was made.
            if (turnedBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmap = turnedBitmap;
        }
        return bitmap;
    }
}
