/*
 * Callbacks from an effect item list for clicks, long clicks (which return a boolean), drag start,
 * and moves between two positions.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface FxEffectItemListener {

    void onItemClick(View view);

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemMoved(int fromPosition, int toPosition);

    boolean onItemLongClick(int position);
}
