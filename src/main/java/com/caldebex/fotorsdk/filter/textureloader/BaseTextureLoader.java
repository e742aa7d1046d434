/*
 * Shared base for the package's texture loaders, holding the context, plugin and asset level that
 * subclasses read when loading. The constructor has package access, so only loaders in this
 * package, made through the factory, can exist.
 */
package com.caldebex.fotorsdk.filter.textureloader;

import android.content.Context;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.libcge.ICGETextureLoader;

public abstract class BaseTextureLoader implements ICGETextureLoader {
    protected Context context;
    protected PluginRegistry.AssetLoader plugin;
    protected AssetsLevel level;

    BaseTextureLoader(Context context, PluginRegistry.AssetLoader plugin, AssetsLevel level) {
        this.context = context;
        this.plugin = plugin;
        this.level = level;
    }
}
