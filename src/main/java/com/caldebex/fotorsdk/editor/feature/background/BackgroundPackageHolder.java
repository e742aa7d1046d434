/*
 * Binds one background pack row in the expandable package list. The base holder gets the data
 * first, then the row loads the pack cover from its store download URL with rounded corners. It
 * sets three overlays from shared state: a pro mask from the paid-resource list, a selected marker
 * from the pack's own flag, and a dot driven by a per-package preference flag. The holder only
 * keeps view references between binds, so every bind resets all three overlays.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.entity.BackgroundPackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandPackageHolder;
import com.caldebex.fotorsdk.expand.OnExpandClickListener;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.store.api.StoreUrls;

public class BackgroundPackageHolder extends ExpandPackageHolder {

    private ImageView coverView;
    private View proMaskView;
    private ImageView selectedView;
    private View dotView;


    public BackgroundPackageHolder(View itemView, OnExpandClickListener listener) {
        super(itemView, listener);
        coverView = itemView.findViewById(R.id.item_mosaic_package_cover);
        proMaskView = itemView.findViewById(R.id.item_mosaic_package_pro_mask);
        selectedView = itemView.findViewById(R.id.item_mosaic_package_selected);
        dotView = itemView.findViewById(R.id.item_mosaic_package_dot);
    }

    @Override
    public void bindData(ExpandData data) {
        super.bindData(data);
        // The cast means every item bound to this holder must be a BackgroundPackInfo, or bindData
        // throws ClassCastException.
        BackgroundPackInfo packInfo = (BackgroundPackInfo) data;

        selectedView.setImageResource(R.drawable.icon_background_pack_selected);
        // The placeholder and error drawables are the same, so a failed download leaves the
        // loading cover in place and no error image is shown.
        Glide.with(coverView).load(StoreUrls.buildDownloadUrl(packInfo.pkgCover))
                .placeholder(R.drawable.fotor_editor_res_cover_loading)
                .error(R.drawable.fotor_editor_res_cover_loading)
                .transform(new RoundedCorners(coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius)))
                .into(coverView);
        // The paid check uses the plugin's package id, so all packs that share a package id show
        // the same pro state.
        boolean isPro = PaidResourceList.getInstance().isPaid(packInfo.pluginRef.getPackageId());
        proMaskView.setVisibility(isPro ? View.VISIBLE : View.GONE);
        selectedView.setVisibility(packInfo.isSelected ? View.VISIBLE : View.GONE);
        // Both this flag and the paid check use the plugin package id as the key, so a pack with a
        // null pluginRef would fail here.
        boolean alreadyDownload = PreferenceUtils.isIdEnabled(coverView.getContext(), packInfo.pluginRef.getPackageId());
        boolean isBlend = (packInfo.pluginRef instanceof PluginRef.BlendPlugin);
        // The dot is shown only when the preference flag is set and the pack is not a blend plugin
        dotView.setVisibility((!alreadyDownload || isBlend) ? View.INVISIBLE : View.VISIBLE);
    }
}
