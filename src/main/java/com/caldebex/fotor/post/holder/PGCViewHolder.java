/*
 * Binds a feed card for an article post: a fixed-ratio cover image, a type label, the article
 * title and a relative time. Tapping the card opens ShareableWebViewActivity with the article URL
 * and title as extras, once an item is bound.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.feed.FeedPGCEntity;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PGCViewHolder extends FeedBasicViewHolder<FeedPGCEntity>
		implements View.OnClickListener {
	private DynamicHeightCardImageView imageView;
	private FotorTextView titleView;
	private FotorTextView descriptionView;
	private FotorTextView timeView;

	public PGCViewHolder(Context context, View itemView, ImageLoader imageLoader) {
		super(context, itemView, imageLoader);
		// The root view is the click target and is matched by identity in onClick.
		itemView.setOnClickListener(this);
		imageView = (DynamicHeightCardImageView) itemView.findViewById(R.id.feed_single_equal_ratio_image);
		// 0.5625 is 9 / 16, the same height ratio the inspiration card uses.
		imageView.setHeightRatio(0.5625f);
		descriptionView = (FotorTextView) itemView.findViewById(R.id.fotor_item_des);
		titleView = (FotorTextView) itemView.findViewById(R.id.feed_item_title);
		timeView = (FotorTextView) itemView.findViewById(R.id.feed_item_time);

	}

	@Override
	public void onBindItem(FeedPGCEntity item, int position) {
		titleView.setText(item.getContent().getTypeDesc());
		descriptionView.setText(item.getContent().getTitle());
		timeView.setText(TimeFormatUtils.formatRelativeTime(context, item.getCreatedTime(), targetId));
		// The image reloads only when the URL differs from the last bound one; a null URL is
		// compared safely.
		if (this.item == null || !TextUtils.equals(item.getContent().getImageUrl(), this.item.getContent().getImageUrl())) {
			displayImage(item.getContent().getImageUrl(), imageView);
		}
	}

	@Override
	public void onImpressed(FeedPGCEntity item, int position) {
		releaseEntity(item);
	}

	private void releaseEntity(FeedPGCEntity item) {

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v == itemView) {
			// The item is null before the first bind, so a tap at that point starts nothing but
			// still reaches the analytics call.
			if (item != null) {
				Intent intent = new Intent(context, ShareableWebViewActivity.class);
				// The extras use plain string keys, so the web activity must read them under these
				// same names.
				intent.putExtra("extra_web_url", item.getContent().getArticleUrl());
				intent.putExtra("extra_title", item.getContent().getTitle());
				context.startActivity(intent);
			}
			handleItemClick();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void handleItemClick() {

	}
}
