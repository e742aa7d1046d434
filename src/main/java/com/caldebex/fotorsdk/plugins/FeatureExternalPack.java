/*
 * Describes a store pack that is not yet downloaded. Beside the id, name, version and type kept by
 * FeaturePack, it holds a default and a pressed icon URL and a local flag, all set once here and
 * only read back.
 */
package com.caldebex.fotorsdk.plugins;

/**
 * A store pack shown by its icons before it is downloaded.
 */
public class FeatureExternalPack extends FeaturePack {

    private final String iconUrlDefault;
    private final String iconUrlPressed;
    private final boolean localPack;

    public FeatureExternalPack(long packId, String packName, int version, PluginType pluginType,
                               String iconUrlDefault, String iconUrlPressed, boolean localPack) {
        // The store display data is not taken here; it comes through FeaturePack.setDisplayInfo.
        super(packId, packName, version, pluginType);
        this.iconUrlDefault = iconUrlDefault;
        this.iconUrlPressed = iconUrlPressed;
        this.localPack = localPack;
    }

    public String getIconUrlDefault() {
        return iconUrlDefault;
    }

    public String getIconUrlPressed() {
        return iconUrlPressed;
    }

    public boolean isLocalPack() {
        return localPack;
    }
}
