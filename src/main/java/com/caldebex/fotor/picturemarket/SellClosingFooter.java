/*
 * Footer for a picture whose sale is closing, where the whole footer is a single clickable area.
 * setup inflates it and registers this class as its click listener. attachView mounts it
 * full-width in the root, replacing earlier children. A click opens the photo status detail screen
 * for the entity's id.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.PhotoStatusDetailActivity;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SellClosingFooter extends PicEditItem implements View.OnClickListener {

    private View footerView;

    public SellClosingFooter(Context context, EditMarketPicEntity pic, EditItemListener listener) {
        super(context, pic, listener);
    }

    @Override
    void setup() {
        footerView = LayoutInflater.from(context).inflate(R.layout.edit_picture_footer_sell_closing_layout, null);
        footerView.setOnClickListener(this);
    }

    @Override
    void attachView(FrameLayout rootView) {
        rootView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(footerView, params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only clicks on the footer itself open the detail screen. The id is converted to a string
        // because createIntent takes one. Tracking runs for any view.
        if (v == footerView) {
            Intent intent = PhotoStatusDetailActivity.createIntent(context, String.valueOf(picEntity.getId()));
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
