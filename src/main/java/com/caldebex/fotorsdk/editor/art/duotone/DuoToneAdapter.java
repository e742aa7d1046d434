/*
 * Binds duotone items and divider rows in a list. Each item's own getItemType chooses its layout:
 * 1 gives the duotone cell, 2 gives a divider, and any other value is left to the base adapter.
 * Cells load their icon with Glide from a URI built from the item's iconPath and plugin.
 */
package com.caldebex.fotorsdk.editor.art.duotone;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.entity.DuoTonePackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;

public class DuoToneAdapter extends ArtResourceAdapter<DuoTonePackInfo.DuoToneInfo> {

    public DuoToneAdapter() {
        super(R.layout.item_artduotone);
    }

    /**
     * Selector overlays are shown only for the selected item; BaseViewHolder.setGone hides a view
     * when its flag is false.
     */
    @Override
    protected void convert(BaseViewHolder helper, DuoTonePackInfo.DuoToneInfo item) {
        // divider rows have nothing to bind
        if (helper.getItemViewType() == 2) {
            return;
        }
        ImageView imageView = (ImageView) helper.getView(R.id.cover);
        Uri uri = ExpandData.createImageUri(item.iconPath, item.pluginRef);
        Glide.with(mContext).load(uri).into(imageView);
        helper.setGone(R.id.item_art_selector, item.isSelected);
        helper.setGone(R.id.icon_rotation, item.isSelected);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is read from the data item rather than from its position.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_artduotone, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_art_divider, parent, false);
            return new BaseViewHolder(view);
        }
        // Unknown types fall back to the base adapter's default holder.
        return super.onCreateDefViewHolder(parent, viewType);
    }

}
