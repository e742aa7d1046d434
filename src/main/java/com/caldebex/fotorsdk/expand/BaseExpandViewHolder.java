/*
 * Base RecyclerView view holder for expandable-list rows; each subclass fills its row view from
 * one ExpandData in bindData.
 */
package com.caldebex.fotorsdk.expand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseExpandViewHolder extends RecyclerView.ViewHolder {

    public BaseExpandViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(ExpandData data);
}
