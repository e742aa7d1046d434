/*
 * Pairs a temperature, kept as the inherited slider value over 2700..6500..11988, with a separate
 * tint over 0.02..1..5. Both use the centered three-point mapping onto -100..100 and are
 * serialized through EffectScript.opticsExposure. Each can change on its own, and either one marks
 * the tool modified.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import android.util.Log;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class WhiteBalanceParams extends SliderParams {

    private float defaultTint = 1.0f;
    private float tint;

    public WhiteBalanceParams() {
        super("");
        // Set here because field initializers such as defaultTint run only after super(...)
        // returns.
        this.tint = defaultTint;
    }

    @Override
    public String serialize() {
        return EffectScript.opticsExposure(value, tint);
    }

    @Override
    public boolean isModified() {
        return isTemperatureChanged() || isTintChanged();
    }

    public boolean isTemperatureChanged() {
        return getValue() != getDefaultValue();
    }

    public boolean isTintChanged() {
        return tint != defaultTint;
    }

    public float getTemperatureProgress() {
        return getProgress();
    }

    public float getTintProgress() {
        // Reuses the value-to-progress mapping with the tint's own range, so tint 1 sits at
        // display 0.
        return scaleToValue(0.02f, defaultTint, 5f, tint);
    }

    public void setTemperatureProgress(float progress) {
        setProgress(progress);
    }

    public void setTintProgress(float progress) {
        tint = scaleToProgress(0.02f, defaultTint, 5f, progress);
        Log.i(tag, "setTint displayProgress = " + progress + ", tint = " + tint);
    }

    @Override
    public float getDefaultValue() {
        return 6500f;
    }

    @Override
    public float getMin() {
        return 2700f;
    }

    @Override
    public float getMax() {
        return 11988f;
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
