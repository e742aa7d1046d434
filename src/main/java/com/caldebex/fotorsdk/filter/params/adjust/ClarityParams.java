/*
 * Slider that serializes its value through EffectScript.exposureCurve. It is centered, so the
 * default 0 sits at display 0 and the uneven range -0.8..0.48 spreads over display -100..100.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class ClarityParams extends SliderParams {

    public ClarityParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.exposureCurve(getValue());
    }

    @Override
    public float getMin() {
        return -0.8f;
    }

    @Override
    public float getMax() {
        return 0.48f;
    }

    @Override
    public float getDisplayMin() {
        return -100f;
    }

    @Override
    protected boolean isCentered() {
        return true;
    }

    /**
     * Shifts the centered progress from -100..100 to 0..200.
     */
    public float getOffsetProgress() {
        return getProgress() + 100;
    }

}
