/*
 * Base row model for the expandable lists. Each subclass reports a view type and, for package rows
 * only, a nullable list of child rows. Mutable flags track open/selected state and a new-download
 * marker. A static helper builds image URIs from a plugin handle.
 */
package com.caldebex.fotorsdk.expand;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.plugins.DownloadedFontPlugin;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public abstract class ExpandData extends BaseResourceInfo {

    /**
     * With no initializer this field is 0, which the adapter treats as the package type and the
     * fallback type.
     */
    public static int TYPE_PACKAGE;
    public static int TYPE_ITEM = 1;

    public static int TYPE_STORE = 2;
    public static int TYPE_DIVIDE = 3;//预设中设置颜色区域
    public static int TYPE_RECOMMEND = 4;
    public static int TYPE_MORE = 5;

    public String uniqueId;//资源名

    public boolean isSelected = false;
    public boolean showDot = false;//新下载的资源打点标记

    /**
     * The base version returns 0 for every row.
     */
    public long getUniqueID() {
        return 0;
    }

    public abstract int getType();

    @Nullable
    public abstract List<? extends ExpandData> getItemList();

    public static Uri createImageUri(String name, PluginRegistry.PluginHandle handle) {
        PluginRegistry.PluginHandle plugin = handle;
        Uri uri = Uri.EMPTY;
        if (plugin instanceof PluginRef.BlendPlugin) {
            PluginRef.BlendPlugin blendPlugin = (PluginRef.BlendPlugin) plugin;
            uri = Uri.parse("file:///android_asset/" + blendPlugin.getAssetRoot() + "/" + name);
        } else if (plugin instanceof DownloadedFontPlugin) {
            DownloadedFontPlugin fontPlugin = (DownloadedFontPlugin) plugin;
            uri = Uri.parse("file://" + fontPlugin.getResourcePath() + "/" + name);
        }
        return uri;
    }
}
