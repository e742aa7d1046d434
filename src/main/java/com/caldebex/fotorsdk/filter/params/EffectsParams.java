/*
 * Extends the base effect with the feature pack its textures come from. setFrom copies the base
 * fields and then the pack, and deepCopy builds a new instance with its type, those fields and the
 * aspect ratio.
 */
package com.caldebex.fotorsdk.filter.params;

import com.caldebex.fotorsdk.plugins.FeaturePack;

/**
 * A preset effect: its script, strength and the pack its textures come from.
 */
public class EffectsParams extends EffectBaseParams {
    private FeaturePack featurePack;

    public EffectsParams() {
        super();
    }

    public FeaturePack getFeaturePack() {
        return featurePack;
    }

    public void setFeaturePack(FeaturePack featurePack) {
        this.featurePack = featurePack;
    }

    @Override
    public void setFrom(EffectBaseParams params) {
        super.setFrom(params);
        // The pack is copied only when the source is also an EffectsParams; otherwise this
        // instance keeps its current pack.
        if (params instanceof EffectsParams) {
            featurePack = ((EffectsParams) params).featurePack;
        }
    }

    @Override
    public BaseParams deepCopy() {
        // paramType is set first and the aspect ratio last, around setFrom. The copy shares the
        // same FeaturePack reference as the source.
        EffectsParams copy = new EffectsParams();
        copy.paramType = paramType;
        copy.setFrom(this);
        copy.setAspectRatio(getAspectRatio());
        return copy;
    }
}
