/*
 * A dialog-style activity that promotes the photographer programme, zooming its panel in when it
 * opens and out when it is dismissed. Close records the guide as dismissed, while back and "later"
 * record it as postponed. "Right now" also postpones, then opens the picture market through its
 * default intent and finishes at once without the zoom-out. The dismissed flag makes sure the
 * zoom-out starts at most once.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.helper.PhotographerGuideHelper;
import com.caldebex.fotorsdk.BaseDialogActivity;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhotographerGuideDialog extends BaseDialogActivity implements View.OnClickListener {

    private DynamicHeightCardImageView backgroundImage;
    private View panel;
    private View closeButton;
    private View laterButton;
    private View rightNowButton;
    /**
     * Fixed height-to-width ratio of the background card, so a card 640 wide is about 386 tall.
     */
    private final float cardRatio = 0.603125f;

    private boolean dismissed = false;

    private void dismissWithZoom() {
        // Repeated taps or back presses during the animation do not start the zoom-out again.
        if (!dismissed) {
            beginZoomOut(panel);
            dismissed = true;
        }
    }

    @Override
    public void closeDialog() {
        // Closing the dialog finishes the activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back button counts as postponing the guide, not dismissing it.
        PhotographerGuideHelper.postponeGuide(this);
        dismissWithZoom();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_guide_btn:
                // Only the close button records the guide as dismissed.
                PhotographerGuideHelper.dismissGuide(this);
                dismissWithZoom();
                break;
            case R.id.later_btn:
                PhotographerGuideHelper.postponeGuide(this);
                dismissWithZoom();
                break;
            case R.id.right_now_btn:
                // Postpones the guide before leaving, and finish skips the zoom-out animation.
                PhotographerGuideHelper.postponeGuide(this);
                Intent intent = PicMarketJumpActivity.buildDefaultIntent(this);
                startActivity(intent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_guide_dialog_layout);

        panel = findViewById(R.id.photographer_guide_panel);
        closeButton = findViewById(R.id.close_guide_btn);
        closeButton.setOnClickListener(this);
        laterButton = findViewById(R.id.later_btn);
        laterButton.setOnClickListener(this);
        rightNowButton = findViewById(R.id.right_now_btn);
        rightNowButton.setOnClickListener(this);
        backgroundImage = (DynamicHeightCardImageView) findViewById(R.id.prompt_bg);
        backgroundImage.setHeightRatio(cardRatio);
        // Starts after the panel has been bound, so the zoom-in has a view to animate.
        beginZoomIn(panel);
    }
}
