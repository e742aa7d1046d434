/*
 * Base for share pages that show a native ad under views built by a subclass. The launch source
 * arrives with the arguments, and onViewCreated lets the subclass build its views before an ad is
 * loaded into the ad container. The ad is destroyed when the view is torn down or when hideAd is
 * called.
 */
package com.caldebex.fotorsdk.share;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.ad.NativeAdView;

abstract class AdShareFragment extends BaseFragment {

    protected String launchBy;

    private FrameLayout adContainer;
    private NativeAdView adManager;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // launchBy is read here, when the arguments are set, so arguments must be set before
            // the view is created or the ad gets a null launch source.
            this.launchBy = args.getString("extra_launch_by");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclass views are set up first, then the ad container is looked up in the same view.
        initViews(view, savedInstanceState);

        adContainer = view.findViewById(R.id.fotor_share_ad_container);
        adManager = new NativeAdView(adContainer, launchBy);
        adManager.load();
    }

    protected void hideAd() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onShareCancel() {

    }

    protected abstract void initViews(View view, @Nullable Bundle savedInstanceState);
}
