/*
 * Supplies the view holders for the five row kinds the base package adapter asks for: divider,
 * resource item, package, recommend and store. The item, recommend and store holders all share one
 * ExpandActionListener. Package holders instead receive this adapter as their
 * OnExpandClickListener, so package taps come back through the base adapter. Because each holder
 * takes the listener when it is created, setListener has to run before the list inflates rows, or
 * those holders keep a null listener.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.ExpandRecommendHolder;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicStoreHolder;
import com.caldebex.fotorsdk.editor.feature.utils.SimpleResourceItemHolder;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.BasePackageAdapter;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandPackageHolder;
import com.caldebex.fotorsdk.expand.SimpleDivideHolder;

public class BackgroundTextureAdapter extends BasePackageAdapter {
    /**
     * This listener is read only when a holder is created, so changing it later does not update
     * holders that already exist.
     */
    private ExpandActionListener listener;

    public void setListener(ExpandActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseExpandViewHolder createDivideViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_divider, parent, false);
        return new SimpleDivideHolder(view);
    }

    @Override
    protected BaseExpandViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        SimpleResourceItemHolder holder = new BackgroundInfoHolder(parent);
        holder.setListener(listener);
        return holder;
    }

    @Override
    protected ExpandPackageHolder createPackageViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_package_layout, parent, false);
        // Passing this adapter rather than the action listener sends package expand and collapse
        // clicks through the base adapter's own handling.
        return new BackgroundPackageHolder(view, this);
    }

    @Override
    protected BaseExpandViewHolder createRecommendViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_recommend_pack, parent, false);
        return new ExpandRecommendHolder(view, listener);
    }

    @Override
    protected BaseExpandViewHolder createStoreViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic_store_layout, parent, false);
        // The "background" string tells the shared mosaic store holder which feature it is
        // showing.
        MosaicStoreHolder holder = new MosaicStoreHolder(view, "background");
        holder.setListener(listener);
        return holder;
    }
}
