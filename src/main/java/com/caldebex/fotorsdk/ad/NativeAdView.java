/*
 * Fills a container with a native ad for one placement, showing a looping Lottie loading animation
 * until an ad is ready. load() either shows an ad that FotorAdManager already holds, or registers
 * this object as a listener, requests an ad and arms a 15 second timeout that falls back to a
 * GoArtDefaultAd. showAd accepts only the first ad it receives, cancels the timeout, builds the ad
 * layout and logs an impression. destroy() is what cancels the timeout, clears the container and
 * unregisters the listener, so it must run when the view goes away.
 */
package com.caldebex.fotorsdk.ad;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.ad.admob.AdManager;
import com.caldebex.fotorsdk.ad.admob.AdWidget;
import com.caldebex.fotorsdk.ad.admob.GoArtDefaultAd;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NativeAdView implements AdManager.AdListener {

    private ImageView iconView;
    private TextView headlineView;
    private TextView bodyView;
    private Button ctaButton;

    private AdWidget nativeAd;
    private ViewGroup container;
    private String placement;
    /**
     * Its callback ignores msg.what, so any message posted to this handler triggers the fallback;
     * timeoutMessageId is the id that removeMessages targets.
     */
    private Handler timeoutHandler;
    /**
     * Set once and never cleared, so one NativeAdView shows at most one ad; whichever of a loaded
     * ad and the timeout fallback comes second is ignored.
     */
    private boolean adShown = false;
    private final int timeoutMessageId = 10;
    private final LottieAnimationView loadingView;

    public NativeAdView(ViewGroup container, String placement) {
        this.container = container;
        this.placement = placement;

        // On timeout, fall back to the default ad
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showAd(new GoArtDefaultAd());
                return false;
            }
        });
        // Added with MATCH_PARENT FrameLayout params, so the container is expected to lay out its
        // children as a FrameLayout.
        loadingView = new LottieAnimationView(container.getContext());
        loadingView.setAnimation("ad/home/lottie_ad_dlg_loading.json");
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.addView(loadingView, params);
    }

    private void showAd(AdWidget ad) {
        if (adShown) {
            return;
        }
        adShown = true;
        // nativeAd must be set before inflateAdLayout runs, because that method reads the banner
        // and the click action from it.
        this.nativeAd = ad;
        ad.setLoading(true);
        // Cancels the pending fallback so the default ad cannot follow or replace a real one.
        timeoutHandler.removeMessages(timeoutMessageId);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // ad type 2 does not use the built-in layout
        View adView = null;
        if (ad.getAdType() != 2) {
            adView = inflateAdLayout(inflater);
        }

        headlineView.setText(ad.getHeaderText());
        bodyView.setText(ad.getContent());
        ctaButton.setText(ad.getButtonText());
        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon());
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift.
            iconView.setVisibility(View.INVISIBLE);
        }

        if (loadingView != null) {
            loadingView.pauseAnimation();
        }
        // Removes the loading view and any earlier content; the addView that follows requests the
        // layout pass.
        container.removeAllViewsInLayout();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (adView != null) {
            container.addView(adView, params);
        }
        // The impression is logged with the ad's own type and an empty source.
        FotorAdManager.getInstance().logAdView("native", ad.getAdType(), "", placement);
    }

    private void bindViews(View adView) {
        headlineView = (TextView) adView.findViewById(R.id.fotor_native_ad_headline);
        bodyView = (TextView) adView.findViewById(R.id.fotor_native_ad_body);
        ctaButton = (Button) adView.findViewById(R.id.fotor_ad_call_to_action);
        iconView = (ImageView) adView.findViewById(R.id.fotor_native_ad_icon);
    }

    /**
     * Inflated against the container so it gets suitable layout params, but not attached; showAd
     * adds it after clearing the container.
     */
    private View inflateAdLayout(LayoutInflater inflater) {
        FrameLayout adView = (FrameLayout) inflater.inflate(R.layout.fotor_native_ad_fotor, container, false);
        bindViews(adView);

        ImageView imageView = (ImageView) adView.findViewById(R.id.fotor_native_ad_image);
        // A missing banner falls back to a bundled drawable.
        if (nativeAd.getBanner() == null) {
            imageView.setImageResource(R.drawable.fotor_ad_edit_add_banners_goart);
        } else {
            imageView.setImageDrawable(nativeAd.getBanner());
        }

        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Runnable action = nativeAd.getClickAction();
                if (action != null) {
                    action.run();
                }
                // Clicks are logged with the fixed type 3 and source "fotor", whatever the ad's
                // own type.
                FotorAdManager.getInstance().logAdClick("native", 3, "fotor", placement);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return adView;
    }

    public void destroy() {
        // Removing the timeout first keeps the fallback from calling showAd on a container that is
        // being cleared.
        timeoutHandler.removeMessages(timeoutMessageId);
        if (nativeAd != null) {
            nativeAd.onShow();
        }
        container.removeAllViews();
        FotorAdManager.getInstance().removeAdmobListener(this);
    }

    public void load() {
        if (loadingView != null) {
            loadingView.playAnimation();
        }
        // An ad that is already loaded is shown at once, with no listener and no timeout.
        if (FotorAdManager.getInstance().isAdmobLoaded(placement)) {
            showAd(FotorAdManager.getInstance().getAdmobAd(placement));
        } else {
            FotorAdManager.getInstance().addAdmobListener(this);
            FotorAdManager.getInstance().loadAdmobAd(placement);
            // 15000 ms = 15 s; if no ad has been shown by then, the handler shows a
            // GoArtDefaultAd.
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessageId, 15000L);
        }
    }
}
