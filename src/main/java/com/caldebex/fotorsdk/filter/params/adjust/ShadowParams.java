/*
 * Combines two controls: the inherited slider value, read and written through the shadow-progress
 * methods, and a separate shadow amount in -1..1 placed on a -100..100 scale. Both go to
 * EffectScript.fineStructureSharpen. The tool is modified when either control leaves its default
 * of 0.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.Log;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;

public class ShadowParams extends SliderParams {

    private float defaultShadow=0f;
    private float shadow = 0f;

    public ShadowParams() {
        // Constructed with an empty name.
        super("");
    }

    @Override
    public String serialize() {
        return EffectScript.fineStructureSharpen(value, shadow);
    }

    @Override
    public boolean isModified() {
        return isValueChanged() || isShadowChanged();
    }

    public boolean isValueChanged() {
        return getDefaultValue() != getValue();
    }

    public boolean isShadowChanged() {
        return shadow != defaultShadow;
    }

    public float getShadowProgress() {
        return getProgress();
    }

    public float getShadowPosition() {
        // Inverse of setShadow: the anchors map -1 and 1 back to display -100 and 100.
        return Interpolation.linearInterpolate(-1, getDisplayMin(), 1, getDisplayMax(), shadow);
    }

    public void setShadowProgress(float shadowProgress) {
        setProgress(shadowProgress);
    }

    public void setShadow(float shadowPosition) {
        // Anchors map display -100 and 100 onto -1 and 1.
        this.shadow = Interpolation.linearInterpolate(getDisplayMin(), -1, getDisplayMax(), 1, shadowPosition);
        Log.i(tag, "setShadow  displayProgress = " + shadowPosition + ", shadow = " + shadow);
    }

    @Override
    public float getMin() {
        return 1f;
    }

    @Override
    public float getMax() {
        return -0.66f;
    }

    @Override
    public float getDefaultValue() {
        return 0f;
    }

    public float getDisplayMin() {
        return -100f;
    }

    @Override
    protected boolean isCentered() {
        return true;
    }
}
