/*
 * Binds one store pack into a card row: sets the image's height ratio, writes the title, shows an
 * owned or update icon for packs that are not pro features, toggles the paid and new overlays,
 * then loads the thumbnail through the holder's own image helper. Ownership and installed versions
 * are read from the Store2Manager singleton at bind time.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.view.View;

import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.utils.StoreImageOptions;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;

class Store2ListCardViewHolder extends Store2ListViewHolder {
    private UilAutoFitHelper imageHelper;

    public Store2ListCardViewHolder(double heightRatio, View view) {
        super(heightRatio, view);
        this.imageHelper = new UilAutoFitHelper(StoreImageOptions.getDefaultOptions());
    }

    @Override
    void bindData(Store2ListBean item) {
        DynamicHeightCardImageView cardImageView = (DynamicHeightCardImageView) getView(R.id.item_store2_res_img);
        // Reapplied on every bind because the holder may be recycled for another item.
        cardImageView.setHeightRatio(heightRatio);

        // Pro-feature items show only the bare name; others show name, count and a localized
        // suffix, e.g. name "Film" with count 12 gives "Film · 12" followed by the suffix.
        if (item.isProFeature()) {
            setVisible(R.id.item_store2_res_installed, false);
            setText(R.id.item_store2_res_title, item.name);
        } else {
            String countSuffix = cardImageView.getResources().getString(R.string.store2_pack_resources_count);
            setText(R.id.item_store2_res_title, item.name + " · " + item.count + countSuffix);

            int iconID = R.id.item_store2_res_installed;
            boolean isPackOwned = Store2Manager.getInstance().isPackOwned(item);
            // The icon is visible only for owned packs; its drawable is the update one when the
            // pack's version is newer than what is installed (the comparison compareStatus makes).
            boolean hasUpdate = item.versionCode > Store2Manager.getInstance().getPluginService().countPackages(item.getPackId());
            setVisible(iconID, isPackOwned);
            setImageResource(iconID, hasUpdate ? R.drawable.icon_store2_pack_update : R.drawable.icon_store2_item_installed);
        }

        //付费资源的蒙层
        setVisible(R.id.item_store2_res_pro_mask, item.isPaidResource());

        imageHelper.displayImage(StoreUrls.buildDownloadUrl(item.url), cardImageView);

        // Set both ways so a recycled row does not keep the badge of a previous item.
        View newResMaskView = getView(R.id.new_resouce_icon);
        newResMaskView.setVisibility(item.isNewResouce ? View.VISIBLE : View.GONE);
    }
}
