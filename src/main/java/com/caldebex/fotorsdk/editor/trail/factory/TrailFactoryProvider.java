package com.caldebex.fotorsdk.editor.trail.factory;

import android.content.Context;

import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

public class TrailFactoryProvider {

    /**
     * Only EFFECTS yields a factory; every other type returns null. A null featureType throws
     * NullPointerException in the enum switch. The result is a raw type.
     */
    public static TrailFactory createFactory(Context context, TrailFeatureType featureType) {
        switch (featureType) {
            case EFFECTS:
                return new EffectsTrailFactory(context);
            default:
                break;
        }
        return null;
    }

}
