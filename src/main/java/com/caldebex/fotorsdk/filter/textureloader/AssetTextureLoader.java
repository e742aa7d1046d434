/*
 * Decodes texture bitmaps from the app assets under effect_common_res/ for the ICGETextureLoader
 * callback. openStream returns null if the asset cannot be opened, after printing the stack trace.
 * BitmapFactory.decodeStream then yields null for that null stream, so a missing texture comes
 * back as a null bitmap rather than an exception.
 */
package com.caldebex.fotorsdk.filter.textureloader;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.caldebex.libcge.ICGETextureLoader;

import java.io.IOException;
import java.io.InputStream;

public class AssetTextureLoader implements ICGETextureLoader {

    private AssetManager assetManager;

    public AssetTextureLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    private InputStream openStream(String path) {
        InputStream stream = null;
        try {
            stream = assetManager.open("effect_common_res/" + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }

    @Override
    public Bitmap loadTexture(String path) {
        InputStream stream = openStream(path);
        Bitmap bmp = BitmapFactory.decodeStream(stream);
        FotorIOUtils.closeSilently(stream);
        return bmp;
    }
}
