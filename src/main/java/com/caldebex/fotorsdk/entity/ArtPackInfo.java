/*
 * Generic pack model that holds a title, a resource id, a theme, an art type and a list of child
 * items of type T. It reports itself as a package node, and its pack id comes from the plugin
 * handle. Subclasses fix T to their own item class.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArtPackInfo<T extends ExpandData> extends ExpandData {
    private String title;
    private String resourceId;
    private String theme;
    /**
     * Gson maps this field to the JSON key "type", not to "artType".
     */
    @SerializedName("type")
    private String artType;
    private List<T> itemList;
    private PluginRegistry.PluginHandle pluginRef;

    @Override
    public int getType() {
        return ExpandData.TYPE_PACKAGE;
    }

    public String getArtType() {
        return artType;
    }

    public void setArtType(String artType) {
        this.artType = artType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Returns null until setItemList has been called, so callers must check before they iterate.
     */
    @Nullable
    @Override
    public List<T> getItemList() {
        return this.itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    /**
     * There is no fallback id: if the plugin handle was never set, this throws a
     * NullPointerException.
     */
    @Override
    public long getPackID() {
        return pluginRef.getId();
    }

    public PluginRegistry.PluginHandle getPluginRef() {
        return pluginRef;
    }

    public void setPluginRef(PluginRegistry.PluginHandle pluginRef) {
        this.pluginRef = pluginRef;
    }
}
