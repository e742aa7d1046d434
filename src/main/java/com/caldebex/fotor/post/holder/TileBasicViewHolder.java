/*
 * Base for tile-style feed holders: photo taps from a PhotoTileLayout are passed with the tapped
 * position to the presenter's showPhotos, and dropped while no presenter is set.
 */
package com.caldebex.fotor.post.holder;

import com.caldebex.fotor.post.PhotoTileLayout;
import com.caldebex.fotor.post.entities.ShowTypedItem;
import com.caldebex.fotor.post.entities.feed.PhotoBean;

import java.util.List;

public abstract class TileBasicViewHolder<T extends ShowTypedItem> extends FeedBasicViewHolder<T> implements PhotoTileLayout.OnPhotoClickListener {

	@Override
	public void onItemClick(List<? extends PhotoBean> photos, int position) {
		if (presenter != null) {
			presenter.showPhotos(photos, position);
		}
	}

	protected TileBasicViewHolder() {
		super(null, null, null);
	}
}
