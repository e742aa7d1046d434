/*
 * Package node for backgrounds whose children are BackgroundInfo items. The pack and each item
 * take their pack id from their own plugin handle. The items are leaves and report no children.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public class BackgroundPackInfo extends ExpandData {
    public static final int MODEL_COLOR = 0;
    public static final int MODEL_TEXTURE = 1;

    public PluginRegistry.PluginHandle pluginRef;
    public String title;
    public String pkgCover;
    public List<BackgroundInfo> infoList;

    @Override
    public int getType() {
        return ExpandData.TYPE_PACKAGE;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return infoList;
    }

    @Override
    public long getPackID() {
        // Throws a NullPointerException if pluginRef is null, because the id is read only from the
        // handle.
        return pluginRef.getId();
    }

    /**
     * Leaf item that holds an icon path, an original path, a preview path, a background type, a
     * color and a name.
     */
    public static class BackgroundInfo extends ExpandData {
        public PluginRegistry.PluginHandle pluginRef;
        public String iconPath;
        public String originalPath;
        public String previewPath;
        public int backgroundType;
        public String color;
        public String name;

        @Override
        public int getType() {
            return ExpandData.TYPE_ITEM;
        }

        @Nullable
        @Override
        public List<? extends ExpandData> getItemList() {
            // Leaves return null, not an empty list, so callers must check for null.
            return null;
        }

        @Override
        public long getPackID() {
            return pluginRef.getId();
        }
    }

}
