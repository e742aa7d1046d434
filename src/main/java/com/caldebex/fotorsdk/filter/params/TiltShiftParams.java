/*
 * Describes a tilt-shift blur region, either a band or an ellipse, by center, radii, rotation and
 * aperture, along with the size of the preview picture the coordinates were taken on. genScript
 * picks the EffectScript builder that matches the mode. createHDParams rescales the geometry for a
 * render at another size. The JSON pair restores every field, including the parameter type.
 */
package com.caldebex.fotorsdk.filter.params;

import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TiltShiftParams extends NativeParams {

    public enum Mode {
        VECTOR(1), ELLIPSE(2);
        private int code;

        Mode(int code) {
            this.code = code;
        }
    }

    /**
     * Defaults to VECTOR, so a fresh instance renders through the vector branch of genScript.
     */
    private Mode mode = Mode.VECTOR;
    private float aperture;
    private float centerX;
    private float centerY;
    private float radiusX;
    private float radiusY;
    private float rotation;

    private int previewPictureWidth;

    private int previewPictureHeight;

    public TiltShiftParams() {
        super(ParamsType.TILT_SHIFT);
    }

    public float getAperture() {
        return aperture;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadiusX() {
        return radiusX;
    }

    public float getRadiusY() {
        return radiusY;
    }

    public float getRotation() {
        return rotation;
    }

    public Mode getMode() {
        return mode;
    }

    public void setAperture(float aperture) {
        this.aperture = aperture;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * Setting both radii to one value gives a circle in ellipse mode and an ellipse factor of 1.
     */
    public void setRadius(float radius) {
        this.setRadiusX(radius);
        this.setRadiusY(radius);
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Ratio of horizontal to vertical radius, e.g. 120 / 80 = 1.5. This is float division, so a
     * zero radiusY yields infinity or NaN rather than an exception.
     */
    public float getEllipseFactor() {
        return radiusX / radiusY;
    }

    @Override
    public String genScript() {
        // Any mode other than ELLIPSE, including a null mode restored from JSON, takes the vector
        // branch, which passes only radiusX.
        if (getMode() == Mode.ELLIPSE) {
            return EffectScript.tiltShiftEllipse(aperture, rotation, centerX, centerY, radiusX, radiusY);
        } else {
            return EffectScript.tiltShiftVector(aperture, rotation, centerX, centerY, radiusX);
        }
    }

    public int getPreviewPictureWidth() {
        return previewPictureWidth;
    }

    public void setPreviewPictureWidth(int previewPictureWidth) {
        this.previewPictureWidth = previewPictureWidth;
    }

    public int getPreviewPictureHeight() {
        return previewPictureHeight;
    }

    public void setPreviewPictureHeight(int previewPictureHeight) {
        this.previewPictureHeight = previewPictureHeight;
    }

    @Override
    public String toJsonStr() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public void parseFromJsonStr(String paramsJsonStr) {
        Gson gson = new GsonBuilder().create();
        // Every field is copied from the parsed instance, including paramType and mode. A null or
        // empty string makes fromJson return null, and the copy then throws NullPointerException.
        TiltShiftParams params = gson.fromJson(paramsJsonStr, this.getClass());
        this.centerX = params.centerX;
        this.centerY = params.centerY;
        this.aperture = params.aperture;
        this.mode = params.mode;
        this.paramType = params.paramType;
        this.previewPictureHeight = params.previewPictureHeight;
        this.previewPictureWidth = params.previewPictureWidth;
        this.radiusX = params.radiusX;
        this.radiusY = params.radiusY;
        this.rotation = params.rotation;
    }

    /**
     * Builds a new instance in which only the center and the radii are multiplied by rate, e.g.
     * rate 2 turns centerX 300 into 600 and radiusX 100 into 200. Aperture, rotation, mode and the
     * preview size are copied unchanged, so the preview dimensions still describe the unscaled
     * preview.
     */
    public TiltShiftParams createHDParams(float rate) {
        TiltShiftParams tiltShiftParams = new TiltShiftParams();
        tiltShiftParams.aperture = this.aperture;
        tiltShiftParams.rotation = this.rotation;
        tiltShiftParams.mode = this.mode;
        tiltShiftParams.paramType = this.paramType;
        tiltShiftParams.previewPictureWidth = this.previewPictureWidth;
        tiltShiftParams.previewPictureHeight = this.previewPictureHeight;
        tiltShiftParams.centerX = this.centerX * rate;
        tiltShiftParams.centerY = this.centerY * rate;
        tiltShiftParams.radiusX = this.radiusX * rate;
        tiltShiftParams.radiusY = this.radiusY * rate;
        return tiltShiftParams;
    }
}
