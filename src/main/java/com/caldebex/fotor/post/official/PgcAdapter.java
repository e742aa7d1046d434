/*
 * Feeds a vertical list of content cards into a load-more RecyclerView and routes taps on them.
 * The items list backs getDataCount and onBindItemViewHolder. setItems fills it and addItems
 * extends it, and each call refreshes the whole list. Each card holder shows a type label, a title
 * and one image loaded through the adapter's single image loader. On tap, a card opens an
 * inspiration, topic or web page screen depending on its content type. No header holder is
 * created, and separators are drawn between cards but not after the last one.
 */
package com.caldebex.fotor.post.official;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.topic.TopicActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.inspire.group.GroupHelper;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.UilImageLoader;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PgcAdapter extends LoadMoreRecycleAdapter implements SectionSeparator.SectionSeparatorListener {

    private List<PgcDataEntity> items;
    /**
     * One loader shared by every holder this adapter creates.
     */
    private ImageLoader imageLoader;

    protected PgcAdapter(Context context, RecyclerView.LayoutManager mLayoutManager) {
        super(context, mLayoutManager, false);
        items = new ArrayList<>();
        imageLoader = new UilImageLoader(context);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerHolder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder itemHolder, int dataPosition, int dataCount) {
        PgcItemHolder holder = (PgcItemHolder) itemHolder;
        PgcDataEntity item = items.get(dataPosition);
        holder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built, so the header binding below has nothing to do.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_item_discover_vertical, parent, false);
        return new PgcItemHolder(view, imageLoader);
    }

    @Override
    public boolean shouldDrawSeparator(int position) {
        // Draws a separator after every card but the last. With 3 items, positions 0 and 1 draw
        // one and position 2 does not; with no items, none do.
        return position < items.size() - 1;
    }

    private class PgcItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageLoader imageLoader;
        private FotorTextView titleView;
        private FotorTextView descView;
        private View timeContainer;
        private DynamicHeightCardImageView imageView;

        /**
         * The entity bound last, compared in bind to skip reloading the image and read on click;
         * null until the first bind.
         */
        private PgcDataEntity item;

        public PgcItemHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            titleView = (FotorTextView) itemView.findViewById(R.id.feed_item_title);
            descView = (FotorTextView) itemView.findViewById(R.id.fotor_item_des);
            timeContainer = itemView.findViewById(R.id.feed_title_time_container);
            imageView = (DynamicHeightCardImageView) itemView.findViewById(R.id.feed_single_equal_ratio_image);
            // Sets the ratio once, at creation, so every card built by this adapter shares it.
            imageView.setHeightRatio(0.5625);
            itemView.setOnClickListener(this);
        }

        public void bind(PgcDataEntity item) {
            titleView.setText(item.getContent().getTypeDesc());
            descView.setText(item.getContent().getTitle());
            // Type 201 hides the time row and any other type shows it. Both branches are needed
            // because holders are reused across rows of different types.
            if (item.getContent().getType() == 201) {
                timeContainer.setVisibility(View.GONE);
            } else {
                timeContainer.setVisibility(View.VISIBLE);
            }
            // Reloads the image only when the holder receives a different entity object; rebinding
            // the same instance skips the request. The image URL takes priority, then the first
            // photo's medium URL. With neither, nothing is requested.
            if (this.item == null || this.item != item) {
                if (!TextUtils.isEmpty(item.getContent().getImageUrl())) {
                    imageLoader.displayImage(item.getContent().getImageUrl(), imageView);
                } else if (item.getContent().getPhotos() != null && item.getContent().getPhotos().size() > 0) {
                    imageLoader.displayImage(item.getContent().getPhotos().get(0).photoMedium, imageView);
                }
            }
            // Stored after the image check so that the check compares against the previously bound
            // entity.
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A holder not yet bound opens nothing on tap, but the click is still tracked.
            if (item != null) {
                int type = item.getContent().getType();
                if (201 == type) {
                    // Derives one photo entry from the content's photos; a null result opens
                    // nothing.
                    ContestJsonObjects.InsipiationPhotoData currentPhoto = GroupHelper.createGroupKey(this.item.getContent().getPhotos());
                    if (currentPhoto != null) {
                        Intent intent = InspirationActivity.createIntent(context, currentPhoto.share.sectionId);
                        context.startActivity(intent);
                    }
                } else if (202 == type) {
                    // The topic id and type label go in as the topic_id and topic_des extras.
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("topic_id", item.getContent().getTopicId());
                    intent.putExtra("topic_des", item.getContent().getTypeDesc());
                    context.startActivity(intent);
                } else {
                    // Any type other than 201 and 202 opens the article URL in the web view,
                    // titled with the content title.
                    Intent webIntent = new Intent(context, ShareableWebViewActivity.class);
                    webIntent.putExtra("extra_web_url", item.getContent().getArticleUrl());
                    webIntent.putExtra("extra_title", item.getContent().getTitle());
                    context.startActivity(webIntent);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Appends a page and refreshes the whole list; a null or empty page is ignored without
     * notifying.
     */
    public void addItems(List<PgcDataEntity> items) {
        if (items != null && items.size() > 0) {
            if(this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all items, but a null or empty list is ignored, so this method cannot clear
     * existing items.
     */
    public void setItems(List<PgcDataEntity> items) {
        if (items != null && items.size() > 0) {
            if(this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }
}
