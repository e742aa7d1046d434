/*
 * Holds a highlight shift and a shadow shift, both starting at 0 and stored exactly as passed to
 * the setters. serialize passes them to EffectScript.denoise. The tool is modified when either
 * shift is nonzero.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class SplitToneParams extends ToolParams {

    private float highlightShift=0;
    private float shadowShift=0;

    public SplitToneParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.denoise(highlightShift, shadowShift);
    }

    @Override
    public boolean isModified() {
        return isHighlightShifted() || isShadowShifted();
    }

    public boolean isShadowShifted() {
        return shadowShift != 0;
    }

    public boolean isHighlightShifted() {
        return highlightShift != 0;
    }


    public void setShadowShift(float shadowShift) {
        this.shadowShift = shadowShift;
    }

    public void setHighlightShift(float highlightShift) {
        this.highlightShift = highlightShift;
    }
}
