/*
 * Binds one inspiration feed card. The constructor wires the image, title, description and time
 * views and makes the whole card its own click listener, and onBindItem fills them from a
 * FeedInspireEntity. The image shows the first photo's medium-size URL. Tapping the card hands the
 * post's photo list to the presenter before the analytics click hook runs.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.InsipiationPhotoData;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.feed.FeedInspireEntity;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InspireViewHolder extends FeedBasicViewHolder<FeedInspireEntity>
		implements View.OnClickListener {
	/**
	 * The f suffix makes this float division, giving 0.5625; written as 9 / 16 it would be integer
	 * division and give 0.
	 */
	private final float aspectRatio = 9 / 16f;
	private DynamicHeightCardImageView imageView;
	private FotorTextView titleView;
	private FotorTextView descriptionView;
	private FotorTextView timeView;

	public InspireViewHolder(
			Context context, View itemView, ImageLoader imageLoader) {
		super(context, itemView, imageLoader);
		// The holder listens on its root view, so onClick picks out card taps by comparing the
		// clicked view with itemView.
		itemView.setOnClickListener(this);
		imageView = (DynamicHeightCardImageView) itemView.findViewById(R.id.feed_single_equal_ratio_image);
		imageView.setHeightRatio(aspectRatio);
		descriptionView = (FotorTextView) itemView.findViewById(R.id.fotor_item_des);
		titleView = (FotorTextView) itemView.findViewById(R.id.feed_item_title);
		timeView = (FotorTextView) itemView.findViewById(R.id.feed_item_time);
	}

	@Override
	public void onBindItem(FeedInspireEntity item, int position) {
		titleView.setText(item.getContent().getTypeDesc());
		descriptionView.setText(item.getContent().getTitle());
		timeView.setText(TimeFormatUtils.formatRelativeTime(context, item.getCreatedTime(), targetId));
		// Text fields are rewritten on every bind, but the image load is skipped when the new item
		// has the same id as the item the holder already holds, so rebinding the same post does
		// not reload its picture.
		if (this.item == null || !item.getId().equals(this.item.getId())) {
			final List<InsipiationPhotoData> photos = item.getContent().getPhotos();
			// An empty or null photo list leaves the previous image in place, matching the null
			// check in onClick.
			if (photos != null && photos.size() > 0) {
				displayImage(photos.get(0).photoMedium, imageView);
			}
		}
	}

	@Override
	public void onImpressed(FeedInspireEntity item, int position) {
		releaseEntity(item);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only card taps forward photos; the analytics call below runs for any view passed in.
		if (v == itemView) {
			final List<InsipiationPhotoData> photos = item.getContent().getPhotos();
			if (presenter != null && photos != null && photos.size() > 0) {
				presenter.onPhotosLoaded(photos);
			}
			handleItemClick(item);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void handleItemClick(FeedInspireEntity item) {

	}

	private void releaseEntity(FeedInspireEntity item) {

	}
}
