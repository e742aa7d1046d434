/*
 * Shows a horizontal strip of trending tags, each an image plus a #name, and tapping either part
 * opens photo search for that tag. The constructor inflates the strip and wires its RecyclerView
 * once. addToLayout then attaches the strip to a parent layout and loads the tags. One
 * UilAutoFitHelper with default options loads every tag image, and a spacing decoration sets the
 * gaps between and after items.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.entities.FeedHotTagInfo;
import com.caldebex.fotor.search.SearchPhotoResultActivity;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

class HotTagSection {
    /**
     * Used to inflate views, read dimensions and start the search screen.
     */
    private Context context;

    private HotTagAdapter adapter;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View hotTagView;
    private UilAutoFitHelper imageHelper;

    HotTagSection(Context context) {
        this.context = context;
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptions();
        imageHelper = new UilAutoFitHelper(options);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, because addToLayout supplies the layout params when it
        // attaches the view.
        hotTagView = LayoutInflater.from(context).inflate(R.layout.discover_hot_tag_layout, null);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new HotTagAdapter();
        // The title margin dimension doubles as the gap between tags.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.feed_item_title_margin_left);
        SpacingDecoration decoration = new SpacingDecoration(spacing);

        recyclerView = (RecyclerView) hotTagView.findViewById(R.id.hot_tag_recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
    }


    /**
     * An Android view can have only one parent, so this should run once unless hotTagView is first
     * removed from its old parent.
     */
    void addToLayout(LinearLayout layout, List<FeedHotTagInfo> hotTagInfoList) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(hotTagView, params);

        // The tags are copied into the adapter, so later edits to the caller's list show only
        // after another call.
        adapter.setTags(hotTagInfoList);
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing = 0;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: with 3 tags and spacing 16, positions 0 and 1 get 16 on the left, and
            // position 2 gets 16 on both sides, which closes the strip with a gap.
            int count = parent.getAdapter().getItemCount();
            int itemPosition = parent.getChildAdapterPosition(view);

            // only the last item also gets a trailing gap
            if (itemPosition < count - 1) {
                outRect.left = spacing;
            } else {
                outRect.right = outRect.left = spacing;
            }
        }
    }

    private class HotTagAdapter extends RecyclerView.Adapter {
        private List<FeedHotTagInfo> tags = new ArrayList<>();

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HotTagViewHolder viewHolder = (HotTagViewHolder) holder;
            viewHolder.bind(tags.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.discover_hot_tag_item, parent, false);
            return new HotTagViewHolder(view);
        }

        /**
         * Replaces the whole list and redraws every item. A null list would fail in addAll.
         */
        public void setTags(List<FeedHotTagInfo> tags) {
            this.tags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    private class HotTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DynamicHeightCardImageView image;
        private FotorTextView text;

        private FeedHotTagInfo tag;

        public HotTagViewHolder(View itemView) {
            super(itemView);

            image = (DynamicHeightCardImageView) itemView.findViewById(R.id.hot_tag_image_view);
            image.setOnClickListener(this);

            text = (FotorTextView) itemView.findViewById(R.id.hot_tag_text);
            text.setOnClickListener(this);
        }

        void bind(FeedHotTagInfo tag) {
            // The image is reloaded only when its URL differs from the last tag bound to this
            // holder, so rebinding the same tag skips a new request.
            if (this.tag == null || !TextUtils.equals(this.tag.getTagImgUrl(), tag.getTagImgUrl())) {
                imageHelper.displayImage(tag.getTagImgUrl(), image);
            }

            text.setText("#" + tag.getTagName());
            this.tag = tag;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The image and the text share one handler. Both open search with the tag name and the
            // search-list analytics key.
            switch (v.getId()) {
                case R.id.hot_tag_image_view:
                case R.id.hot_tag_text:
                    if (tag != null) {
                        SearchPhotoResultActivity.start(context, tag.getTagName(), ApiCommonParams.SEARCH_ANALYTICS_KEY_SEARCH_LIST);
                    }
                    break;
            }
            // The click is reported to Sensors Data analytics for every view, whatever its id.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
