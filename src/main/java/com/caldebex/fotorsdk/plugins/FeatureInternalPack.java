package com.caldebex.fotorsdk.plugins;

/**
 * A pack whose files are on the device: bundled in the app (local type 1) or downloaded.
 */
public abstract class FeatureInternalPack extends FeaturePack {

    private boolean checked;

    public FeatureInternalPack(long packId, String packName, int version, PluginType pluginType) {
        super(packId, packName, version, pluginType);
    }

    public abstract FeatureInternalPack copy();

    /**
     * Returns 1 unless a subclass overrides it; PluginService.getPluginTypes skips packs of local
     * type 1.
     */
    public int getLocalType() {
        return 1;
    }

    /**
     * Selection state in the local pack delete list.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
