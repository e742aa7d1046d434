/*
 * Drives a looping carousel: while roll infos exist it reports Integer.MAX_VALUE items and maps
 * each position back onto the list, binding the title and loading the photo URL through a shared
 * image helper. updateData swaps the contents of the same list and redraws.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.utils.StoreImageOptions;
import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;

import java.util.List;

public class Store2ProPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private UilAutoFitHelper imageHelper;
    private List<Store2ProResult.RollInfo> rollInfos;

    public Store2ProPollAdapter(List<Store2ProResult.RollInfo> rollInfos) {
        this.rollInfos = rollInfos;
        imageHelper = new UilAutoFitHelper(StoreImageOptions.getDefaultOptions());
    }

    @Override
    public int getItemCount() {
        // Null or empty yields zero items, so onBindViewHolder is never asked to take a modulo by
        // zero.
        return (rollInfos == null || rollInfos.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With 3 infos, position 7 maps to index 1.
        int index = position % rollInfos.size();
        Store2ProResult.RollInfo rollInfo = rollInfos.get(index);

        holder.setText(R.id.item_store2_poll_tv, rollInfo.title);
        ImageView photo = (ImageView) holder.getView(R.id.item_store2_poll_img);
        imageHelper.displayImage(rollInfo.photoUrl, photo);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store2_pro_poll, parent, false);
        return new BaseViewHolder(rootView);
    }

    public void updateData(List<Store2ProResult.RollInfo> giftInfos) {
        // Mutates the list given to the constructor, so that list must be non-null and modifiable;
        // passing that same list back here would empty it before the copy.
        this.rollInfos.clear();
        this.rollInfos.addAll(giftInfos);
        notifyDataSetChanged();
    }
}
