/*
 * Glide model loader that accepts every BackgroundKey and serves it through a
 * ColorDrawableFetcher, ignoring the requested size and options.
 */
package com.caldebex.fotorsdk.editor.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.caldebex.fotorsdk.editor.feature.background.BackgroundKey;

public class ColorBackgroundLoaderFactory implements ModelLoader<BackgroundKey, Drawable> {

    @Override
    public boolean handles(@NonNull BackgroundKey key) {
        return true;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Drawable> buildLoadData(@NonNull BackgroundKey key, int width, int height,
            @NonNull Options options) {
        // ObjectKey compares by the key's equals and hashCode, so BackgroundKeys that are equal
        // share one Glide cache entry.
        return new ModelLoader.LoadData<>(new ObjectKey(key), new ColorDrawableFetcher(key));
    }
}
