/*
 * Models a mosaic package as a parent node of the ExpandData tree, with MosaicInfo leaf items held
 * in textureList as its children. Both levels read their pack id from pluginRef rather than from
 * the public packID field.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry.PluginHandle;

import java.util.List;

public class MosaicPackInfo extends ExpandData {

    public String pkgCover;
    public String title;
    public List<MosaicInfo> textureList;
    public long packID;
    public PluginHandle pluginRef;

    @Override
    public long getPackID() {
        // pluginRef must be set before this call, or a NullPointerException is thrown; the same
        // holds for MosaicInfo.
        return pluginRef.getPackId();
    }

    @Override
    public int getType() {
        return ExpandData.TYPE_PACKAGE;
    }

    /**
     * 如果当前数据项为一个数据包时，返回此数据包的子项目集合；若当前数据项为一个可被编辑的单独项的时候，此返回方法默认返回null
     *
     * @return 如果返回null，则代表已经到达最小层级
     */
    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        // Returns the list itself, which is null if textureList was never assigned.
        return textureList;
    }

    public static class MosaicInfo extends ExpandData {

        public String iconPath;

        public String previewPath;

        /** 图片路径 */
        public String originalPath;

        public boolean isSmudge = false;

        public PluginHandle pluginRef;

        /**
         * 涂抹笔刷固定专用
         */
        public int smudgeIcon;

        //low, mid and hig
        public int intensity;

        public String getIntensityString() {
            // Only 5, 25 and 75 map to a label; any other intensity, such as 0 or 50, yields an
            // empty string.
            if (intensity == 5) {
                return "low";
            } else if (intensity == 25) {
                return "mid";
            } else if (intensity == 75) {
                return "hig";
            }
            return "";
        }

        @Override
        public long getPackID() {
            return pluginRef.getPackId();
        }

        @Override
        public int getType() {
            return ExpandData.TYPE_ITEM;
        }

        @Nullable
        @Override
        public List<ExpandData> getItemList() {
            return null;
        }
    }
}
