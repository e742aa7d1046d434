package com.caldebex.fotorsdk.plugins;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The handle of a pack on the device. This one reads a downloaded pack's folder; BlendPlugin reads
 * a pack bundled in the app's assets. Every pack holds config.json at its root and may hold
 * cover.png.
 */
public class PluginRef implements PluginRegistry.AssetLoader {

    protected Context context;
    /**
     * BlendPlugin passes a FeatureBindPack here; PluginRegistry passes a FeatureDownloadedPack to
     * the plain class.
     */
    protected FeatureInternalPack featurePack;

    public PluginRef(Context applicationContext, FeatureInternalPack pack) {
        this.context = applicationContext;
        this.featurePack = pack;
    }

    @Override
    public FeatureInternalPack getFeaturePack() {
        return featurePack;
    }

    /**
     * Other names the callers use for the pack.
     */
    public FeaturePack getPack() {
        return featurePack;
    }

    public FeatureInternalPack getPackInfo() {
        return featurePack;
    }

    public FeatureInternalPack getPluginPackage() {
        return featurePack;
    }

    public FeatureInternalPack getPackConfig() {
        return featurePack;
    }

    public FeatureInternalPack getInternalPack() {
        return featurePack;
    }

    public PluginRef getPlugin() {
        return this;
    }

    @Override
    public long getPackId() {
        return featurePack.getPackID();
    }

    @Override
    public int getType() {
        return featurePack.getPluginType().getTypeIntValue();
    }

    /**
     * The pack's folder on the device; null for a pack read from the app's assets.
     */
    public String getPackPath() {
        return featurePack instanceof FeatureDownloadedPack
                ? ((FeatureDownloadedPack) featurePack).getPackFolderPath() : null;
    }

    /**
     * The folder the pack's files are named against: a folder on the device, or an assets folder
     * when getAssetManager is not null. Also called getFontDirectory and getPluginPath.
     */
    public String getAssetRoot() {
        return getPackPath();
    }

    public String getFontDirectory() {
        return getAssetRoot();
    }

    public String getPluginPath() {
        return getAssetRoot();
    }

    /**
     * The assets a bundled pack reads from; null for a downloaded pack.
     */
    public AssetManager getAssetManager() {
        return null;
    }

    public Context getPluginContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public InputStream openAssetStream(String assetName) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the caller
            // gets null rather than an exception.
            return new FileInputStream(new File(getPackPath(), assetName));
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream openPackFile(String folderPathWithoutRoot) {
        return openAssetStream(folderPathWithoutRoot);
    }

    public InputStream openConfigStream() {
        return openAssetStream("config.json");
    }

    /**
     * The pack's cover picture, or null when it has none.
     */
    public Drawable getIcon() {
        InputStream in = openAssetStream("cover.png");
        if (in == null) {
            return null;
        }
        // Null from the decoder means the picture couldn't be read, and then there is no icon
        // either.
        Bitmap bitmap = BitmapDecodeUtils.decodeStream(in);
        FotorIOUtils.closeSilently(in);
        // This passes the app's Resources so the drawable takes the display density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A pack bundled in the app: its files are under the type's assets folder, in a folder named
     * after the pack.
     */
    public static class BlendPlugin extends PluginRef {

        public BlendPlugin(Context applicationContext, FeatureBindPack pack) {
            super(applicationContext, pack);
        }

        @Override
        public String getAssetRoot() {
            // The folder name is the pack name, as PluginService.addBundledPacks sets it, so this
            // path reaches the pack's config.json.
            return featurePack.getPluginType().getAssetsConfigPath() + File.separator + featurePack.getPackName();
        }

        @Override
        public AssetManager getAssetManager() {
            return context.getAssets();
        }

        @Override
        public InputStream openAssetStream(String assetName) {
            try {
                // AssetManager.open throws an IOException for a missing entry; it becomes null, as
                // for a downloaded pack.
                return context.getAssets().open(getAssetRoot() + File.separator + assetName);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
