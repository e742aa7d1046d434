package com.caldebex.fotorsdk.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the tiles of a {@link CeramicTileLayoutManager}: space between the tiles of a row and
 * under each row; with the edge included, also before the first and after the last tile of a row
 * and above the first row of tiles. Headers and footers (rows as high as their view) keep none.
 */
public class CermaicTileItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean includeEdge;

    public CermaicTileItemDecoration(int space) {
        this.space = space;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof CeramicTileLayoutManager)) {
            return;
        }
        BaseTable table = ((CeramicTileLayoutManager) parent.getLayoutManager()).getTable();
        int position = parent.getChildLayoutPosition(view);
        if (table == null || position < 0 || position >= table.childSizes.size()
                || table.getCell(position).getHeight() <= 0) {
            return;
        }
        int row = table.getRow(position);
        Span span = table.getRowSpan(row);
        int edge = includeEdge ? space : 0;
        outRect.left = position == span.start ? edge : space / 2;
        outRect.right = position == span.start + span.count - 1 ? edge : space - space / 2;
        boolean firstTileRow = row == 0 || table.getRowSpan(row - 1).height <= 0;
        outRect.top = firstTileRow ? edge : 0;
        outRect.bottom = space;
    }
}
