/*
 * Shows one splash ad image with a skip label and counts down one second at a time while the
 * screen is resumed. It reports to a GuideCallback when the countdown runs out, the skip label is
 * tapped, or the image is tapped. The countdown runs on a Handler: each ON_RESUME posts a message
 * one second later carrying countDown - 1, and handleMessage stores that value and posts the next
 * tick until it reaches 0. ON_PAUSE drops the pending tick, and ON_DESTROY also clears the
 * callback and skip view, after which ticks do nothing. Impression and click events go to
 * AnalyticsTracker.
 */
package com.caldebex.fotor.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.api.pojo.SplashAdInfo;
import com.caldebex.fotor.guide.GuideCallback;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashAdAdapter implements LifecycleObserver, Handler.Callback, View.OnClickListener {
    private final Handler handler;
    private final SplashAdInfo adInfo;

    private final int MSG_COUNTDOWN = 1;
    private final LoggerFactory.Logger logger = LoggerFactory.create("SplashAdAdapter", LoggerFactory.LoggerType.CONSOLE);

    private GuideCallback listener;

    private int countDown;

    private TextView skipView;

    public SplashAdAdapter(ImageView welcomeAd, TextView welcomeSkip, @NonNull SplashAdInfo info, GuideCallback callback) {
        this.listener = callback;
        this.skipView = welcomeSkip;
        this.adInfo = info;
        // countDown holds the seconds left, as shown on the skip label.
        countDown = info.getCountDown();
        logger.debug("currentDown = " + countDown);
        logger.debug(info.id + "", info.getCover());
        // The Handler uses this adapter as its Callback, so every tick arrives in handleMessage.
        handler = new Handler(this);
        UilAutoFitHelper helper = new UilAutoFitHelper(UilConfig.getDefaultDisplayOptions());
        String path = info.getCover();
        helper.displayImage(path, welcomeAd);
        updateSkipText();

        welcomeSkip.setOnClickListener(this);
        welcomeAd.setOnClickListener(this);

        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", "splash_ad");
        params.put("action_type", "impression");
        params.put("ad_name", info.title);
        params.put("", info.id);
        // The impression event is sent once, when the adapter is built.
        AnalyticsTracker.trackEventWithParams(welcomeAd.getContext(), "fotor_mobil$ad$fotor_ad", params);
    }

    private void updateSkipText() {
        if (skipView != null) {
            String text = skipView.getResources().getString(R.string.string_skip);
            text = String.format(Locale.getDefault(), "", text, countDown);
            skipView.setText(text);
        }
    }

    /**
     * These lifecycle methods run only after this observer is added to a Lifecycle. Pausing drops
     * the pending tick, and the next resume continues from the current countDown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pause() {
        handler.removeMessages(MSG_COUNTDOWN);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        // With countDown 3, this posts 2 after one second, then 1, then 0, which ends the ad about
        // three seconds after resume.
        Message msg = handler.obtainMessage(MSG_COUNTDOWN, countDown - 1, MSG_COUNTDOWN);
        handler.sendMessageDelayed(msg, 1000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stop() {
        logger.debug("stop----");
        handler.removeMessages(MSG_COUNTDOWN);
        listener = null;
        skipView = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_COUNTDOWN) {
            // A null skipView means stop has run, so late ticks are ignored.
            if (skipView != null) {
                countDown = msg.arg1;
                // Reaching 0 reports a skip and posts no further tick, which ends the countdown.
                if (countDown == 0) {
                    if (listener != null) {
                        listener.onGuideSkipped(true);
                    }
                    return true;
                }
                updateSkipText();
                resume();
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The countdown is cancelled first so that a tick cannot also report a skip after the
        // click.
        handler.removeMessages(MSG_COUNTDOWN);
        if (v.getId() == R.id.welcome_skip) {
            if (listener != null) {
                listener.onGuideSkipped(true);
                AnalyticsTracker.trackPropertyStub("promotional_skip", "item", "launch_" + adInfo.id);
            }
        } else if (v.getId() == R.id.welcome_ad) {
            // A tap on the image hands the ad's jumpUrl to the callback and records a click event.
            // Nothing happens once stop has cleared the listener.
            if (listener != null) {
                listener.onGuideMessage(adInfo.jumpUrl);

                Map<String, Object> params = new HashMap<>();
                params.put("ad_type", "splash_ad");
                params.put("action_type", "click");
                params.put("ad_name", adInfo.title);
                AnalyticsTracker.trackEventWithParams(v.getContext(), "fotor_mobil$ad$fotor_ad", params);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
