/*
 * Collects the adjust sliders into one object and turns them into a single filter script. Each
 * setter changes one tool object; genScript and logEvent then walk the same tools array, so that
 * array decides both the order of the script parts and which tools take part at all. The display
 * getters read the tools' values back for the sliders, and the preview size is stored here for
 * callers and not used in the script.
 */
package com.caldebex.fotorsdk.filter.params;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.filter.params.adjust.ClarityParams;
import com.caldebex.fotorsdk.filter.params.adjust.ColorBalanceParams;
import com.caldebex.fotorsdk.filter.params.adjust.CurveParams;
import com.caldebex.fotorsdk.filter.params.adjust.ExposureParams;
import com.caldebex.fotorsdk.filter.params.adjust.FadeParams;
import com.caldebex.fotorsdk.filter.params.adjust.GammaParams;
import com.caldebex.fotorsdk.filter.params.adjust.HighlightShadowParams;
import com.caldebex.fotorsdk.filter.params.adjust.HslParams;
import com.caldebex.fotorsdk.filter.params.adjust.LevelsParams;
import com.caldebex.fotorsdk.filter.params.adjust.SaturationParams;
import com.caldebex.fotorsdk.filter.params.adjust.ShadowParams;
import com.caldebex.fotorsdk.filter.params.adjust.SharpenParams;
import com.caldebex.fotorsdk.filter.params.adjust.SplitToneParams;
import com.caldebex.fotorsdk.filter.params.adjust.ToggleParams;
import com.caldebex.fotorsdk.filter.params.adjust.ToolParams;
import com.caldebex.fotorsdk.filter.params.adjust.VibranceParams;
import com.caldebex.fotorsdk.filter.params.adjust.VignetteParams;
import com.caldebex.fotorsdk.filter.params.adjust.WhiteBalanceParams;

/**
 * The adjust tools' settings. Each slider writes one tool; the script joins the scripts of the
 * tools that differ from their neutral state.
 */
public class AdjustParams extends NativeParams {
    private final ExposureParams brightness = new ExposureParams("brightness");
    private final SaturationParams contrast = new SaturationParams("contrast");
    private final GammaParams saturation = new GammaParams("saturation");
    private final VibranceParams vibrance = new VibranceParams("vibrance");
    private final ClarityParams exposure = new ClarityParams("exposure");
    private final HighlightShadowParams clarity = new HighlightShadowParams("clarity");
    private final SharpenParams sharpening = new SharpenParams("sharpness");
    private final FadeParams vignette = new FadeParams("vignette");
    private final ShadowParams shadowsHighlights = new ShadowParams();
    private final WhiteBalanceParams whiteBalance = new WhiteBalanceParams();
    private final HslParams hsl = new HslParams();
    private final LevelsParams levels = new LevelsParams("level");
    private final SplitToneParams denoise = new SplitToneParams("denoise");
    private final VignetteParams filmGrain = new VignetteParams("film_grain");
    private final ToggleParams defogging = new ToggleParams("dehaze");
    private final ColorBalanceParams colorBalance = new ColorBalanceParams("color_balance");
    private final CurveParams curve = new CurveParams("curve");
    /**
     * Its order is the order of the joined script. A tool that is not in this array is never
     * serialized or logged, even when its setter is called.
     */
    private final ToolParams[] tools = {whiteBalance, exposure, brightness, contrast, levels, curve, colorBalance,
            hsl, saturation, vibrance, shadowsHighlights, clarity, defogging, denoise, sharpening, filmGrain, vignette};
    /**
     * Only stored and read back through the accessors below; genScript does not use it.
     */
    private int previewWidth;
    private int previewHeight;

    public AdjustParams() {
        super(ParamsType.ADJUST);
    }

    /**
     * Appends the serialize() text of each modified tool in array order, with no separator added
     * here. If only two tools are modified, the result is their two strings joined in their array
     * order. With no tool modified it returns "".
     */
    @Override
    public String genScript() {
        StringBuilder sb = new StringBuilder();
        for (ToolParams tool : tools) {
            if (tool.isModified()) {
                sb.append(tool.serialize());
            }
        }
        return sb.toString();
    }

