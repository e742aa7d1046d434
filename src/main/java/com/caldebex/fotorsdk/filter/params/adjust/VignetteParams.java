/*
 * Holds a strength and a feather, each set from 0..100 progress and serialized through
 * EffectScript.textureNoise. Only a nonzero strength marks the tool modified, so a feather change
 * alone is not reported.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

public class VignetteParams extends ToolParams {

    private float strength = 0f;
    private float feather = 0.3f;

    private int sliderMin = 0;
    private int sliderMax = 100;

    public VignetteParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.textureNoise(strength, feather);
    }

    @Override
    public boolean isModified() {
        return strength != 0f;
    }

    public void setStrength(int progress) {
        strength = Interpolation.linearInterpolate(sliderMin, 0f, sliderMax, 2f, progress);
    }

    public void setFeather(int progress) {
        // Anchors at progress 0, 25 and 100 give 0.2, 0.3 and 1, so progress 25 matches the
        // starting feather of 0.3.
        feather = Interpolation.piecewiseInterpolate(sliderMin, 0.2f, 25f, 0.3f, sliderMax, 1f, progress);
    }

}
