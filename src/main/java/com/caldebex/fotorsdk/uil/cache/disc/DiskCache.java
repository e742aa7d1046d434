package com.caldebex.fotorsdk.uil.cache.disc;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.uil.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Original images kept on disk by their uri.
 */
public interface DiskCache {
    File getDirectory();

    /** The cached file of the uri, or null when there is none. */
    File get(String imageUri);

    /** Saves the stream's bytes; false when the listener stopped the copy. */
    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    boolean remove(String imageUri);

    void clear();
}
