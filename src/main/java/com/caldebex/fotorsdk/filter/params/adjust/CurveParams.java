/*
 * Keeps up to four control-point arrays: a master curve plus one each for red, green and blue.
 * serialize emits only the curves that hold points, so a null or empty array means that curve is
 * off. Setters keep the caller's array reference rather than a copy, so later writes to that array
 * show up in the next serialize call.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;

public class CurveParams extends ToolParams {

    private float[] redPoints;
    private float[] greenPoints;
    private float[] bluePoints;
    private float[] masterPoints;

    public CurveParams(String name) {
        super(name);
    }

    /**
     * Null and zero-length arrays are treated alike as absent.
     */
    private boolean hasPoints(float[] points) {
        return points != null && points.length > 0;
    }

    public boolean hasMasterPoints() {
        return hasPoints(masterPoints);
    }

    public boolean hasRedPoints() {
        return hasPoints(redPoints);
    }

    public boolean hasGreenPoints() {
        return hasPoints(greenPoints);
    }

    public boolean hasBluePoints() {
        return hasPoints(bluePoints);
    }

    @Override
    public String serialize() {
        // Fragments are joined in master, red, green, blue order; with no curves set the result is
        // an empty string.
        StringBuilder sb = new StringBuilder();
        if (hasMasterPoints()) {
            sb.append(EffectScript.rgbCurve(masterPoints));
        }
        if (hasRedPoints()) {
            sb.append(EffectScript.redCurve(redPoints));
        }
        if (hasGreenPoints()) {
            sb.append(EffectScript.greenCurve(greenPoints));
        }
        if (hasBluePoints()) {
            sb.append(EffectScript.blueCurve(bluePoints));
        }

        return sb.toString();
    }

    @Override
    public boolean isModified() {
        return hasMasterPoints() || hasRedPoints() || hasGreenPoints() || hasBluePoints();
    }

    public void setMasterPoints(float[] masterPoints) {
        this.masterPoints = masterPoints;
    }

    public void setRedPoints(float[] redPoints) {
        this.redPoints = redPoints;
    }

    public void setBluePoints(float[] bluePoints) {
        this.bluePoints = bluePoints;
    }

    public void setGreenPoints(float[] greenPoints) {
        this.greenPoints = greenPoints;
    }
}
