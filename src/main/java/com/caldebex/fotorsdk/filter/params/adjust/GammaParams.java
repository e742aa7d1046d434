/*
 * Centered slider whose default 1 sits at display 0, so display -100..0 covers 0..1 and display
 * 0..100 covers 1..2. Its value is serialized through EffectScript.saturation.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class GammaParams extends SliderParams {

    public GammaParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.saturation(getValue());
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
        return 2f;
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
