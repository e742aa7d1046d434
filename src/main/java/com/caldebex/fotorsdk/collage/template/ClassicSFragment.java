/*
 * Picker page for the classic template packs. Polygon templates take their ratio from the ratio
 * provider's current mode, while every other layout type keeps its own ratio.
 */
package com.caldebex.fotorsdk.collage.template;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.plugins.PluginType;

/**
 * The classic templates: cells on a board whose ratio the picker's ratio button sets.
 */
public class ClassicSFragment extends BaseVFragment {

    public ClassicSFragment(CollageHost host, RatioProvider ratioProvider) {
        super(host, ratioProvider);
    }

    @Override
    public int getTitleRes() {
        return R.string.fotor_collage_template;
    }

    @Override
    protected PluginType getPluginType() {
        return PluginType.COLLAGE_TMP_CLASSIC;
    }

    @Override
    protected float getTemplateRatio(Template template) {
        // Only polygon layouts follow the picker's ratio.
        if (template.getType() == Template.LayoutType.Polygon) {
            return ratioProvider.getRatio().getMode().getRatio();
        }
        return template.getRatio();
    }

    /**
     * This page always offers the ratio control.
     */
    public boolean isRatioEnabled() {
        return true;
    }

    public void refreshRatio() {
        // Redrawing is enough, because the thumbnail cache key includes the ratio that
        // getTemplateRatio now returns.
        refreshThumbnails();
    }
}
