/*
 * Linear slider over 0..0.9 on a 0..100 display scale, plus an on/off flag that starts on. Both go
 * to EffectScript.hazeRemoval, but isModified looks only at the slider value.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class ToggleParams extends SliderParams {

    private boolean enabled = true;

    public ToggleParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.hazeRemoval(getValue(), enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public float getMin() {
        return 0f;
    }

    @Override
    public float getMax() {
        return 0.9f;
    }

}
