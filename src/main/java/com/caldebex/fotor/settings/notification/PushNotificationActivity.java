/*
 * Shows a dialog-style screen with an image, a close button and a set button, zooming its content
 * in on creation. Close or back reports "cancel" and starts the zoom-out animation at most once,
 * guarded by hasDismissed. The set button opens notification settings through
 * NotificationPermissionHelper and reports "set". When a result with request code 22000 comes
 * back, the prompt counter is reset if notifications are now enabled and the screen finishes;
 * closeDialog also just finishes the activity.
 */
package com.caldebex.fotor.settings.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PushNotificationActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Set on the first zoom-out so repeated back presses or close taps do not restart the
     * animation.
     */
    private boolean hasDismissed = false;
    private View contentView;
    private View closeButton;
    private View setButton;

    private void zoomOutOnce() {
        if (!hasDismissed) {
            beginZoomOut(contentView);
            hasDismissed = true;
        }
    }

    @Override
    public void closeDialog() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 22000 are handled here; any other code is left to the
        // super call alone.
        if (requestCode == 22000) {
            NotificationPromptUtils.resetIfEnabled(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        reportChoice("cancel");
        zoomOutOnce();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.notification_close_btn) {
            reportChoice("cancel");
            zoomOutOnce();
        } else if (id == R.id.now_set_btn) {
            // The screen stays open here; it finishes in onActivityResult once a result with code
            // 22000 arrives.
            NotificationPermissionHelper.openSettings(this);
            reportChoice("set");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notification_activity);

        DynamicHeightCardImageView backImageView = (DynamicHeightCardImageView) findViewById(R.id.notification_image_view);
        Bitmap backBitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.system_notification_prompt_back, getTheme())).getBitmap();
        backImageView.setImageBitmap(backBitmap);
        backImageView.setHeightRatio(0.75d);

        contentView = findViewById(R.id.notification_content);
        closeButton = findViewById(R.id.notification_close_btn);
        closeButton.setOnClickListener(this);
        setButton = findViewById(R.id.now_set_btn);
        setButton.setOnClickListener(this);
        beginZoomIn(contentView);
    }

    private void reportChoice(String clickThrough) {
    }
}
