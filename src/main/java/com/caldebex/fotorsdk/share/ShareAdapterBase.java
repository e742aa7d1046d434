/*
 * RecyclerView adapter that shows a list of share executors. Each row's view type is the
 * executor's getType value. Type 3 rows get a fixed layout with a one-shot Lottie animation, and
 * every other type gets the layout the subclass supplies. Taps on a target row are passed, with
 * the holder and executor, to the listener set through setItemClickListener.
 */
package com.caldebex.fotorsdk.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

abstract class ShareAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, filled through setItems or addItem; every adapter count and type query reads
     * it.
     */
    private List<ShareExecutor> items;

    private ItemClickListener itemListener;

    public ShareAdapterBase() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The executor and holder are captured for the click listener, so a tap always reports the
        // executor this row was bound with.
        final ShareExecutor executor = items.get(position);
        if (holder instanceof ShareItemViewHolder) {
            final ShareItemViewHolder itemHolder = (ShareItemViewHolder) holder;
            itemHolder.setName(executor.getName());
            itemHolder.bindIcon(executor.getIcon(), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // set after binding still receives taps.
                    if(itemListener != null) {
                        itemListener.onItemClick(itemHolder, executor);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof SavedItemViewHolder) {
            SavedItemViewHolder savedHolder = (SavedItemViewHolder) holder;
            savedHolder.playSavedAnimation();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 3 uses item_saved_share; any other type value falls through to the subclass
        // layout.
        if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_share, parent, false);
            return new SavedItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return new ShareItemViewHolder(itemView);
        }
    }

    /**
     * 获取当前item通用的layout
     */
    @LayoutRes
    protected abstract int getItemLayoutId();

    /**
     * pos must lie between 0 and the current size, or ArrayList.add throws; the whole list is
     * redrawn afterwards.
     */
    public void addItem(int pos, ShareExecutor socialPlatform) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(pos, socialPlatform);
        notifyDataSetChanged();
    }

    class SavedItemViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView lottieView;
        /**
         * Starts true and is cleared after the first play, so one holder instance plays its
         * animation only once even when rebound.
         */
        boolean played =true;

        public SavedItemViewHolder(View itemView) {
            super(itemView);
            lottieView = (LottieAnimationView) itemView.findViewById(R.id.lottie);
        }


        public void playSavedAnimation() {
            if (played) {
                lottieView.playAnimation();
                lottieView.setAnimation("saved.json");
                played = false;
            }
        }
    }
    public void setItemClickListener(ItemClickListener listener) {
        itemListener = listener;
    }

    /**
     * A null or empty list is ignored and the current items stay, so this cannot clear the
     * adapter; otherwise the elements are copied into the adapter's own list.
     */
    public void setItems(List<ShareExecutor> data) {
        if (data != null && data.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public static interface ItemClickListener {
        void onItemClick(ShareItemViewHolder holder, ShareExecutor platform);
    }

    /**
     * A share page: it handles the taps on its targets, and may react when the user leaves
     * without sharing.
     */
    public interface ShareCardCallback extends ItemClickListener {
        /**
         * No-op default, so implementers only need onItemClick.
         */
        default void onShareCancel() {
        }
    }
}
