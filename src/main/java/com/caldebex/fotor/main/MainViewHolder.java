/*
 * Base holder for the home list: the adapter creates one subclass per view type and calls bind
 * with each item.
 */
package com.caldebex.fotor.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MainViewHolder extends RecyclerView.ViewHolder {

    public MainViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(MainItem item);

}
