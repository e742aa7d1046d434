/*
 * Returns null for every path and ignores the stored context, plugin and level. The factory hands
 * this out for plugin types outside its accepted list.
 */
package com.caldebex.fotorsdk.filter.textureloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

public class NullTextureLoader extends BaseTextureLoader {

    NullTextureLoader(Context context, PluginRegistry.AssetLoader plugin, AssetsLevel level) {
        super(context, plugin, level);
    }

    @Override
    public Bitmap loadTexture(String path) {
        return null;
    }
}
