/*
 * Shows the feedback dialog that RateGuideHelper.openFeedback launches. One button starts email
 * feedback and the other closes the dialog. Both paths reach dismissDialog, which runs once per
 * instance. It clears RateGuideHelper's feedbackOpened flag so the dialog can open again, then
 * starts the zoom-out. The back key is consumed, so the buttons are the only way out.
 */
package com.caldebex.fotorsdk.likeus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;

/**
 * 反馈页面
 */

public class FeedBackActivity extends BaseDialogActivity {

    TextView laterView;
    Button rateButton;
    View dialogView;
    /**
     * Guards dismissDialog so a second tap can't reset the flag or start the zoom-out again.
     */
    boolean dismissed;

    private void dismissDialog() {
        if (!dismissed) {
            dismissed = true;
            RateGuideHelper.resetFeedbackOpened();
            beginZoomOut(dialogView);
        }
    }

    private void sendFeedback() {
        // Clearing the edit-save rated flag stops RateGuideHelper.checkAndShowRateLike from
        // prompting again, because that check needs the flag set. A RATE_US action stamped with
        // the current time is recorded next.
        PreferenceUtils.setEditSaveRated(this, false);
        PreferenceUtils.setRateUsAction(this,
                new PreferenceUtils.RateUsAction(PreferenceUtils.RateUsAction.ActionType.RATE_US, new Date(System.currentTimeMillis())));
        Utils.feedbackByEmail(FeedBackActivity.this, true);
        // This Intent is never started; it only checks whether any app handles mailto: links.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        emailIntent.setData(Uri.parse("mailto:"));
        // The dialog is dismissed only when an email app exists; otherwise it stays open after
        // feedback is sent.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            dismissDialog();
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
        sendFeedback();
        Analytics.trackEvent("rate_guide_click", "second", "feedback");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLaterClick(View v) {
        dismissDialog();
        Analytics.trackEvent("rate_guide_click", "second", "dislike_later");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void closeDialog() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 1000 with RESULT_OK, email feedback goes out through the
            // one-argument feedbackByEmail and the screen finishes. Other codes or results do
            // nothing here.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    Utils.feedbackByEmail(FeedBackActivity.this);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_dialog);
        bindViews();
        beginZoomIn(dialogView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog can only be left through its
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
