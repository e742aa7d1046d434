/*
 * Welcome row that adds a banner area to the tool-button row. bind first sets up the tool buttons
 * and then picks one of three states from the BannerItem. With no banner it shows the default
 * welcome string, and a type-1 banner shows its title as plain welcome text. Any other banner
 * shows its image, title and description. A tapped banner with a target link is tracked and passed
 * to the BannerClickListener.
 */
package com.caldebex.fotor.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotor.utils.DensityUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WelcomeViewHolder extends ToolsParentHolder {

    public interface BannerClickListener {
        void onBannerClick(String imgLink);
    }

    private final FotorTextView welcomeTitle;

    private final LinearLayoutCompat bannerTextLayout;
    private final FotorTextView bannerTitle;
    private final FotorTextView bannerDesc;
    private final RoundedImageView bannerImage;
    private BannerClickListener bannerListener;
    private final UilAutoFitHelper imageHelper;

    WelcomeViewHolder(View itemView) {
        super(itemView);
        welcomeTitle = itemView.findViewById(R.id.main_welcome_welcome_title);

        bannerImage = itemView.findViewById(R.id.main_welcome_banner_image);

        bannerTextLayout = itemView.findViewById(R.id.main_welcome_banner_text_layout);
        bannerTitle = itemView.findViewById(R.id.main_welcome_banner_title);
        bannerDesc = itemView.findViewById(R.id.main_welcome_banner_desc);

        imageHelper = new UilAutoFitHelper(UilConfig.getDefaultDisplayOptions());
    }

    private void bindBanner(HomeBannerResp.HomeBannerObject banner) {
        // Hides the welcome text that showWelcomeTitle may have shown on this recycled view.
        welcomeTitle.setVisibility(View.GONE);

        // When both texts are empty the text block is hidden; otherwise it is shown and its height
        // is capped after layout.
        if(TextUtils.isEmpty(banner.title) && TextUtils.isEmpty(banner.desc)) {
            bannerTextLayout.setVisibility(View.GONE);
        } else {
            bannerTextLayout.setVisibility(View.VISIBLE);

            // One-shot layout listener: the height is known only after layout, and the listener
            // removes itself after the first pass so the check does not repeat.
            bannerTextLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A text block taller than 220 dp is clamped to 220 dp, and the description
                    // gets weight 1 so it fills the space left after the title within that fixed
                    // height.
                    if(bannerTextLayout.getHeight() > DensityUtils.dpToPx(220.0F)) {
                        ViewGroup.LayoutParams layoutParams = bannerTextLayout.getLayoutParams();
                        layoutParams.height = DensityUtils.dpToPx(220.0F);
                        bannerTextLayout.setLayoutParams(layoutParams);

                        LinearLayoutCompat.LayoutParams descLayoutParams = (LinearLayoutCompat.LayoutParams) bannerDesc.getLayoutParams();
                        descLayoutParams.weight = 1f;
                        bannerDesc.setLayoutParams(descLayoutParams);
                    }
                    bannerTextLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        bannerImage.setVisibility(View.VISIBLE);
        bannerTitle.setText(banner.title == null ? "" : banner.title);
        bannerDesc.setText(banner.desc == null ? "" : banner.desc);

        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle. With no image URI the banner's resouce field is loaded as a resource id, and
        // the same color is shown while loading and on failure.
        com.bumptech.glide.Glide.with(itemView.getContext().getApplicationContext())
                .load(TextUtils.isEmpty(banner.imgUri) ? Integer.valueOf(banner.resouce) : banner.imgUri)
                .placeholder(R.color.fotor_share_ad_loading_bg).error(R.color.fotor_share_ad_loading_bg).into(bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Banners without a target URI do nothing on tap apart from the analytics tracking
                // below; for example, id 7 is tracked as home_banner_7.
                if(!TextUtils.isEmpty(banner.targetUri)) {
                    AnalyticsTracker.trackPropertyStub("promotional_click", "item", "home_banner_" + banner.id);
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(banner.targetUri);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showWelcomeTitle(String welcomeTitleText) {
        welcomeTitle.setVisibility(View.VISIBLE);
        bannerTextLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the image's space reserved in the layout.
        bannerImage.setVisibility(View.INVISIBLE);
        welcomeTitle.setText(welcomeTitleText);
    }

    @Override
    void bind(MainItem item) {
        super.bind(item);
        HomeBannerResp.HomeBannerObject banner = ((BannerItem) item).banner;
        if(banner == null) {
            showWelcomeTitle(welcomeTitle.getResources().getString(R.string.home_welcome));
        } else if(banner.type == 1) {
            // text-only banner
            showWelcomeTitle(banner.title);
        } else {
            bindBanner(banner);
        }
    }

    WelcomeViewHolder setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerListener = bannerClickListener;
        return this;
    }
}
