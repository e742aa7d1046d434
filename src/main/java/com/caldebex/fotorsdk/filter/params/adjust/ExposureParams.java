/*
 * Linear, non-centered slider that maps display -100..100 straight onto -1.2..1.2, with the
 * inherited default 0. Its value is serialized through EffectScript.brightnessCurve.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class ExposureParams extends SliderParams {

    public ExposureParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.brightnessCurve(getValue());
    }

    @Override
    public float getMin() {
        return -1.2f;
    }

    @Override
    public float getMax() {
        return 1.2f;
    }

    @Override
    public float getDisplayMin() {
        return -100;
    }

}
