/*
 * Binds picker items in a list with two row types: type 1 shows a texture cover, and type 2 shows
 * a divider between packs. Other types go to the base adapter. Each item's getItemType chooses its
 * row.
 */
package com.caldebex.fotorsdk.editor.art.doubleexposure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.entity.DoubleExposurePackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;

public class DoubleExposureAdapter extends ArtResourceAdapter<DoubleExposurePackInfo.DoubleExposureInfo> {
    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_art_exposure, parent, false);
            return new BaseViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_art_divider, parent, false);
            return new BaseViewHolder(view);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleExposurePackInfo.DoubleExposureInfo item) {
        // Divider rows have no cover or selector to bind.
        if(helper.getItemViewType() == 2) {
            return;
        }
        ImageView view = helper.getView(R.id.item_art_cover);
        // Loads the small "s_" icon from the item's plugin, showing the same drawable while
        // loading and on error, and rounds its corners.
        Glide.with(view).load(ExpandData.createImageUri(item.iconPath, item.pluginRef))
                .placeholder(R.drawable.fotor_editor_res_cover_loading)
                .error(R.drawable.fotor_editor_res_cover_loading)
                .transform(new RoundedCorners(view.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius)))
                .into(view);
        // Shows the selector only on the selected item and sets it to GONE otherwise.
        helper.setGone(R.id.item_art_selector, item.isSelected);
    }
}
