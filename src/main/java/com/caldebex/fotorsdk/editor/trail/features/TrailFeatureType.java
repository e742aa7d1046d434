/*
 * Lists the trail feature types, each with a numeric value and a name. parseFromName looks up a
 * type by its name.
 */
package com.caldebex.fotorsdk.editor.trail.features;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public enum TrailFeatureType {

    EFFECTS(2, "effect"),
    BORDERS(4, "frame"),
    FONTS(6, "fonts"),
    STICKERS(3, "stickers");

    private final int typeValue;
    private final String typeName;

    TrailFeatureType(int typeValue, String typeName) {
        this.typeValue = typeValue;
        this.typeName = typeName;
    }

    /**
     * Compares with TextUtils.equals, which is null-safe. Because every type name is non-null, a
     * null name returns null. For example, "frame" returns BORDERS, and an unknown name returns
     * null.
     */
    @Nullable
    public static TrailFeatureType parseFromName(String name) {
        TrailFeatureType[] values = values();
        for (TrailFeatureType value : values) {
            if (TextUtils.equals(value.getTypeName(), name))
                return value;
        }
        return null;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