    /**
     * One analytics event for each tool that was changed.
     */
    public void logEvent() {
        for (ToolParams tool : tools) {
            if (tool.isModified()) {
                // Uses the tool's name field, falling back to the class's simple name when that
                // name is empty, so every modified tool gets an item value.
                Analytics.trackEvent("edit_adjust_item_apply", "item", tool.name.isEmpty() ? tool.getClass().getSimpleName() : tool.name);
            }
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    // Sliders from -100 to 100 (sharpening and vignette from 0 to 100).
    public void setBrightness(float progress) {
        brightness.setProgress(progress);
    }

    public float getDisplayBrightness() {
        return brightness.getProgress();
    }

    public void setContrast(float progress) {
        contrast.setProgress(progress);
    }

    public float getDisplayContrast() {
        return contrast.getProgress();
    }

    public void setSaturation(float progress) {
        saturation.setProgress(progress);
    }

    public float getDisplaySaturation() {
        return saturation.getProgress();
    }

    public void setVibrance(float progress) {
        vibrance.setProgress(progress);
    }

    public float getDisplayVibrance() {
        return vibrance.getProgress();
    }

    public void setExposure(float progress) {
        exposure.setProgress(progress);
    }

    /**
     * The value shown to the user; the seek bar position is read separately below.
     */
    public float getExposureDisPlayValue() {
        return exposure.getProgress();
    }

    /**
     * Seek bar position from the tool's getOffsetProgress, which may differ from the displayed
     * value above.
     */
    public float getExposureSeekBarProgress() {
        return exposure.getOffsetProgress();
    }

    public void setClarity(float progress) {
        clarity.setProgress(progress);
    }

    public float getDisplayClarity() {
        return clarity.getProgress();
    }

    public void setSharpening(float progress) {
        sharpening.setProgress(progress);
    }

    public float getDisplaySharpening() {
        return sharpening.getProgress();
    }

    public void setVignette(float progress) {
        vignette.setProgress(progress);
    }

    public float getDisplayVignette() {
        return vignette.getProgress();
    }

    public void setShadows(float progress) {
        shadowsHighlights.setShadowProgress(progress);
    }

    public float getDisplayShadows() {
        return shadowsHighlights.getShadowProgress();
    }

    public void setHighlights(float progress) {
        shadowsHighlights.setShadow(progress);
    }

    public float getDisplayHighlights() {
        return shadowsHighlights.getShadowPosition();
    }

    public void setTemperature(float progress) {
        whiteBalance.setTemperatureProgress(progress);
    }

    public float getDisplayTemperature() {
        return whiteBalance.getTemperatureProgress();
    }

    public void setTint(float progress) {
        whiteBalance.setTintProgress(progress);
    }

    public float getDisplayTint() {
        return whiteBalance.getTintProgress();
    }

    /**
     * Passes channel, key and progress through unchanged to the HSL tool, which keeps its own
     * state per channel.
     */
    public void setHsl(String channel, String key, int progress) {
        hsl.setChannelAdjustment(channel, key, progress);
    }

    /**
     * The same isModified check that genScript uses, so the result tells whether HSL will appear
     * in the script.
     */
    public boolean isHSLChanged() {
        return hsl.isModified();
    }

    public void setColorLevelsBlack(float progress) {
        levels.setBlack(progress);
    }

    public void setColorLevelsWhite(float progress) {
        levels.setWhite(progress);
    }

    public void setDenoiseColor(float value) {
        denoise.setShadowShift(value);
    }

    public void setDenoiseLuminance(float value) {
        denoise.setHighlightShift(value);
    }

    /**
     * Film grain takes int progress, unlike the float sliders above; both values go to the same
     * tool object.
     */
    public void setFilmGrainThickness(int progress) {
        filmGrain.setFeather(progress);
    }

    public void setFilmGrainIntensity(int progress) {
        filmGrain.setStrength(progress);
    }

    public boolean isFilmGrainChanged() {
        return filmGrain.isModified();
    }

    /**
     * Defogging has a switch and a strength; both setters write the same tool, and
     * isDefoggingChanged reports that tool's isModified.
     */
    public void setDefoggingLight(boolean on) {
        defogging.setEnabled(on);
    }

    public void setDefogging(float progress) {
        defogging.setProgress(progress);
    }

    public boolean isDefoggingChanged() {
        return defogging.isModified();
    }

    /**
     * The colour balance setters each write one shift value of the one colour balance tool.
     */
    public void setDarkR(float shift) {
        colorBalance.setLowRed(shift);
    }

    public void setDarkB(float shift) {
        colorBalance.setLowGreen(shift);
    }

    public void setMiddleR(float shift) {
        colorBalance.setMidRed(shift);
    }

    public void setMiddleB(float shift) {
        colorBalance.setMidGreen(shift);
    }

    public void setLightR(float shift) {
        colorBalance.setHighRed(shift);
    }

    public void setLightB(float shift) {
        colorBalance.setHighGreen(shift);
    }

    /**
     * Hands the array to the curve tool as given; the point layout is decided by that tool.
     */
    public void setCurveRGBPoints(float[] points) {
        curve.setMasterPoints(points);
    }

    public void setCurveRPoints(float[] points) {
        curve.setRedPoints(points);
    }

    public void setCurveGPoints(float[] points) {
        curve.setGreenPoints(points);
    }

    public void setCurveBPoints(float[] points) {
        curve.setBluePoints(points);
    }
}
