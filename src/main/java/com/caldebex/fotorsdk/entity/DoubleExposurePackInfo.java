/*
 * Art pack of double exposure items for a multi-type list adapter. Each item is a leaf with icon,
 * preview and original paths, and it takes its pack id from its own plugin handle. The divider
 * subclass reuses the item model but reports TYPE_DIVIDER instead of TYPE_CONTENT through
 * getItemType.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public class DoubleExposurePackInfo extends ArtPackInfo<DoubleExposurePackInfo.DoubleExposureInfo> {

    public static class DoubleExposureInfo extends ExpandData implements MultiItemEntity {

        /**
         * These are the view type values returned by getItemType: 1 for content items and 2 for
         * dividers.
         */
        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_DIVIDER = 2;

        public PluginRegistry.PluginHandle pluginRef;

        public String iconPath;
        public String previewPath;
        public String originalPath;

        @Override
        public int getType() {
            return ExpandData.TYPE_ITEM;
        }

        @Nullable
        @Override
        public List<? extends ExpandData> getItemList() {
            return null;
        }

        @Override
        public long getPackID() {
            // Throws a NullPointerException when pluginRef has not been set.
            return pluginRef.getId();
        }

        @Override
        public int getItemType() {
            return TYPE_CONTENT;
        }
    }

    /**
     * Holds the same data as a content item; only the item type it reports differs.
     */
    public static class DoubleExposureDivider extends DoubleExposureInfo {

        @Override
        public int getItemType() {
            return TYPE_DIVIDER;
        }
    }
}
