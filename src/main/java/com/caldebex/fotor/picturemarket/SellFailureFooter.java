/*
 * Footer for a picture whose sale review failed, combining a selling-right switch, a failure
 * notice and a rules button. setup finds all the views and wires the click listeners. attachView
 * depends on those fields: it restores the switch from the entity and registers the change
 * listener last. Toggling writes the flag to the entity, swaps the failure notice with the
 * closed-sale description and notifies the listener. Clicking the failure notice opens the status
 * detail for the photo id, and the rules button opens a fixed rules page in the shareable web
 * view.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.PhotoStatusDetailActivity;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SellFailureFooter extends PicEditItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View footerView;
    private SwitchCompat saleSwitch;
    private View ruleButton;
    private View failureView;
    private View closeDesView;

    public SellFailureFooter(Context context, EditMarketPicEntity pic, EditItemListener listener) {
        super(context, pic, listener);
    }

    @Override
    void attachView(FrameLayout rootView) {
        rootView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(footerView, params);
        // Set before the listener is attached at the end of this method, so restoring the saved
        // state neither rewrites the entity nor calls onPicSelected.
        saleSwitch.setChecked(picEntity.isSellingRight());
        updateViewsVisibility(picEntity.isSellingRight());
        saleSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    void setup() {
        footerView = LayoutInflater.from(context).inflate(R.layout.edit_picture_footer_sell_failure_layout, null);
        failureView = footerView.findViewById(R.id.status_review_failure);
        failureView.setOnClickListener(this);
        ruleButton = footerView.findViewById(R.id.view_status_rule_btn);
        ruleButton.setOnClickListener(this);
        closeDesView = footerView.findViewById(R.id.sell_status_close_des_view);
        saleSwitch = (SwitchCompat) footerView.findViewById(R.id.pic_sale_switch);
    }

    /**
     * The two views are mutually exclusive: selling right on shows the failure notice, and off
     * shows the closed-sale description.
     */
    private void updateViewsVisibility(boolean sellingRight) {
        failureView.setVisibility(sellingRight ? View.VISIBLE : View.GONE);
        closeDesView.setVisibility(sellingRight ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        picEntity.setSellingRight(isChecked);
        updateViewsVisibility(isChecked);
        if (listener != null) {
            listener.onPicSelected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are told apart by identity against the fields captured in setup. Any other view is
        // only tracked.
        if (v == failureView) {
            Intent intent = PhotoStatusDetailActivity.createIntent(context, String.valueOf(picEntity.getId()));
            context.startActivity(intent);
        } else if (v == ruleButton) {
            Intent intent = new Intent(context, ShareableWebViewActivity.class);
            intent.putExtra("extra_web_url", "https://media.photo-market.example/affiliate/photographer/selling-guide.html");
            context.startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
