package com.caldebex.fotorsdk.collage.template;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.plugins.PluginType;

/**
 * The magazine templates: pictures placed on a designed page of a fixed size.
 */
public class PosterSFragment extends BaseVFragment {

    public PosterSFragment(CollageHost host, RatioProvider ratioProvider) {
        super(host, ratioProvider);
    }

    @Override
    public int getTitleRes() {
        return R.string.fotor_collage_magazine;
    }

    /**
     * The templates offered here come from the poster plugin packs, though the title shown reads
     * as magazine.
     */
    @Override
    protected PluginType getPluginType() {
        return PluginType.COLLAGE_TMP_POSTER;
    }
}
