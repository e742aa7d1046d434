/*
 * Describes the photo editor's features as FeatureType values. It can list them as name strings,
 * decide whether one needs payment, and map some of them to integer plugin type values from
 * PluginType. Every method is static and reads no shared state, except isProFeature, which checks
 * the current subscription visibility state.
 */
package com.caldebex.fotorsdk.editor;

import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.plugins.PluginType;

public class FotorFeaturesFactory {

    /**
     * 获取所有编辑功能
     */
    public static String[] getAllFeatures() {
        // The strings are enum names in a different order from the declarations (BACKGROUND comes
        // right after CROP here), so this array, not ordinal order, decides the listed order;
        // FeatureType.valueOf turns each string back into its value.
        return new String[]{FeatureType.FX_EFFECTS.name(),
                FeatureType.ADJUST.name(),
                FeatureType.TONY_ENHANCE.name(),
                FeatureType.CROP.name(),
                FeatureType.BACKGROUND.name(),
                FeatureType.ROTATE.name(),
                FeatureType.DISTORT.name(),
                FeatureType.ENHANCE.name(),
                FeatureType.SCENES.name(),
                FeatureType.TEXT.name(),
                FeatureType.TILT_SHIFT.name(),
                FeatureType.STICKERS.name(),
                FeatureType.BORDER.name(),
                FeatureType.PIXELATE.name()
        };
    }

    /**
     * 是否是收费功能
     */
    public static boolean isProFeature(FeatureType type) {
        // A visibility state of 1 makes every feature free. With any other state, only
        // TONY_ENHANCE, DISTORT and ENHANCE return true: for example, state 0 with DISTORT gives
        // true, and state 0 with CROP gives false.
        boolean isSubscribeOpen = SubscribeVisibility.getInstance().getVisibilityState() == 1;
        if (isSubscribeOpen) {
            return false;
        }

        return type == FeatureType.TONY_ENHANCE
                || type == FeatureType.DISTORT
                || type == FeatureType.ENHANCE;
    }

    /**
     * 将编辑功能转成插件类型
     */
    public static int convertToPluginType(FeatureType featureType) {
        // -1 is what features with no plugin get, such as ADJUST, CROP, ROTATE, ENHANCE, SCENES
        // and TILT_SHIFT; a null featureType throws NullPointerException at the switch.
        int type = -1;
        switch (featureType) {
            case STICKERS:
                type = PluginType.STICKER.getTypeIntValue();
                break;
            case BORDER:
                type = PluginType.BORDER.getTypeIntValue();
                break;
            case FX_EFFECTS:
                type = PluginType.FX_EFFECT.getTypeIntValue();
                break;
            case TEXT:
                type = PluginType.FONTS.getTypeIntValue();
                break;
            case PIXELATE:
                type = PluginType.MOSAIC.getTypeIntValue();
                break;
            case BACKGROUND:
                type = PluginType.BACKGROUND.getTypeIntValue();
                break;
            default:
                break;
        }

        return type;
    }

    public enum FeatureType {
        FX_EFFECTS,
        ADJUST,
        TONY_ENHANCE,
        CROP,
        ROTATE,
        DISTORT,
        ENHANCE,
        TEXT,
        TILT_SHIFT,
        SCENES,
        STICKERS,
        BORDER,
        PIXELATE,
        BACKGROUND
    }
}
