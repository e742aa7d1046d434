package com.caldebex.fotorsdk.widget.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose smooth scroll to a far position first jumps near it, so it never scrolls long.
 */
public class JumpScrollGridLM extends GridLayoutManager {
    /** Rows a smooth scroll may cover before it jumps. */
    static final int MAX_SMOOTH_ROWS = 10;

    public JumpScrollGridLM(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int first = findFirstVisibleItemPosition();
        // With 3 spans the limit is 30 items.
        int limit = MAX_SMOOTH_ROWS * getSpanCount();
        // With nothing visible there is no jump.
        if (first != RecyclerView.NO_POSITION && Math.abs(first - position) > limit) {
            // Jumps to within the limit of the target on the near side: from 0 toward 200 with 3
            // spans, it jumps to 170 and then scrolls smoothly the rest of the way.
            scrollToPosition(position > first ? position - limit : position + limit);
        }
        super.smoothScrollToPosition(recyclerView, state, position);
    }
}
