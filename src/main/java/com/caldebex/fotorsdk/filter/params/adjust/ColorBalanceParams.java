/*
 * Holds red and green offsets for each of three tone ranges, set one at a time by the six setters.
 * serialize passes all six to a single EffectScript.rgbDarkMiddleLight call in low, mid, high
 * order. Every offset starts at 0.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class ColorBalanceParams extends ToolParams {

    private float lowRed;
    private float lowGreen;
    private float midRed;
    private float midGreen;
    private float highRed;
    private float highGreen;

    public ColorBalanceParams(String name) {
        super(name);
    }

    @Override
    public String serialize() {
        return EffectScript.rgbDarkMiddleLight(lowRed, lowGreen, midRed, midGreen, highRed, highGreen);
    }

    @Override
    public boolean isModified() {
        // The tool counts as modified when any offset in any range is nonzero; -0.0 compares equal
        // to 0, so it does not count.
        return hasLowTone() || hasMidTone() || hasHighTone();
    }

    public boolean hasLowTone() {
        return lowRed != 0 || lowGreen != 0;
    }

    public boolean hasHighTone() {
        return highRed != 0 || highGreen != 0;
    }

    public boolean hasMidTone() {
        return midRed != 0 || midGreen != 0;
    }

    public void setLowRed(float lowRed) {
        this.lowRed = lowRed;
    }

    public void setLowGreen(float lowGreen) {
        this.lowGreen = lowGreen;
    }

    public void setMidRed(float midRed) {
        this.midRed = midRed;
    }

    public void setMidGreen(float midGreen) {
        this.midGreen = midGreen;
    }

    public void setHighRed(float highRed) {
        this.highRed = highRed;
    }

    public void setHighGreen(float highGreen) {
        this.highGreen = highGreen;
    }
}
