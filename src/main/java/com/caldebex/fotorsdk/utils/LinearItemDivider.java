/*
 * Spaces RecyclerView items along one axis. Every item gets the fixed offset on both sides along
 * the chosen orientation. The first item's leading edge and the last item's trailing edge get the
 * separate firstAndLast value instead.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 
 * LinearLayoutManager的Item分隔 方向取值：
 * 
 * @see {@link RecyclerView#HORIZONTAL} {@link RecyclerView#VERTICAL}
 * <br> 使用示例：<code><pre>
 * 	recyclerView.addItemDecoration(new LinearItemDivider(RecyclerView.HORIZONTAL, 10));
 * </pre></code>
 * 
 */
public class LinearItemDivider extends RecyclerView.ItemDecoration {

	private final int orientation;
	private final int offset;
	/**
	 * Outer margin at the two ends of the list. The two-argument constructor sets it to 0.
	 */
	private int firstAndLast = 0;

	public LinearItemDivider(int orientation, int offset) {
		this.orientation = orientation;
		this.offset = offset;
		this.firstAndLast = 0;
	}

	public LinearItemDivider(int orientation, int offset, int firstAndLast) {
		super();
		this.orientation = orientation;
		this.offset = offset;
		this.firstAndLast = firstAndLast;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Example with offset 10, firstAndLast 0 and three horizontal items: position 0 gets left
		// 0 and right 10, position 1 gets 10 and 10, and position 2 gets 10 and 0. Adjacent items
		// therefore sit 20 apart.
		int adapterPosition = parent.getChildAdapterPosition(view);

		// A single item gets firstAndLast on both sides. An orientation matching neither constant
		// leaves outRect unchanged.
		if (orientation == RecyclerView.HORIZONTAL) {
			outRect.left = adapterPosition == 0 ? firstAndLast : offset;
			outRect.right = adapterPosition == state.getItemCount() - 1 ? firstAndLast : offset;
		} else if (orientation == RecyclerView.VERTICAL) {
			outRect.top = adapterPosition == 0 ? firstAndLast : offset;
			outRect.bottom = adapterPosition == state.getItemCount() - 1 ? firstAndLast : offset;
		}
	}
}
