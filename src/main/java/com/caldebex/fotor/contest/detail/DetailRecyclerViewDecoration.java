/*
 * Sets the spacing around each grid cell from what ContestDetailAdapter reports for its position:
 * header, winner card, section divider or plain photo. All sizes are read once from dimension
 * resources in the constructor.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;

public class DetailRecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private int winnerMarginTop;
    private int winnerMarginBottom;
    private int winnerMarginH;
    private int sectionMarginH;
    private int sectionBelowWinnerMarginTop;
    private float spacing;
    private int halfSpacing;

    public DetailRecyclerViewDecoration(Context context) {
        Resources res = context.getResources();
        spacing = res.getDimension(R.dimen.contest_detail_photos_spacing);
        // The half spacing is truncated, so a 9px spacing gives 4 and two neighbouring cells are
        // 8px apart.
        halfSpacing = (int) (spacing / 2f);
        winnerMarginTop = res.getDimensionPixelOffset(R.dimen.contest_detail_winner_card_margin_top);
        winnerMarginBottom = res.getDimensionPixelOffset(R.dimen.contest_detail_winner_card_margin_bottom);
        winnerMarginH = res.getDimensionPixelOffset(R.dimen.contest_detail_winner_card_margin_h);
        sectionMarginH = res.getDimensionPixelOffset(R.dimen.contest_detail_section_margin_h);
        sectionBelowWinnerMarginTop = res.getDimensionPixelOffset(R.dimen.contest_detail_section_below_winner_margin_top);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            // The cast assumes the attached adapter is a ContestDetailAdapter.
            ContestDetailAdapter adapter = (ContestDetailAdapter) parent.getAdapter();
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewAdapterPosition();
            adapter.getItemCount();
            if (adapter.isHeaderPosition(position)) {
                outRect.left = 0 - halfSpacing;
                outRect.right = 0 - halfSpacing;
            } else if (adapter.isWinnerPosition(position)) {
                outRect.left = winnerMarginH;
                outRect.right = winnerMarginH;
                if (adapter.isWinnerFirstItem(position)) {
                    outRect.top = winnerMarginTop;
                }
                outRect.bottom = winnerMarginBottom;
            } else if (adapter.isDividerPosition(position)) {
                outRect.left = sectionMarginH;
                outRect.right = sectionMarginH;
                if (adapter.isWinnerRowStart(position)) {
                    outRect.top = sectionBelowWinnerMarginTop;
                } else {
                    outRect.top = halfSpacing;
                }
                outRect.bottom = halfSpacing;
            } else {
                // Half spacing on every side, so two neighbouring photos add up to one full
                // spacing.
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
                outRect.top = halfSpacing;
                outRect.bottom = halfSpacing;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
