/*
 * Binds a social message row that shows the message title; tapping the row calls the presenter's
 * onLoadComplete when a presenter is attached.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.SocialMsg;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SocialMsgViewHolder extends FeedBasicViewHolder<SocialMsg> {
	private FotorTextView messageView;

	public SocialMsgViewHolder(Context context, View itemView, ImageLoader imageLoader) {
		super(context, itemView, imageLoader);
		messageView = (FotorTextView) itemView.findViewById(R.id.social_msg_view);
	}

	@Override
	public void onBindItem(SocialMsg item, int position) {
		messageView.setText(item.getMsgTitle());
		// Each bind installs a new listener that replaces the previous one; it reads presenter
		// when the row is tapped, not when the row is bound.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (presenter != null) {
					presenter.onLoadComplete();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onImpressed(SocialMsg item, int position) {

	}
}
