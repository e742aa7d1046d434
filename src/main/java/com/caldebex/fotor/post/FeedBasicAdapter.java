/*
 * Changes the adapter's refresh so that it drops a held pending item, stamps a new refresh time
 * and redraws, so every rebind carries the new time.
 */
package com.caldebex.fotor.post;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.post.entities.ShowTypedItem;

import java.util.List;

public class FeedBasicAdapter extends FeedAdapter {

    private ShowTypedItem pendingItem;

    protected FeedBasicAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    /**
     * The field is cleared on removal, so a second refresh removes nothing more; matching uses the
     * item's equals.
     */
    private void removePendingItem() {
        if (items != null && pendingItem != null) {
            items.remove(pendingItem);
            pendingItem = null;
        }
    }

    @Override
    public void refreshData() {
        removePendingItem();
        resetRefreshTime();
        notifyDataSetChanged();
    }
}
