/*
 * Mutable holder for one background category in the collage UI: a display name, a pack type, a
 * plugin handle and the BackgroundItem entries it lists. The setters store the references they are
 * given without copying them, so later changes to a list passed to setBackgrounds show up in what
 * getBackgrounds returns.
 */
package com.caldebex.fotorsdk.collage.entity.ui;

import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public class BackgroundCategory {


    public enum BackgroundPackType {
        NORMAL,
        EXTERNAL,
        PURCHASED,
        FAVORITE
    }

    private CharSequence name;
    private BackgroundPackType packType;
    private PluginRegistry.PluginHandle refPlugin;
    private List<BackgroundItem> backgrounds;
    private boolean downloading = false;
    /**
     * Download state starts as not downloading with zero progress, and the two getters below
     * report these fields.
     */
    private int downloadProgress = 0;

    public List<BackgroundItem> getBackgrounds() {
        return backgrounds;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public CharSequence getName() {
        return name;
    }

    public BackgroundPackType getPackType() {
        return packType;
    }

    public PluginRegistry.PluginHandle getRefPlugin() {
        return refPlugin;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setBackgrounds(List<BackgroundItem> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setPackType(BackgroundPackType packType) {
        this.packType = packType;
    }

    public void setRefPlugin(PluginRegistry.PluginHandle refPlugin) {
        this.refPlugin = refPlugin;
    }
}
