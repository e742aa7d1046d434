/*
 * Shows the first rating question and routes the answer. "Like" opens RateUsActivity and "dislike"
 * opens FeedBackActivity, both through RateGuideHelper, before this dialog dismisses itself.
 * dismissDialog clears rateLikeOpened once per instance, so a later save count can show the dialog
 * again. The back key is consumed, so only the buttons close it.
 */
package com.caldebex.fotorsdk.likeus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 是否喜欢的对话框
 */
public class RateLikeActivity extends BaseDialogActivity {

    TextView laterView;
    Button rateButton;
    View dialogView;
    /**
     * Makes dismissDialog run its body once, so repeated taps reset the open flag and start the
     * zoom-out only once.
     */
    boolean dismissed = false;

    private void dismissDialog() {
        if (!dismissed) {
            dismissed = true;
            RateGuideHelper.resetRateLikeOpened();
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
        Analytics.trackEvent("rate_guide_click", "first", "like");
        // The follow-up dialog is requested before this one dismisses. RateGuideHelper ignores the
        // request if that dialog is already marked open.
        RateGuideHelper.openRateUs(RateLikeActivity.this);
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLaterClick(View v) {
        Analytics.trackEvent("rate_guide_click", "first", "dislike");
        RateGuideHelper.openFeedback(RateLikeActivity.this);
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
        setContentView(R.layout.activity_like_us_new);
        bindViews();
        beginZoomIn(dialogView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the question can't be skipped without choosing a button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
