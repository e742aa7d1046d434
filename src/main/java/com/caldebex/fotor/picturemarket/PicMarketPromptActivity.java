/*
 * Shows a full-screen prompt page that draws under a transparent status bar. Its close button and
 * confirm button both dismiss it with a slide-out-to-bottom animation, and every click is reported
 * to the Sensors tracker.
 */
package com.caldebex.fotor.picturemarket;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PicMarketPromptActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_market_prompt_activity);

        // 设置顶部边距
        View closeButton = findViewById(R.id.picture_prompt_close_btn);
        closeButton.setOnClickListener(this);
        // The cast assumes the close button sits in a FrameLayout. The top margin keeps the button
        // below the status bar, because the layout flags further down let content draw behind it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        closeButton.setLayoutParams(layoutParams);

        View confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 让状态栏黑色的字体显示出来
        if (sdkVersion >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set. On M and above this drops
            // LAYOUT_STABLE from the earlier call while keeping LAYOUT_FULLSCREEN and adding dark
            // status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        // Both buttons exit the same way: no enter animation for the screen beneath, and a slide
        // out to the bottom for this one.
        if (id == R.id.confirm_btn || id == R.id.picture_prompt_close_btn) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }
        // Tracking runs for every click, including ids not handled above, and it runs after finish
        // has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
