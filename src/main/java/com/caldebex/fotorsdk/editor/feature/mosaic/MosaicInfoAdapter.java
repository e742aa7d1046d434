/*
 * Builds the view holders for the mosaic tool's expandable resource list: dividers, item rows,
 * texture pack headers, recommended packs and the store entry. The list data and the choice of
 * holder type come from BasePackageAdapter. This class supplies the layouts and passes the shared
 * action listener to each holder that needs one. clearSelection walks the same data list and
 * clears the item marks, then redraws the list.
 */
package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.ExpandRecommendHolder;
import com.caldebex.fotorsdk.editor.feature.utils.SimpleResourceItemHolder;
import com.caldebex.fotorsdk.entity.MosaicPackInfo;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.BasePackageAdapter;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandPackageHolder;
import com.caldebex.fotorsdk.expand.OnExpandClickListener;
import com.caldebex.fotorsdk.expand.SimpleDivideHolder;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.store.api.StoreUrls;

/**
 * The mosaic list: the three smudge brushes, a divider, the texture packs (each opens into its
 * textures), recommended store packs and the store entry. Item taps go to the
 * {@link ExpandActionListener}; package toggles to the base adapter's package listener.
 */
public class MosaicInfoAdapter extends BasePackageAdapter {

    /**
     * Shared by every item, recommend and store holder; it may be null if it is never set, and
     * holders keep the value they received when they were created.
     */
    private ExpandActionListener actionListener;

    /** Set before the list is shown: holders take the listener when they are created. */
    public void setOnItemActionListener(ExpandActionListener listener) {
        this.actionListener = listener;
    }

    /** No brush or texture stays marked (the eraser is in use). */
    public void clearSelection() {
        for (ExpandData data : dataList) {
            // Pack entries keep their flag, because MosaicPackageHolder shows it as the pack's
            // selected mark; only non-pack entries are cleared here.
            if (!(data instanceof MosaicPackInfo)) {
                data.isSelected = false;
            }
            // Textures inside an opened pack are cleared as well; entries with no item list are
            // skipped.
            if (data.getItemList() != null) {
                for (ExpandData item : data.getItemList()) {
                    item.isSelected = false;
                }
            }
        }
        // Redraws all rows, since any of them may have lost its mark.
        notifyDataSetChanged();
    }

    @Override
    protected BaseExpandViewHolder createDivideViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_divider, parent, false);
        return new SimpleDivideHolder(view);
    }

    @Override
    protected BaseExpandViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        MosaicInfoHolder holder = new MosaicInfoHolder(parent);
        holder.setListener(actionListener);
        return holder;
    }

    @Override
    protected ExpandPackageHolder createPackageViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_package_layout, parent, false);
        // The adapter itself is the pack click listener, so tapping a pack header goes back into
        // the base adapter's expand handling.
        return new MosaicPackageHolder(view, this);
    }

    @Override
    protected BaseExpandViewHolder createRecommendViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_recommend_pack, parent, false);
        return new ExpandRecommendHolder(view, actionListener);
    }

    @Override
    protected BaseExpandViewHolder createStoreViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_store_layout, parent, false);
        // The name "mosaic" makes the store tap log "mosaic_package_list" as its item.
        MosaicStoreHolder holder = new MosaicStoreHolder(view, "mosaic");
        holder.setListener(actionListener);
        return holder;
    }

    /** A smudge brush (its icon) or a texture of a pack (its small image). */
    private static class MosaicInfoHolder extends SimpleResourceItemHolder {
        MosaicInfoHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(ExpandData data) {
            super.bindData(data);
            // Every item row must be a MosaicPackInfo.MosaicInfo, or this cast throws.
            MosaicPackInfo.MosaicInfo info = (MosaicPackInfo.MosaicInfo) data;
            // Smudge brushes use a bundled icon and are never marked as paid.
            if (info.isSmudge) {
                coverView.setImageResource(info.smudgeIcon);
                proMaskView.setVisibility(View.GONE);
            } else {
                // A texture's image location comes from its icon path and the plugin it belongs
                // to; the loading drawable is shown while it loads and if it fails.
                Uri uri = ExpandData.createImageUri(info.iconPath, info.pluginRef);
                Glide.with(coverView).load(uri)
                        .placeholder(R.drawable.fotor_editor_res_cover_loading)
                        .error(R.drawable.fotor_editor_res_cover_loading)
                        .into(coverView);
                // A texture with no plugin reference is treated as free.
                boolean paid = info.pluginRef != null
                        && PaidResourceList.getInstance().isPaid(info.pluginRef.getPackId());
                proMaskView.setVisibility(paid ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** A texture pack: its cover, the paid mark and whether it is open. */
    private static class MosaicPackageHolder extends ExpandPackageHolder {
        /**
         * Views looked up once in the constructor and reused on each bind.
         */
        private final ImageView coverView;
        private final View proMaskView;
        private final ImageView selectedView;
        private final View dotView;

        MosaicPackageHolder(View itemView, OnExpandClickListener listener) {
            super(itemView, listener);
            coverView = itemView.findViewById(R.id.item_mosaic_package_cover);
            proMaskView = itemView.findViewById(R.id.item_mosaic_package_pro_mask);
            selectedView = itemView.findViewById(R.id.item_mosaic_package_selected);
            dotView = itemView.findViewById(R.id.item_mosaic_package_dot);
        }

        @Override
        public void bindData(ExpandData data) {
            super.bindData(data);
            // Pack rows must carry MosaicPackInfo.
            MosaicPackInfo packInfo = (MosaicPackInfo) data;
            // The cover is fetched from the store's download URL built from pkgCover.
            Glide.with(coverView).load(StoreUrls.buildDownloadUrl(packInfo.pkgCover))
                    .placeholder(R.drawable.fotor_editor_res_cover_loading)
                    .error(R.drawable.fotor_editor_res_cover_loading)
                    .into(coverView);
            boolean paid = PaidResourceList.getInstance().isPaid(packInfo.getPackID());
            proMaskView.setVisibility(paid ? View.VISIBLE : View.GONE);
            selectedView.setVisibility(packInfo.isSelected ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the dot's space, so the header layout does not
            // shift when the dot goes.
            dotView.setVisibility(packInfo.showDot ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
