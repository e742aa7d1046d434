/*
 * Centered slider whose one progress sets three numbers: the inherited value over 0..1..3, plus
 * light and shadow derived from the same progress. All three go to
 * EffectScript.contrastDarkLightSharpen.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.Log;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

public class HighlightShadowParams extends SliderParams {

    /**
     * light and shadow are recomputed only in setProgress and stay 0 until the first call; the
     * inherited isModified looks at value alone.
     */
    private float light = 0;
    private float shadow = 0;

    public HighlightShadowParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.contrastDarkLightSharpen(value, light, shadow);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        // Anchors pair display -100 with 0.3 and display 100 with -0.3.
        light = Interpolation.linearInterpolate(getDisplayMin(), 0.3f, getDisplayMax(), -0.3f, progress);
        // Anchors pair progress -100, 0 and 100 with 0.4, 0 and -0.5, so the two halves have
        // different slopes.
        shadow = Interpolation.piecewiseInterpolate(getDisplayMin(), 0.4f, getDisplayCenter(), 0f, getDisplayMax(), -0.5f, progress);
        Log.i(tag, "displayProgress = " + progress + ",light = " + light + ",shadow = " + shadow);
    }

    @Override
    public float getDefaultValue() {
        return 1f;
    }

    @Override
    public float getMin() {
        return 0f;
    }

    @Override
    public float getMax() {
        return 3f;
    }

    @Override
    public float getDisplayMin() {
        return -100f;
    }

    @Override
    protected boolean isCentered() {
        return true;
    }

}
