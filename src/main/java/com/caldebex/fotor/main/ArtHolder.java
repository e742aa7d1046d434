/*
 * Binds one home-list row showing a title and a horizontal strip of art cards. Each bind builds a
 * fresh horizontal layout manager and ArtAdapter from the item's ArtConfig list. The adapter sizes
 * each card, loads its cover with Glide, and on tap opens the art guide screen and records
 * analytics.
 */
package com.caldebex.fotor.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.caldebex.designmobilecn.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.api.pojo.ArtConfig;
import com.caldebex.fotorsdk.editor.art.ArtGuideActivity;
import com.caldebex.fotorsdk.utils.LinearItemDivider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ArtHolder extends MainViewHolder {
    TextView titleView;
    RecyclerView artList;

    public ArtHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
        this.artList = itemView.findViewById(com.caldebex.designmobilecn.R.id.recycler_view);
    }

    @Override
    void bind(MainItem item) {
        // Any item that is not an ArtListItem is skipped, leaving the row as it was.
        if (!(item instanceof ArtListItem)) {
            return;
        }
        ArtListItem artListItem = (ArtListItem) item;

        titleView.setText(com.caldebex.designmobilecn.R.string.main_art_title);
        // The layout manager and adapter are replaced on every bind, so a recycled holder always
        // shows the current item's configs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        artList.setLayoutManager(layoutManager);

        ArtAdapter artAdapter = new ArtAdapter(com.caldebex.designmobilecn.R.layout.item_main_art_config, artListItem.getArtConfigs());
        artList.setAdapter(artAdapter);

        // Holders are recycled and bind runs many times. Without this check a new divider would be
        // added on each bind, and the spacing would grow each time.
        if (artList.getItemDecorationCount() == 0) {

            artList.addItemDecoration(new LinearItemDivider(0, SizeUtils.dp2px(6f), SizeUtils.dp2px(18f)));
        }

    }

    /**
     * Adapter for the horizontal art strip. It binds each ArtConfig to a card view inflated from
     * the given layout.
     */
    static class ArtAdapter extends BaseQuickAdapter<ArtConfig, BaseViewHolder> {

        public ArtAdapter(int layoutResId, @Nullable List<ArtConfig> data) {
            super(layoutResId, data);
        }

        /**
         * Each card is sized to 0.43 of the value from ScreenUtils.getScreenWidth(), so about two and a third cards show
         * at once if that value is the screen width.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ArtConfig item) {
            View itemView = helper.itemView;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Width is changed only when the view already has RecyclerView layout params.
            if (params != null) {
                params.width = (int) (ScreenUtils.getScreenWidth() * 0.43f);
                itemView.setLayoutParams(params);
            }

            final RoundedImageView imageView = helper.getView(com.caldebex.designmobilecn.R.id.image);
            Glide.with(mContext)
                    .load(item.getCover())
                    .error(com.caldebex.designmobilecn.R.color.fotor_ad_image_default_bg_color)
                    .placeholder(com.caldebex.designmobilecn.R.color.fotor_ad_image_default_bg_color)
                    .into(imageView);

            // The card title comes from the context-dependent getLocalClassDto result, not from
            // item.getTitle, which is used only in the analytics label.
            helper.setText(R.id.title, item.getLocalClassDto(mContext).getTitle());

            itemView.setOnClickListener(v -> openArtGuide(item, v));
        }

        /**
         * The screen is opened before the events are recorded. The event label joins title and
         * theme with an underscore, so a title "Oil" with theme "2" gives "Oil_2".
         */
        @SensorsDataInstrumented
        private void openArtGuide(ArtConfig item, View v) {
            Intent intent = ArtGuideActivity.createIntent(mContext, item.getType(), item.getTheme());
            mContext.startActivity(intent);
            Analytics.trackEvent("home_item_click", "new_feature", item.getTitle() + "_" + item.getTheme());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
