/*
 * Shows the rate-the-app dialog reached from a "like" answer. The rate button asks the
 * Application, as an AppHost, to open app rating; the later button only closes the dialog. Either
 * path runs dismissDialog once, which clears rateUsOpened and starts the zoom-out. The back key is
 * consumed, so the buttons are the only way out.
 */
package com.caldebex.fotorsdk.likeus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评价页面
 */
public class RateUsActivity extends BaseDialogActivity {

    TextView laterView;
    Button rateButton;
    View dialogView;
    /**
     * Set on the first dismissal, so the flag reset and the zoom-out happen only once.
     */
    boolean dismissed;

    private void dismissDialog() {
        if (!dismissed) {
            dismissed = true;
            RateGuideHelper.resetRateUsOpened();
            beginZoomOut(dialogView);
        }
    }

    private void bindViews() {
        laterView = (TextView) findViewById(R.id.after);
        rateButton = (Button) findViewById(R.id.go_rate);
        dialogView = findViewById(R.id.ll_rateUsDialog);
        rateButton.setOnClickListener(v -> onRateClick(v));
        laterView.setOnClickListener(v -> onLaterClick(v));
    }

    @SensorsDataInstrumented
    private void onRateClick(View v) {
        Analytics.trackEvent("rate_guide_click", "second", "rate");
        // The Application must implement AppHost; otherwise this cast throws ClassCastException.
        AppHost app = (AppHost) getApplication();
        RateGuideHelper.promptRateApp(app, RateUsActivity.this);
        dismissDialog();
        // Clearing the rated flag stops checkAndShowRateLike from prompting on later save counts.
        // The later button leaves the flag set, so the prompt can come back.
        PreferenceUtils.setEditSaveRated(RateUsActivity.this, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLaterClick(View v) {
        Analytics.trackEvent("rate_guide_click", "second", "like_later");
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void closeDialog() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us_new);
        bindViews();
        beginZoomIn(dialogView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
