/*
 * Linear slider over 1..5 on a 0..100 display scale, with default 1, serialized through
 * EffectScript.edgeSharpen; any value above 1 counts as modified.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class SharpenParams extends SliderParams {

    public SharpenParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.edgeSharpen(getValue());
    }

    @Override
    public float getDefaultValue() {
        return 1f;
    }

    @Override
    public float getMin() {
        return 1f;
    }

    @Override
    public float getMax() {
        return 5f;
    }

}
