/*
 * Opens a trial pack's files from the folder its TrailFeaturePack names. PluginRegistry.getPlugin
 * makes a new one of these on each call, instead of caching it by key as it does for other
 * handles.
 */
package com.caldebex.fotorsdk.plugins;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a trial pack's files from its folder (the trail effect folder).
 */
public class TrailFeatureLoader implements PluginRegistry.AssetLoader {

    private final Context context;
    private final TrailFeaturePack featurePack;

    public TrailFeatureLoader(Context context, TrailFeaturePack featurePack) {
        this.context = context;
        this.featurePack = featurePack;
    }

    @Override
    public FeaturePack getFeaturePack() {
        return featurePack;
    }

    @Override
    public InputStream openAssetStream(String name) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the caller
            // gets null, as AssetLoader expects.
            return new FileInputStream(new File(featurePack.getTrailFeatureFilePath(), name));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public long getPackId() {
        return featurePack.getPackID();
    }

    @Override
    public int getType() {
        // A pack with no plugin type reports 0, the same number APP_ASSETS gives.
        return featurePack.getPluginType() == null ? 0 : featurePack.getPluginType().getTypeIntValue();
    }
}
