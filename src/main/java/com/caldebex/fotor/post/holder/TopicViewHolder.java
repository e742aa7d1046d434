/*
 * Binds a topic entry of the feed into a card with a 16:9 cover image, a type label, a title line
 * and a relative timestamp, and turns a tap on the card into a presenter callback. The constructor
 * looks up the views once and makes the holder the click listener of its own root view. onBindItem
 * fills the views for each entity. onClick reads the currently bound item, so a bind must happen
 * before the first click.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.InsipiationPhotoData;
import com.caldebex.fotor.post.FeedListCallback;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.feed.FeedTopicContentEntity;
import com.caldebex.fotor.post.entities.feed.FeedTopicEntity;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicViewHolder extends FeedBasicViewHolder<FeedTopicEntity> implements View.OnClickListener {

    private final float imageRatio = 0.5625f; // 16:9

    private DynamicHeightCardImageView imageView;

    private FotorTextView descText;
    private FotorTextView titleText;

    private FotorTextView timeText;

    public TopicViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
        // The root view is the only view given this listener here, which is why onClick checks for
        // itemView.
        itemView.setOnClickListener(this);
        imageView = (DynamicHeightCardImageView) itemView.findViewById(R.id.feed_single_equal_ratio_image);
        imageView.setHeightRatio(imageRatio);
        descText = (FotorTextView) itemView.findViewById(R.id.fotor_item_des);
        titleText = (FotorTextView) itemView.findViewById(R.id.feed_item_title);
        timeText = (FotorTextView) itemView.findViewById(R.id.feed_item_time);

    }

    @Override
    public void onBindItem(FeedTopicEntity entity, int position) {

        // The type description goes into the title view, and the topic's title goes into the
        // description view.
        titleText.setText(entity.getContent().getTypeDesc());
        descText.setText(entity.getContent().getTitle());

        // Relative time is measured against the adapter's last refresh time, not the clock at bind time.
        timeText.setText(TimeFormatUtils.formatRelativeTime(context, entity.getCreatedTime(), targetId));
        // Only reload the cover image when a different topic is bound
        if (item == null || !item.getId().equals(entity.getId())) {
            List<InsipiationPhotoData> photos = entity.getContent().getPhotos();
            // With an empty photo list the image view keeps what it showed before; only the first
            // photo's medium-size URL is ever used.
            if (photos.size() > 0) {
                displayImage(photos.get(0).photoMedium, imageView);
            }
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == itemView) {
            FeedTopicContentEntity content = item.getContent();
            // The callback is skipped when the presenter or the content is null, but
            // onTopicClicked still runs.
            FeedListCallback callback = this.presenter;
            if (callback != null && content != null) {
                callback.onUserFollowChanged(content.getTopicId(), content.getDesc());
            }
            onTopicClicked(item);
        }
        // Tracking runs for every click, not only for the root view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTopicClicked(FeedTopicEntity entity) {
    }

    @Override
    public void onImpressed(FeedTopicEntity item, int position) {
        clearTopic(item);
    }

    private void clearTopic(FeedTopicEntity entity) {
    }
}
