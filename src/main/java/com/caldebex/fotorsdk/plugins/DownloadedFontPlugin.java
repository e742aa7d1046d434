package com.caldebex.fotorsdk.plugins;

import android.content.Context;

/**
 * A downloaded font pack: its font files are read from its folder on the device.
 */
public class DownloadedFontPlugin extends PluginRef {

    public DownloadedFontPlugin(Context applicationContext, FeatureDownloadedPack pack) {
        super(applicationContext, pack);
    }

    /**
     * The pack's folder, where its font files and preview pictures are.
     */
    public String getResourcePath() {
        // Same as getPackPath; this type adds no other path.
        return getPackPath();
    }
}
