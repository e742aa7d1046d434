/*
 * Art pack of duo-tone items for a multi-type list adapter. Each item is a leaf with icon, preview
 * and original paths, base map, back and front item paths, an algorithm file, and a second set of
 * pre_ paths. Its pack id comes from its own plugin handle. parseScript reads a stream to text.
 * The divider subclass reports only a different view type.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.List;

public class DuoTonePackInfo extends ArtPackInfo<DuoTonePackInfo.DuoToneInfo> {

    public static class DuoToneInfo extends ExpandData implements MultiItemEntity {

        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_DIVIDER = 2;

        public PluginRegistry.PluginHandle pluginRef;

        public String iconPath;
        public String previewPath;
        public String originalPath;

        public String base_map;
        public String back_item;
        public String front_item;
        public String algorithm_file;

        /**
         * A second set of the three paths above; the code here only stores them.
         */
        public String pre_base_map;
        public String pre_back_item;
        public String pre_front_item;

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

        /**
         * Returns "" for a null stream or a failed read. Any non-null stream is closed in the
         * finally block, whatever the outcome.
         */
        public String parseScript(InputStream inputStream) {
            String text = "";
            if (inputStream == null) {
                return text;
            }
            try {
                text = FotorIOUtils.inputStreamToString(inputStream);
            } catch (Exception e) {
                // a read failure yields an empty script
            } finally {
                FotorIOUtils.closeSilently(inputStream);
            }
            return text;
        }
    }

    /**
     * Holds the same fields as a content item, but getItemType returns TYPE_DIVIDER (2) instead of
     * TYPE_CONTENT (1).
     */
    public static class DuoToneInfoDivider extends DuoToneInfo {

        @Override
        public int getItemType() {
            return TYPE_DIVIDER;
        }
    }
}
