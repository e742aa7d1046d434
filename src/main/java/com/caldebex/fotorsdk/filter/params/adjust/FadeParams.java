/*
 * Slider over 0..0.8 on a 0..100 display scale with default 0, serialized through
 * EffectScript.vignette; any value off 0 marks it modified.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class FadeParams extends SliderParams {

    public FadeParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.vignette(getValue());
    }

    @Override
    public float getMin() {
        return 0f;
    }

    @Override
    public float getMax() {
        return 0.8f;
    }

}
