/*
 * Pairs a trail feature type with a resource item id, naming which trial resource the screen
 * edits; both are fixed when it is built.
 */
package com.caldebex.fotorsdk.editor.trail;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

class TrailItem {
    private final TrailFeatureType type;
    private final int resId;

    TrailItem(@NonNull TrailFeatureType type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    int getResId() {
        return resId;
    }

    @NonNull
    TrailFeatureType getType() {
        return type;
    }
}
