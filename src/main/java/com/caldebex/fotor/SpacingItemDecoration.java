/*
 * Adds spacing around RecyclerView items. For vertical grids, each item gets half the horizontal
 * spacing on its left and right and half the vertical spacing on top and bottom, so neighbours
 * together show the full gap. Spacing and grid type are set at construction and can be changed
 * later.
 */
package com.caldebex.fotor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotor.log.LoggerFactory;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(SpacingItemDecoration.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

	private float horizontalSpacing;
	private float verticalSpacing;

	private GridDisplayType gridDisplayType;
	private int columnCount;

	public enum GridDisplayType {
		H_GRID,
		V_GRID
	}

	public SpacingItemDecoration(float horizontalSpacing, float verticalSpacing, GridDisplayType gridDisplayType, int gridColumns) {
		setSpacing(horizontalSpacing, verticalSpacing);
		setGridDisplayType(gridDisplayType, gridColumns);
	}

	/**
	 * Halves are truncated to whole pixels: a spacing of 5 gives 2 per side, so neighbouring items
	 * sit 4 apart and outer edges get 2. Position and count are only logged.
	 */
	private void applyOffsets(Rect outRect, int itemPosition, int totalItemCount) {
		int left = (int) (horizontalSpacing / 2f);
		int top  = (int) (verticalSpacing / 2f);

		// left
		outRect.left = left;
		// right
		outRect.right = left;
		// top
		outRect.top = top;
		// bottom
		outRect.bottom = top;

		LOGGER.debug("Position: " + itemPosition);
		LOGGER.debug("Left: " + outRect.left + " Top: " + outRect.top + " Right: " + outRect.right + " Bottom: " + outRect.bottom);
	}

	public void setGridDisplayType(GridDisplayType gridDisplayType, int gridColumnCount) {
		// The fields are stored before the check, so a rejected count still replaces the previous
		// values.
		this.gridDisplayType = gridDisplayType;
		this.columnCount = gridColumnCount;
		if (gridColumnCount < 1) {
			throw new IllegalArgumentException("GridColumnCount must greater than 0");
		}
	}

	public void setSpacing(float horizontalSpacing, float verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (parent.getAdapter() != null) {
			int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
			int totalItemCount = parent.getAdapter().getItemCount();
			// Only V_GRID gets offsets; H_GRID leaves outRect untouched.
			switch (gridDisplayType) {
				case V_GRID:
					applyOffsets(outRect, position, totalItemCount);
					break;

				default:
					break;
			}
		} else {
			super.getItemOffsets(outRect, view, parent, state);
		}
	}

}
