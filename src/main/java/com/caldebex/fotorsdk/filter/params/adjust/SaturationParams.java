/*
 * Linear slider over 0..100 on a -100..100 display scale. Its default 50 is the midpoint of the
 * value range, and the value is serialized through EffectScript.contrastCurve.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class SaturationParams extends SliderParams {

    public SaturationParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.contrastCurve(getValue());
    }

    @Override
    public float getDefaultValue() {
        return 50f;
    }

    @Override
    public float getMax() {
        return 100f;
    }

    @Override
    public float getMin() {
        return 0f;
    }

    @Override
    public float getDisplayMin() {
        return -100f;
    }

}
