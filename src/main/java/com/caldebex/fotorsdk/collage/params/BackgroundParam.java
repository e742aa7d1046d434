/*
 * Holds the collage background together with the internal pack its texture is read from. The pack
 * goes in as a FeatureInternalPack but is read back only as the wider FeaturePack, and both fields
 * stay null until set.
 */
package com.caldebex.fotorsdk.collage.params;

import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.FeaturePack;

/**
 * The collage's background and the pack its texture comes from (none for a plain colour).
 */
public class BackgroundParam {

    private BackgroundInfo backgroundInfo;
    private FeatureInternalPack featurePack;

    public BackgroundInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }

    public FeaturePack getFeaturePack() {
        return featurePack;
    }

    public void setFeatureInternalPack(FeatureInternalPack featurePack) {
        this.featurePack = featurePack;
    }
}
