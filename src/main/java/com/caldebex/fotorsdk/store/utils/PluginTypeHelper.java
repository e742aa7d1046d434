/*
 * Maps plugin type ids, held as decimal strings of PluginType int values, to short category names
 * and answers yes/no checks on them. The id constants are computed once at class load from
 * PluginType. The methods compare an incoming id string against those constants, and also against
 * the literal ids "10" and "-1" and a tool id built from the literal 13.
 */
package com.caldebex.fotorsdk.store.utils;

import android.text.TextUtils;

import com.caldebex.fotorsdk.plugins.PluginType;

public class PluginTypeHelper {
    public static final String effectTypeId = Integer.toString(PluginType.FX_EFFECT.getTypeIntValue());
    public static final String stickerTypeId = Integer.toString(PluginType.STICKER.getTypeIntValue());
    public static final String borderTypeId = Integer.toString(PluginType.BORDER.getTypeIntValue());
    public static final String fontTypeId = Integer.toString(PluginType.FONTS.getTypeIntValue());

    public static final String classicCollageTypeId = Integer.toString(PluginType.COLLAGE_TMP_CLASSIC.getTypeIntValue());
    public static final String posterCollageTypeId = Integer.toString(PluginType.COLLAGE_TMP_POSTER.getTypeIntValue());
    public static final String collageBackgroundTypeId = Integer.toString(PluginType.COLLAGE_BACKGROUND.getTypeIntValue());

    public static final String mosaicTypeId = Integer.toString(PluginType.MOSAIC.getTypeIntValue());
    public static final String backgroundTypeId = Integer.toString(PluginType.BACKGROUND.getTypeIntValue());

    public static final String toolTypeId = Integer.toString(13);

    /**
     * Checks run top to bottom and the first match wins, so if two constants ever held the same
     * number the earlier name is returned. TextUtils.equals accepts null, so a null id fails every
     * test and the method returns the four-letter string "null", not a null reference.
     */
    public static String typeIdToName(String typeId) {
        if (TextUtils.equals(typeId, "-1")) {
            return "pro";
        }
        if (TextUtils.equals(typeId, fontTypeId)) {
            return "font";
        }
        if (TextUtils.equals(typeId, effectTypeId)) {
            return "effect";
        }
        if (TextUtils.equals(typeId, borderTypeId)) {
            return "frame";
        }
        // Four ids share the name collage: the literal "10" plus the collage-background, classic
        // and poster ids.
        if (TextUtils.equals(typeId, "10")
            || TextUtils.equals(typeId, collageBackgroundTypeId)
            || TextUtils.equals(typeId, classicCollageTypeId)
            || TextUtils.equals(typeId, posterCollageTypeId)) {
            return "collage";
        }
        if (TextUtils.equals(typeId, stickerTypeId)) {
            return "sticker";
        }
        if (TextUtils.equals(typeId, mosaicTypeId)) {
            return "mosaic";
        }
        if (TextUtils.equals(typeId, backgroundTypeId)) {
            return "background";
        }
        if (TextUtils.equals(typeId, toolTypeId)) {
            return "tool";
        }
        return "null";
    }

    /**
     * Each single-type check calls equals on the constant, so a null typeId returns false rather
     * than throwing.
     */
    public static boolean isBorderType(String typeId) {
        return borderTypeId.equals(typeId);
    }

    /**
     * Unlike the other checks, the three PluginType collage ids are matched with contains, so any
     * id holding one of them as a substring counts as collage; only the "10" test is exact. typeId
     * must be non-null unless it equals "10", since contains is then called on it.
     */
    public static boolean isCollageType(String typeId) {
        return "10".equals(typeId) || typeId.contains(classicCollageTypeId) || typeId.contains(posterCollageTypeId) || typeId.contains(collageBackgroundTypeId);
    }

    public static boolean isClassicCollageType(String typeId) {
        return classicCollageTypeId.equals(typeId);
    }

    public static boolean isPosterCollageType(String typeId) {
        return posterCollageTypeId.equals(typeId);
    }

    public static boolean isCollageBackgroundType(String typeId) {
        return collageBackgroundTypeId.equals(typeId);
    }

    /**
     * True for exactly four ids: border, effect, font and sticker; collage, mosaic, background and
     * tool ids return false.
     */
    public static boolean isAssetType(String typeId) {
        return (borderTypeId.equals(typeId) || effectTypeId.equals(typeId) || fontTypeId.equals(typeId) || stickerTypeId.equals(typeId));
    }

    public static boolean isEffectType(String typeId) {
        return effectTypeId.equals(typeId);
    }

    public static boolean isFontType(String typeId) {
        return fontTypeId.equals(typeId);
    }

    public static boolean isStickerType(String typeId) {
        return stickerTypeId.equals(typeId);
    }
}
