/*
 * Chooses a texture loader from the plugin's type. PluginTextureLoader is used for FX_EFFECT,
 * POPULAR_COLORS, DOUBLE_FILTERS and BORDER, and NullTextureLoader for any other type. When plugin
 * is null, the result is null, so callers must check it. createDefault fixes the level at MEDIUM,
 * so its loaders try "m_"-prefixed texture names first.
 */
package com.caldebex.fotorsdk.filter.textureloader;

import android.content.Context;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;

public class TextureLoaderFactory {
    public static BaseTextureLoader createDefault(Context context, PluginRegistry.AssetLoader plugin) {
        return create(context, plugin, AssetsLevel.MEDIUM);
    }

    public static BaseTextureLoader create(Context context, PluginRegistry.AssetLoader plugin, AssetsLevel level) {
        if (plugin != null) {
            if (plugin.getType() == PluginType.FX_EFFECT.getTypeIntValue() ||
                    plugin.getType() == PluginType.POPULAR_COLORS.getTypeIntValue() ||
                    plugin.getType() == PluginType.DOUBLE_FILTERS.getTypeIntValue() ||
                    PluginType.BORDER.getTypeIntValue() == plugin.getType()) {
                return new PluginTextureLoader(context, plugin, level);
            }else {
                return new NullTextureLoader(context, plugin, level);
            }
        }
        // A null plugin gives no loader at all, unlike an unknown type, which still gets a
        // NullTextureLoader.
        return null;
    }
}
