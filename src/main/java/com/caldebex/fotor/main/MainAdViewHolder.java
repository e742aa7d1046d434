/*
 * Binds the home-list advertisement row from an AdItem. It shows the ad's title and a
 * center-cropped cover, picks the background from the ad's color type, and on tap hands the ad's
 * target to JumpUtils before click tracking.
 */
package com.caldebex.fotor.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MainAdViewHolder extends MainViewHolder {

    FrameLayout adLayout;
    ImageView adIcon;
    TextView adText;

    public MainAdViewHolder(View itemView) {
        super(itemView);
        adLayout = itemView.findViewById(R.id.bottom_ad_layout);
        adIcon = itemView.findViewById(R.id.bottom_ad_icon);
        adText = itemView.findViewById(R.id.bottom_ad_text);
    }

    @Override
    void bind(MainItem item) {
        // Non-ad items and ads with no advertisement return without touching any view.
        if (!(item instanceof AdItem)) {
            return;
        }

        AdItem adItem = (AdItem) item;
        if (adItem.getAdvertisement() == null) {
            return;
        }
        adText.setText(adItem.getAdvertisement().getTitle());

        Glide.with(itemView.getContext())
                .load(adItem.getAdvertisement().getCover())
                .centerCrop()
                .error(R.color.store2_image_bg)
                .placeholder(R.color.store2_image_bg)
                .into(adIcon);

        adLayout.setOnClickListener(view -> onAdClick(adItem, view));
        // A color type of 0 selects the plain background. Any other value selects the golden
        // variant.
        adLayout.setBackgroundResource(adItem.getAdvertisement().getColorType() == 0
                ? R.drawable.shape_home_item_6
                : R.drawable.shape_home_item_6_gloden);
    }

    @SensorsDataInstrumented
    private void onAdClick(AdItem adItem, View view) {
        // The cast requires the holder's context to be a FragmentActivity.
        JumpUtils.jump((FragmentActivity) itemView.getContext(), adItem.getAdvertisement().getTarget());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
