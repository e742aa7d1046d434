/*
 * Binds a list that mixes double-filter entries with divider rows. Each entry's own getItemType
 * picks its row layout. Filter rows load their icon from their plugin with Glide and show
 * selection markers; divider rows get no binding.
 */
package com.caldebex.fotorsdk.editor.art.doublefilters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.entity.DoubleFiltersPackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;

public class ArtDoubleFilterAdapter extends ArtResourceAdapter<DoubleFiltersPackInfo.DoubleFilters> {
    public ArtDoubleFilterAdapter() {
        super(R.layout.item_art_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleFiltersPackInfo.DoubleFilters item) {
        int itemType = helper.getItemViewType();
        // view type 2 is the divider row
        if(itemType == 2) {
            // Divider rows carry no icon or selection state, so binding stops here.
            return;
        }
        ImageView imageView = helper.getView(R.id.cover);

        Uri imageUri = ExpandData.createImageUri(item.iconPath, item.pluginRef);
        Glide.with(mContext).load(imageUri).into(imageView);
        // With this adapter library, setGone shows the view when the flag is true and hides it
        // otherwise, so the selector frame and check icon appear only on the selected item.
        helper.setGone(R.id.item_art_selector, item.isSelected);
        helper.setGone(R.id.icon_select, item.isSelected);
    }
    @Override
    protected int getDefItemViewType(int position) {
        // The type comes from the item rather than from its position, so a divider can sit
        // anywhere in the list.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 1: filter item, 2: divider
        if(viewType == 1) {
            view =  LayoutInflater.from(mContext).inflate(R.layout.item_art_filter,parent,false);
            return new BaseViewHolder(view);
        } else if(viewType == 2) {
            view =  LayoutInflater.from(mContext).inflate(R.layout.item_art_divider,parent,false);
            return new BaseViewHolder(view);
        }
        // Any other type falls back to the base layout passed in the constructor.
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
