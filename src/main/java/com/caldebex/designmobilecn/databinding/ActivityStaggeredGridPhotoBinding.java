/*
 * Binds the staggered photo grid screen. The root FrameLayout holds a swipe-to-refresh layout and
 * a recycler view that loads more items. The inflate methods build the tree from
 * activity_staggered_grid_photo and pass it to bind, which requires the recycler and swipe_refresh
 * ids. The container field and the root refer to the same view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ActivityStaggeredGridPhotoBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootLayout;
	@NonNull
	public final LoadMoreRecyclerView recycler;
	/**
	 * Not looked up by id: bind fills it with the root view itself, so container and getRoot()
	 * return the same FrameLayout.
	 */
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final SwipeRefreshLayout swipeRefresh;

	private ActivityStaggeredGridPhotoBinding(@NonNull FrameLayout rootLayout,
			@NonNull LoadMoreRecyclerView recycler, @NonNull FrameLayout container,
			@NonNull SwipeRefreshLayout swipeRefresh) {
		this.rootLayout = rootLayout;
		this.recycler = recycler;
		this.container = container;
		this.swipeRefresh = swipeRefresh;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityStaggeredGridPhotoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityStaggeredGridPhotoBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                          @Nullable ViewGroup container, boolean viewAttached) {
		// attachToRoot false returns the layout root that bind needs; if viewAttached is true,
		// container must be non-null.
		View inflated = parent.inflate(R.layout.activity_staggered_grid_photo, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivityStaggeredGridPhotoBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.recycler;
			LoadMoreRecyclerView recycler = rootView.findViewById(id);
			if (recycler == null) {
				break missingId;
			}

			// This cast happens after the recycler is found but before swipe_refresh is checked. A
			// root that is not a FrameLayout throws ClassCastException here, even if swipe_refresh
			// is also missing.
			FrameLayout container = (FrameLayout) rootView;

			id = R.id.swipe_refresh;
			SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
			if (swipeRefresh == null) {
				break missingId;
			}

			// The root is passed twice, once as rootLayout and once as container, so both fields
			// alias one view.
			return new ActivityStaggeredGridPhotoBinding((FrameLayout) rootView, recycler, container, swipeRefresh);
		}
		// Reached only after a break, with id set to recycler or swipe_refresh, whichever was
		// checked and not found first.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
