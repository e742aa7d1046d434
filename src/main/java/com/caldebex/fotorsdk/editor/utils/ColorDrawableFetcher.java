/*
 * Glide fetcher that turns the colour string held in a BackgroundKey into a solid ColorDrawable in
 * memory, so cancel and cleanup have nothing to release.
 */
package com.caldebex.fotorsdk.editor.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.caldebex.fotorsdk.editor.feature.background.BackgroundKey;

public class ColorDrawableFetcher implements DataFetcher<Drawable> {
    private BackgroundKey backgroundColor;

    public ColorDrawableFetcher(BackgroundKey key) {
        backgroundColor = key;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Drawable> callback) {
        try {
            // Color.parseColor throws for strings it cannot read; the catch reports that to Glide
            // as a failed load instead of letting it escape.
            callback.onDataReady(new ColorDrawable(Color.parseColor(backgroundColor.value)));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL marks the data as produced on the device.
        return DataSource.LOCAL;
    }
}
