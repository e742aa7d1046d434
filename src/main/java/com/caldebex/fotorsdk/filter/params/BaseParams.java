/*
 * Common base for the per-operation parameter objects, carrying the operation type and an aspect
 * ratio. Its defaults for copying, resetting, JSON conversion and script generation do nothing or
 * return fixed values, so subclasses override the ones they use.
 */
package com.caldebex.fotorsdk.filter.params;

import com.google.gson.annotations.Expose;

public class BaseParams {

    /**
     * Each constant carries a numeric code: 9999 for ORI, then 10000 upward in declaration order.
     */
    public enum ParamsType {
        ORI(9999), ENHANCE(10000), ADJUST(10001), CROP(10002), FX_EFFECT(10003), ROTATE(10004), STICKERS(10005),
        TILT_SHIFT(10006), TEXTS(10007), MOSAIC(10008), TONY_ENHANCE(10009), DISTORT(10010), BACKGROUND(10011),
        SENCE(10012), BORDER(10013);

        int nativeInt;

        ParamsType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    @Expose
    protected ParamsType paramType;

    private float mAspectRatio;

    public BaseParams(ParamsType paramType) {
        this.paramType = paramType;
        mAspectRatio = 1.0f;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a null copy.
     */
    public BaseParams deepCopy() {
        return null;
    }

    public void reset() {
    }

    public float getAspectRatio() {
        return this.mAspectRatio;
    }

    public ParamsType getParamType() {
        return paramType;
    }

    public boolean isGPUParams() {
        return false;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so
     * notEquals(0.0f, -0.0f) is true, whereas == would call them equal.
     */
    @SuppressWarnings("all")
    protected boolean notEquals(float valueA, float valueB) {
        return !(Float.compare(valueA, valueB) == 0);
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public String toJsonStr() {
        return "";
    }

    public void parseFromJsonStr(String jsonStr) {

    }

    /**
     * The default script is a lone separator, for types that contribute no commands.
     */
    public String genScript() {
        return ";";
    }

    @Override
    public String toString() {
        return "BaseParams{" +
                "paramType=" + paramType +
                ", mAspectRatio=" + mAspectRatio +
                '}';
    }
}
