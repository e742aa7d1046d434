/*
 * Turns three slider values in [-100, 100] into lens, vertical and horizontal distortion
 * coefficients, and emits script fragments only for those that differ from zero. Each setter maps
 * its slider through Interpolation and stores the result. genScript adds a lens fragment with a
 * derived repair term, plus one tangential fragment if either axis changed. JSON round-trips use
 * plain Gson on this object.
 */
package com.caldebex.fotorsdk.filter.params;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DistortParams extends NativeParams {

    protected static final float LENS_REPAIR_RATE = 0.5f;
    private static final float DEFAULT_VALUE = 0.0f;

    private static final float DISPLAY_MIN = -100.0f;
    private static final float DISPLAY_MAX = 100.0f;

    private static final float LENS_MIN = -1.25f, LENS_MAX = 2.5f;
    private static final float TANGENTIAL_MIN = -1.0f, TANGENTIAL_MAX = 1.0f;

    private float lensDistortion = 0.0f;
    private float verDistortion = 0.0f;
    private float horDistortion = 0.0f;

    public DistortParams() {
        super(ParamsType.DISTORT);
    }

    /**
     * Returns an empty string when nothing changed; if only the vertical axis moved, the
     * tangential fragment still carries the horizontal value, which is zero.
     */
    @Override
    public String genScript() {
        StringBuilder sb = new StringBuilder();
        if (isLensChanged()) {
            sb.append(EffectScript.lensDistortion(lensDistortion, genLensRepair(lensDistortion)));
        }
        if (isVerChanged() || isHorChanged()) {
            sb.append(EffectScript.tangentialDistortion(horDistortion, verDistortion));
        }
        return sb.toString();
    }

    /**
     * The anchor pairs are (-100, 2.5), (0, 0) and (100, -1.25), so the slider direction is
     * inverted against the lens range and the two sides have different spans.
     */
    public void setLensDistortion(int value) {
        this.lensDistortion = Interpolation.piecewiseInterpolate(
                DISPLAY_MIN, LENS_MAX,
                DEFAULT_VALUE, DEFAULT_VALUE,
                DISPLAY_MAX, LENS_MIN,
                value);
    }

    public boolean isLensChanged() {
        return notEquals(lensDistortion, DEFAULT_VALUE);
    }

    /**
     * The anchors run from (-100, 1) to (100, -1), so vertical is inverted, unlike horizontal.
     */
    public void setVerDistortion(int value) {
        this.verDistortion = Interpolation.linearInterpolate(
                DISPLAY_MIN, TANGENTIAL_MAX,
                DISPLAY_MAX, TANGENTIAL_MIN,
                value);
    }

    public boolean isVerChanged() {
        return notEquals(verDistortion, DEFAULT_VALUE);
    }

    public void setHorDistortion(int value) {
        this.horDistortion = Interpolation.linearInterpolate(
                DISPLAY_MIN, TANGENTIAL_MIN,
                DISPLAY_MAX, TANGENTIAL_MAX,
                value);   //([-100,100]--->[-1, 1]);value=0 = 0
    }

    public boolean isHorChanged() {
        return notEquals(horDistortion, DEFAULT_VALUE);
    }

    /**
     * Plain Gson writes every non-static, non-transient field, including those inherited from the
     * base classes, not just the three coefficients.
     */
    @Override
    public String toJsonStr() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    /**
     * Only the three coefficients are copied over; the type, aspect ratio and other inherited
     * state of this object stay as they were.
     */
    @Override
    public void parseFromJsonStr(String jsonStr) {
        Gson gson = new GsonBuilder().create();
        DistortParams distortParams = gson.fromJson(jsonStr, DistortParams.class);
        this.lensDistortion = distortParams.lensDistortion;
        this.verDistortion = distortParams.verDistortion;
        this.horDistortion = distortParams.horDistortion;
    }

    public boolean isChanged() {
        return !(lensDistortion == DEFAULT_VALUE && horDistortion == DEFAULT_VALUE && verDistortion == DEFAULT_VALUE);
    }

    /**
     * The repair term is half the lens coefficient; for example, 2.5 gives 1.25.
     */
    protected float genLensRepair(float lensDistortion) {
        return LENS_REPAIR_RATE * lensDistortion;
    }
}
