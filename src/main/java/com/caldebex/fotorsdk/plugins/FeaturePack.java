package com.caldebex.fotorsdk.plugins;

import com.caldebex.fotorsdk.paid.PaidResourceList;

/**
 * One feature pack (effects, stickers, fonts, templates…): its store id, name, version and type,
 * with the display data its purchase record carries (cover, scene colour, recommendation).
 */
public abstract class FeaturePack {

    /**
     * The store id. PluginRegistry and PluginService match packs by it together with the plugin
     * type.
     */
    protected long tid;
    protected String packName;
    protected int version;
    protected PluginType pluginType;

    /**
     * These stay null, false or 0 until setDisplayInfo runs, which PluginService does only for
     * packs built from a purchase record.
     */
    private String packCover;
    private String sceneColor;
    private boolean recommendEnable;
    private int recommendOrder;

    public FeaturePack(long packId, String packName, int version, PluginType pluginType) {
        this.tid = packId;
        this.packName = packName;
        this.version = version;
        this.pluginType = pluginType;
    }

    public long getPackID() {
        return tid;
    }

    /**
     * Packs of old versions were known by their name; PackTidMap maps that name to the store id.
     */
    public String getLegacyPackID() {
        return packName;
    }

    public String getPackName() {
        return packName;
    }

    public int getVersion() {
        return version;
    }

    public PluginType getPluginType() {
        return pluginType;
    }

    /**
     * A pack is free unless the store lists it as a paid resource.
     */
    public boolean isFree() {
        // The answer is not cached here: each call asks PaidResourceList again.
        return !PaidResourceList.getInstance().isPaid(tid);
    }

    public String getPackCover() {
        return packCover;
    }

    public String getSceneColor() {
        return sceneColor;
    }

    public boolean isRecommendEnable() {
        return recommendEnable;
    }

    public int getRecommendOrder() {
        return recommendOrder;
    }

    /**
     * Takes the display data of the pack's purchase record.
     */
    public void setDisplayInfo(String packCover, String sceneColor, boolean recommendEnable, int recommendOrder) {
        this.packCover = packCover;
        this.sceneColor = sceneColor;
        this.recommendEnable = recommendEnable;
        this.recommendOrder = recommendOrder;
    }
}
