/*
 * Translates a feature type name from the jumper enum into the matching editor feature type name,
 * comparing case-insensitively. Several pairs differ in name, such as Frame to BORDER, Mosaic to
 * PIXELATE and Scene to SCENES. Input that matches none of the listed names is returned unchanged.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.plugins.JumperFeatureType;

public class FeatureTypeMapper {

    public static String toFeatureTypeName(String type) {
        // Calling equalsIgnoreCase on the constant's name keeps a null type from throwing; null
        // matches nothing and is returned as is. For example, "frame" matches Frame and yields
        // "BORDER".
        if (JumperFeatureType.AdvanceAdjust.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.ADJUST.name();
        } else if (JumperFeatureType.Effect.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.FX_EFFECTS.name();
        } else if (JumperFeatureType.TonyEnhance.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.TONY_ENHANCE.name();
        } else if (JumperFeatureType.Crop.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.CROP.name();
        } else if (JumperFeatureType.Rotate.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.ROTATE.name();
        } else if (JumperFeatureType.Distort.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.DISTORT.name();
        } else if (JumperFeatureType.Enhance.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.ENHANCE.name();
        } else if (JumperFeatureType.Scene.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.SCENES.name();
        } else if (JumperFeatureType.Text.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.TEXT.name();
        } else if (JumperFeatureType.TiltShift.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.TILT_SHIFT.name();
        } else if (JumperFeatureType.Sticker.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.STICKERS.name();
        } else if (JumperFeatureType.Frame.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.BORDER.name();
        } else if (JumperFeatureType.Mosaic.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.PIXELATE.name();
        } else if (JumperFeatureType.Background.name().equalsIgnoreCase(type)) {
            return FotorFeaturesFactory.FeatureType.BACKGROUND.name();
        }
        // Unmatched values, such as an unknown type, fall through with their original casing kept.
        return type;
    }
}
