/*
 * Border effect whose script is a format template taken from EffectInfo. The thickness for the
 * requested asset level is filled into that template. Three thickness values are stored, one each
 * for the SMALL, MEDIUM and ORIGINAL levels.
 */
package com.caldebex.fotorsdk.entity;

import com.caldebex.fotorsdk.filter.AssetsLevel;

import java.util.Locale;

public class BorderInfo extends EffectInfo {

    private static final String THICKNESS_KEY = "thickness";

    private float thumbnailThickness;
    private float originalThickness;
    private float mediumThickness;

    public float getMediumThickness() {
        return mediumThickness;
    }

    public void setMediumThickness(float mediumThickness) {
        this.mediumThickness = mediumThickness;
    }

    public float getOriginalThickness() {
        return originalThickness;
    }

    public void setOriginalThickness(float originalThickness) {
        this.originalThickness = originalThickness;
    }

    public float getThumbnailThickness() {
        return thumbnailThickness;
    }

    public void setThumbnailThickness(float thumbnailThickness) {
        this.thumbnailThickness = thumbnailThickness;
    }

    @Override
    public String getEffectScript(AssetsLevel level) {
        // A negative id returns null instead of a script.
        if (getId() >= 0) {
            // This must call the parent's no-argument method: this class's own override would call
            // back into this method and recurse without end.
            String water = super.getEffectScript();
            float thickness = getThickness(level);
            // Locale.ENGLISH keeps the decimal separator a dot. For example, a %f placeholder with
            // 2.5 gives "2.500000" whatever the device locale is.
            return String.format(Locale.ENGLISH, water, thickness);
        }
        return null;
    }

    @Override
    public String getEffectScript() {
        // With no level given, the original-size thickness is used.
        return getEffectScript(AssetsLevel.ORIGINAL);
    }

    protected float getThickness(AssetsLevel level) {
        // Any level that no case below matches leaves the thickness at 0.
        float thickness = 0;
        switch (level) {
            case ORIGINAL:
                thickness = originalThickness;
                break;
            case MEDIUM:
                thickness = mediumThickness;
                break;
            case SMALL:
                thickness = thumbnailThickness;
                break;
        }
        return thickness;
    }
}
