/*
 * Opens streams for one built-in pack from the APK's assets, resolving every path under a fixed
 * base folder plus the pack's name. The three open methods build paths the same way. Each one
 * catches the IOException from the asset manager, prints its stack trace and returns null, so
 * callers must check for null before reading.
 */
package com.caldebex.fotorsdk.plugins;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打包在apk中的资源加载类,一个包中有一个对象.
 */
public class BindPackAssetSource extends PluginRef implements PluginRegistry.AssetLoader {

    private FeatureBindPack bindPack;

    public BindPackAssetSource(Context applicationContext, FeatureBindPack pack) {
        super(applicationContext, pack);
        this.bindPack = pack;
    }

    /**
     * Root of this pack inside assets. With "/" as the separator, pack name "neon" gives
     * "collage_effect_config/neon".
     */
    private String getPackRootDir() {
        return getBaseFolderName() + File.separator + bindPack.getPackName();
    }

    @Override
    public FeaturePack getPack() {
        return getFeaturePack();
    }

    @Override
    public InputStream openAssetStream(String assetName) {
        InputStream result = null;
        try {
            // Resolves the name against the pack root, so "a.png" in pack "neon" opens
            // "collage_effect_config/neon/a.png".
            result = context.getAssets().open(getPackRootDir() + File.separator + assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public InputStream openPackFile(String folderPathWithoutRoot) {
        InputStream result = null;
        try {
            result = context.getAssets().open(getBaseFolderName() + File.separator + bindPack.getPackName() + File.separator + folderPathWithoutRoot);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public InputStream openConfigStream() {
        InputStream result = null;
        try {
            // Each pack keeps its settings in a config.json file directly under its root.
            result = context.getAssets().open(getBaseFolderName() + File.separator + bindPack.getPackName() + File.separator + "config.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getType() {
        // Reports the numeric code of the pack's PluginType, for example 7 for
        // COLLAGE_TMP_CLASSIC.
        return featurePack.getPluginType().getTypeIntValue();
    }

    @Override
    public String getPackPath() {
        return null;
    }

    /**
     * Constant for every bind pack, whatever its plugin type, so all of them share one asset
     * folder.
     */
    private String getBaseFolderName(){
        return "collage_effect_config";
    }
}
