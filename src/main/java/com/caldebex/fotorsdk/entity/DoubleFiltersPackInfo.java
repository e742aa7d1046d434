/*
 * Art pack of dual-filter items for a multi-type list adapter. Each DoubleFilters item is a leaf
 * that carries image paths and the same resource, algorithm-file and strength strings as the
 * config item. Its pack id comes from its own plugin handle. parseScript turns a stream into text
 * and closes any non-null stream it is given. The divider subclass changes only the view type
 * reported to the adapter.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.List;

public class DoubleFiltersPackInfo extends ArtPackInfo<DoubleFiltersPackInfo.DoubleFilters> {

    public static class DoubleFilters extends ExpandData implements MultiItemEntity {
        public static final int TYPE_CONTENT = 1;
        public static final int TYPE_DIVIDER = 2;

        public PluginRegistry.PluginHandle pluginRef;

        public String iconPath;
        public String previewPath;
        public String originalPath;

        /**
         * These fields are public and also have getters and setters, so both routes read and write
         * the same values.
         */
        public String resName;
        public String matting_algorithm_file;
        public String invert_algorithm_file;
        public String default_strength;

        public String getDefault_strength() {
            return default_strength;
        }

        public void setDefault_strength(String default_strength) {
            this.default_strength = default_strength;
        }

        public String getInvert_algorithm_file() {
            return invert_algorithm_file;
        }

        public void setInvert_algorithm_file(String invert_algorithm_file) {
            this.invert_algorithm_file = invert_algorithm_file;
        }

        public String getMatting_algorithm_file() {
            return matting_algorithm_file;
        }

        public void setMatting_algorithm_file(String matting_algorithm_file) {
            this.matting_algorithm_file = matting_algorithm_file;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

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
         * Returns "" for a null stream or when reading throws, and otherwise returns the stream's
         * full text.
         */
        public String parseScript(InputStream inputStream) {
            String text = "";
            if (inputStream == null) {
                return text;
            }
            try {
                // Any exception during the read is swallowed, and text keeps its empty starting
                // value.
                text = FotorIOUtils.inputStreamToString(inputStream);
            } catch (Exception e) {
                // a read failure yields an empty script
            } finally {
                // This runs after both success and failure, so the stream is always closed here
                // and callers must not reuse it.
                FotorIOUtils.closeSilently(inputStream);
            }
            return text;
        }

        @Override
        public String toString() {
            // Includes pluginRef through its own toString and prints the strings in single quotes,
            // where a null shows as 'null'.
            return "DoubleFilters{" +
                    "pluginRef=" + pluginRef +
                    ", iconPath='" + iconPath + '\'' +
                    ", previewPath='" + previewPath + '\'' +
                    ", originalPath='" + originalPath + '\'' +
                    ", resName='" + resName + '\'' +
                    ", matting_algorithm_file='" + matting_algorithm_file + '\'' +
                    ", invert_algorithm_file='" + invert_algorithm_file + '\'' +
                    ", default_strength='" + default_strength + '\'' +
                    '}';
        }
    }

    /**
     * Holds the same data as a content item; only getItemType differs, returning TYPE_DIVIDER (2).
     */
    public static class DoubleFilterDivider extends DoubleFilters {

        @Override
        public int getItemType() {
            return TYPE_DIVIDER;
        }
    }
}
