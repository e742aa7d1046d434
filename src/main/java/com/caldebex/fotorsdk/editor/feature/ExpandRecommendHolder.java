/*
 * Binds one store package entry in an expand list: it shows the entry's cover, loaded by Glide
 * with rounded corners, shows a badge for paid entries, and reports taps to the listener given at
 * construction.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandRecommendHolder extends BaseExpandViewHolder {

    private ImageView coverView;
    private ImageView proMaskView;

    /**
     * Replaced on each bindData, so a reused holder reports the entry bound most recently.
     */
    private Store2ListBean currentBean;

    private ExpandActionListener clickListener;

    public ExpandRecommendHolder(View itemView, ExpandActionListener clickListener) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.item_expand_recommend_cover);
        proMaskView = (ImageView) itemView.findViewById(R.id.item_expand_recommend_pro_mask);
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(ExpandData data) {
        // The data must be a Store2ListBean; any other ExpandData makes this cast throw
        // ClassCastException.
        Store2ListBean bean = (Store2ListBean) data;
        currentBean = bean;

        String coverUrl = StoreUrls.buildDownloadUrl(bean.pkgCover);
        // The same loading drawable serves as both placeholder and error image; the corner radius
        // comes from a dimension resource.
        Glide.with(coverView).
                load(coverUrl).
                placeholder(R.drawable.fotor_editor_res_cover_loading).
                error(R.drawable.fotor_editor_res_cover_loading).
                transform(new RoundedCorners(
                        coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius))).
                into(coverView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener, a tap is only tracked.
                if (null != clickListener) {
                    clickListener.onItemSelected(currentBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // GONE takes the badge out of the layout for free entries.
        proMaskView.setVisibility(bean.isPaidResource() ? View.VISIBLE : View.GONE);
    }
}
