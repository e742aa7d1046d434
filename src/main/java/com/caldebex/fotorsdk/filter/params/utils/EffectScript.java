/*
 * Builds filter-script command strings, one static method per adjustment, each returning one or
 * more semicolon-terminated commands that callers can join. Every number passed through format is
 * rendered with English symbols, so decimals always use '.' whatever the device locale. Precision
 * differs by method: some use two decimals, some five, some the six of a bare %f. A few methods
 * instead concatenate floats directly and get Float.toString output. Several outputs wrap a step
 * in toneMapStart and toneMapEnd, and some end with a trailing space.
 */
package com.caldebex.fotorsdk.filter.params.utils;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EffectScript {
    /**
     * Locale.ENGLISH makes "%.2f" of 0.5 give "0.50" rather than "0,50" on devices set to a comma
     * locale.
     */
    private static String format(String format, Object... objects) {
        return String.format(Locale.ENGLISH, format, objects);
    }

    @NonNull
    public static String hazeRemoval(float intensity, boolean atmosphericLight) {
        StringBuilder builder = new StringBuilder();
        builder.append("hazeRemove ");
        // The flag works inverted: the "atmosphericLight " token is written only when the flag is
        // false. hazeRemoval(0.5f, true) gives "hazeRemove radius 0.2 esp 2 intensity 0.50;".
        if (!atmosphericLight) {
            builder.append("atmosphericLight ");
        }
        builder.append("radius 0.2 esp 2 ");
        builder.append(format("intensity %.2f;", intensity));
        return builder.toString();
    }


    /**
     * Both values are formatted once and reused in two commands, so levelCurve(0.1f, 0.9f) gives
     * "curve level 0.10 0.90 1;toneCurve levelH 0.10 0.90;".
     */
    public static String levelCurve(float levelL, float levelH) {
        String levelLStr = format("%.2f", levelL);
        String levelHStr = format("%.2f", levelH);
        String level = format("curve level %s %s 1;", levelLStr, levelHStr);
        level += format("toneCurve levelH %s %s;", levelLStr, levelHStr);
        return level;
    }

    public static String saturateToneCurve(float saturate) {
        return format("toneCurve saturate %.5f nature;", saturate);
    }

    public static String structureSharpen(float value) {
        float structure = value;

        float relaxScale = 0.85f;
        float strength = structure;
        float factorR = 3.2f;
        // Plain %f gives six decimals, so a strength of 0.5 is written as "0.500000".
        String strengtStr = format("%f", strength);

        float contrast = 1.775f;
        float darkLight = 0.5f;
        // Only strength varies; the rest are constants. For 0.5 the output reads "...factor 0 3.2
        // relaxation 1.13 0.85 0.1 strength 0.500000 contrast 1.775 darkLight 0.5 0.5;toneMapEnd;
        // " with a trailing space.
        return format("toneMapStart key -15;structureSharpen iterateTimes 6 factor 0 %.1f relaxation %.2f %.2f 0.1 strength %s contrast %.3f darkLight %.1f %.1f;toneMapEnd; ",
                factorR, 1.13f, relaxScale, strengtStr, contrast, darkLight, darkLight);
    }

    public static String contrastDarkLightSharpen(float value, float positive, float negative) {
        float detail = value;
        float contrastPositive = positive;
        float contrastNagative = negative;

        // The negative value is written first and the positive second in contrastDarkLight, the
        // reverse of the parameter order.
        return format("toneMapStart key 0; newStructureSharpen radius 0.1 esp 0.1 contrastDarkLight %.2f %.2f details %.2f;toneMapEnd;",
                contrastNagative, contrastPositive, detail);
    }

    public static String fineStructureSharpen(float value, float positive) {
        float details = value;
        float contrastPositive = positive;

        // radius and esp are fixed at 0.001 and details at 1. The two arguments fill the
        // contrastDarkLight pair, positive first, then value.
        return format("toneMapStart key 0;newStructureSharpen radius %.3f esp %.3f contrastDarkLight %.2f %.2f details 1;toneMapEnd;",
                0.001f, 0.001f, contrastPositive, details);
    }

    public static String edgeSharpen(float value) {
        float details = value;

        // contrastDarkLight is pinned to 0 0, so only the details amount changes between calls.
        return format("toneMapStart key 0;newStructureSharpen radius 0.001 esp 1 contrastDarkLight 0 0 details %.2f;toneMapEnd;",
                details);
    }

    public static String tiltShiftEllipse(float aperture, float angleInRad, float cx, float cy, float tiltRatio, float shiftRatio) {
        return format("tiltShift aperture %f angleRad %f measuringScale pixel center %f %f ellipse %f %f;", aperture, angleInRad, cx, cy, tiltRatio, shiftRatio);
    }

    public static String tiltShiftVector(float aperture, float angleInRad, float cx, float cy, float aperturePercent) {
        return format("tiltShift aperture %f angleRad %f measuringScale pixel center %f %f vector %f;", aperture, angleInRad, cx, cy, aperturePercent);
    }

    public static String textureNoise(float texNoiseNum, float scale) {
        return format("basicAdjust texNoise file 'PNoiseTex3.png' intensity %.2f scale %.2f;", texNoiseNum, scale);
    }

    public static String denoise(float luminance, float chromatic) {
        return format("denoise radius %.3f esp %.3f luminance %.2f color %.2f; ", 0.025f, 0.026f, luminance, chromatic);
    }

    public static String vignette(float valueDegree) {
        // The vignette is drawn on a separate layer named vig and blended back at full opacity.
        // Only the intensity varies.
        return format("layer vig start;basicAdjust vignetteAdjust 0.20 0.60 color 0 0 0 255 intensity %.2f round 0;layer vig swap;blend layer vig opacity alpha 100;layer vig end;",
                valueDegree);
    }

    public static String rgbCurve(float[] points) {
        return graphCurve("rgb", points);
    }

    public static String redCurve(float[] points) {
        return graphCurve("red", points);
    }

    public static String greenCurve(float[] points) {
        return graphCurve("green", points);
    }

    public static String blueCurve(float[] points) {
        return graphCurve("blue", points);
    }

    /**
     * points is a flat array of x,y pairs. An odd trailing element is dropped by the integer
     * division, and an empty array gives "curve graph red;". Values go through append(float), so
     * {0, 0, 1, 1} for rgb gives "curve graph rgb point 0.0 0.0 point 1.0 1.0;".
     */
    private static String graphCurve(String color, float[] points) {
        StringBuilder result = new StringBuilder();
        result.append("curve graph " + color);

        int pointCount = points.length / 2;
        for (int i = 0; i < pointCount; i++) {
            float x = points[i * 2];
            float y = points[i * 2 + 1];
            result.append(" point ").append(x).append(" ").append(y);
        }
        result.append(";");
        return result.toString();
    }

    public static String brightnessCurve(float brightness) {
        return format("curve brightness %.2f;", brightness);
    }

    public static String contrastCurve(float contrast) {
        String key = "";
        // String concatenation uses Float.toString, so 1.5 is written as "1.5" with no fixed
        // decimal count.
        key += "toneCurve contrastPS " + contrast + ";";
        return key;
    }

    public static String lensDistortion(float distortion, float chromDistortion) {
        return format("distortion lens %.2f %.2f; ", distortion, chromDistortion);
    }

    public static String tangentialDistortion(float horizontal, float vertical) {
        // The focal length is fixed at 28; only the horizontal and vertical amounts vary.
        return format("distortion tangential focalLength 28 horizontal %.2f vertical %.2f keepCenter; ", horizontal, vertical);
    }

    public static String opticsExposure(float exposure, float vignetting) {
        return format("opticsAdjust exposure 1 temperature %f tint %f vignetting 0;", exposure, vignetting);
    }

    /**
     * Every channel in HslChannels.CHANNELS must exist in eventMap with brightness, saturation and
     * hue entries, or get or format fails on null.
     */
    @NonNull
    public static String hslAdjust(ArrayMap<String, ArrayMap<String, Float>> eventMap) {
        String brightnessStr = "";
        String saturateStr = "";
        String hueStr = "";

        StringBuilder sb = new StringBuilder();
        sb.append("hslAdjust ");

        // Five fixed decimals; English symbols keep '.' as the separator, matching format.
        DecimalFormat df = new DecimalFormat("0.00000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));// 设置保留位数
        //brightness
        String subBrightnessKey = "brightness";
        sb.append(subBrightnessKey).append(" ");
        // Each of the three sections walks HslChannels.CHANNELS in the same order, writing each
        // channel name followed by its value with five decimals.
        for (String eventKey : HslChannels.CHANNELS) {
            ArrayMap<String, Float> subArrayMap = eventMap.get(eventKey);
            brightnessStr = df.format(subArrayMap.get(subBrightnessKey));
            sb.append(eventKey).append(" ").append(brightnessStr).append(" ");
        }
        //saturation
        String subSaturateKey = "saturation";
        sb.append(subSaturateKey).append(" ");
        for (String eventKey : HslChannels.CHANNELS) {
            ArrayMap<String, Float> subArrayMap = eventMap.get(eventKey);
            saturateStr = df.format(subArrayMap.get(subSaturateKey));
            sb.append(eventKey).append(" ").append(saturateStr).append(" ");
        }

        //hue
        String subHueKey = "hue";
        sb.append(subHueKey).append(" ");
        for (String eventKey : HslChannels.CHANNELS) {
            ArrayMap<String, Float> subArrayMap = eventMap.get(eventKey);
            hueStr = df.format(subArrayMap.get(subHueKey));
            sb.append(eventKey).append(" ").append(hueStr).append(" ");
        }

        // Every value is followed by a space, so the last space is cut before the closing ';'. For
        // example, "... hue C 0.10000 " becomes "... hue C 0.10000;".
        return sb.substring(0, sb.length() - 1) + ";";
    }

    public static String rgbDarkMiddleLight(float darkLower, float darkUpper, float middleLower, float middleUpper, float lightLower, float lightUpper) {
        // The six range bounds use six decimals, and midTone is fixed at 0.5.
        return format("RGB dark %f %f middle %f %f light %f %f midTone %.1f;",
                darkLower, darkUpper,
                middleLower, middleUpper,
                lightLower, lightUpper, 0.5f);
    }

    public static String mosaicEdge(float valueRatio) {
        float tolerance = valueRatio;
        // Concatenation writes the value with Float.toString, so 0.25 becomes "basicAdjust mosaic
        // edge 0.25;".
        return "basicAdjust mosaic edge " + tolerance + ";";
    }

    public static String toneMapEnhance(float key, float darkLower, float darkUpper, float lightLower,
                                        float lightUpper, float saturate) {
        // Two commands are produced: a tone-map enhance block, then a separate saturate tone curve
        // outside that block.
        return format("toneMapStart key %.2f;toneEnhance dark %.2f %.2f light %.2f %.2f blurFactor 0 0;toneMapEnd; toneCurve saturate %.2f; ",
                key, darkLower, darkUpper, lightLower, lightUpper, saturate);
    }

    @NonNull
    public static String exposureCurve(float value) {
        String key = "";
        key += format("toneCurve exposurePS %.2f;", value);
        return key;
    }

    public static String saturation(float value) {
        String key = "";
        key += format("basicAdjust saturation %.2f;", value);
        return key;
    }
}
