/*
 * Lists installed feature packs for deletion, showing each pack's name, cover, paid marker and a
 * checkbox. Packs currently in use show an in-use label instead of the checkbox. Counting, select
 * all and deselect all skip those packs. removePackage drops the matching row and then asks
 * Store2Manager to remove the pack. getSelectedIds reports the checked packs by pack id.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.v2.Store2Manager;

import java.util.ArrayList;
import java.util.List;

public class DeleteAdapter extends BaseQuickAdapter<FeatureInternalPack, BaseViewHolder> implements SelectableAdapter {

    public DeleteAdapter(@Nullable List<FeatureInternalPack> data) {
        super(R.layout.item_delete_package_other, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeatureInternalPack item) {
        helper.setText(R.id.item_delete_package_res_title, item.getPackName());

        // 只要是付费资源就显示Paid Icon
        boolean isPaid = PaidResourceList.getInstance().isPaid(item.getPackID());
        // setGone's flag means visible, so the paid mask shows when isPaid is true and is gone
        // otherwise.
        helper.setGone(R.id.item_delete_package_res_pro_mask, isPaid);

        final ImageView imgView = helper.getView(R.id.item_delete_package_res_img);
        // The cover path is expanded into a full download url; the loading drawable stands in both
        // while loading and on failure.
        Glide.with(mContext).load(StoreUrls.buildDownloadUrl(item.getPackCover()))
                .placeholder(com.caldebex.fotorsdk.R.drawable.fotor_editor_res_cover_loading)
                .error(com.caldebex.fotorsdk.R.drawable.fotor_editor_res_cover_loading)
                .transform(new RoundedCorners(8))
                .into(imgView);

        // The checked state is reapplied from the item on every bind, so recycled rows show the
        // state of the pack they now hold.
        helper.setChecked(R.id.item_delete_package_ckb, item.isChecked());
        boolean packageInUsed = PluginManager.getInstance().isPackInUse(item.getPackID());
        // The checkbox and the in-use label are mutually exclusive: exactly one of them is visible
        // for each row.
        helper.setGone(R.id.item_delete_package_ckb, !packageInUsed);
        helper.setGone(R.id.item_delete_package_tv_use, packageInUsed);
    }

    @Override
    public void removePackage(long packageId) {
        // position stays -1 when no row matches; then nothing is removed and Store2Manager is not
        // called.
        int position = -1;
        FeatureInternalPack featureInternalPack = null;
        for (int i = 0; i < getItemCount(); i++) {
            // When the loop breaks, this holds the matched pack; without a match it holds the last
            // item, but that value goes unused because position is still -1.
            featureInternalPack = getItem(i);
            if (featureInternalPack != null && featureInternalPack.getPackID() == packageId) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            // The row is removed from the adapter first, then the same pack object is handed to
            // Store2Manager.
            remove(position);
            Store2Manager.getInstance().removePack(featureInternalPack);
        }
    }

    @Override
    public int getDataCount() {
        int count = 0;
        for (FeatureInternalPack feature : getData()) {
            if (!PluginManager.getInstance().isPackInUse(feature.getPackID())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void selectAll() {
        for (FeatureInternalPack feature : getData()) {
            if (!PluginManager.getInstance().isPackInUse(feature.getPackID())) {
                feature.setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        for (FeatureInternalPack feature : getData()) {
            if (!PluginManager.getInstance().isPackInUse(feature.getPackID())) {
                feature.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<Long> getSelectedIds() {
        ArrayList<Long> selectedIds = new ArrayList<>();
        for (FeatureInternalPack feature : getData()) {
            if (feature.isChecked()) {
                selectedIds.add(feature.getPackID());
            }
        }
        return selectedIds;
    }

    @Override
    public int getItemCountWithoutEmptyView() {
        // Subtracts the empty-view row that getItemCount includes while the list is empty.
        return getItemCount() - getEmptyViewCount();
    }
}
