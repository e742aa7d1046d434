/*
 * Start page for tag search, putting a hot-tags header above the history rows of
 * BaseSearchRecommendedAndHistoryAdapter. setHotTags copies the tags, and each is shown with a '#'
 * in front. A tapped tag is handed to the ItemClickListener without that '#'.
 */
package com.caldebex.fotor.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.search.entity.SearchHotTagsResp;
import com.caldebex.fotorsdk.widget.FotorNoFrameTagView;
import com.caldebex.fotorsdk.widget.TagItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsDefaultAdapter extends BaseSearchRecommendedAndHistoryAdapter {
    private final List<SearchHotTagsResp.SearchHotTagsRespData> hotTags = new ArrayList<>();

    private ItemClickListener<String> tagClickListener;

    public SearchTagsDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 occurs only while hasRecommendedHeader is true; all other types go to the base
        // class.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.search_default_recommended_tags_header, parent, false);
            return new RecommendedTagsHolder(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setHotTags(List<SearchHotTagsResp.SearchHotTagsRespData> hotTags) {
        // The header flag follows the tag count, so an empty list takes the header row out of
        // getItemCount.
        hasRecommendedHeader = hotTags.size() > 0;
        this.hotTags.clear();
        this.hotTags.addAll(hotTags);
        // Only position 0 is refreshed, which is where the header sits when it is present.
        notifyItemChanged(0);
    }

    public void setOnTagClickListener(ItemClickListener<String> listener) {
        this.tagClickListener = listener;
    }

    public class RecommendedTagsHolder extends RecyclerView.ViewHolder implements TagItemClickListener {
        private FotorNoFrameTagView tagView;

        RecommendedTagsHolder(View view) {
            super(view);

            TextView titleView = (TextView) view.findViewById(R.id.tv_recommend_title);
            titleView.setText(R.string.search_hot_tag_text);

            tagView = (FotorNoFrameTagView) view.findViewById(R.id.recommend_tag_view);
            tagView.setItemClickListener(this);
            // Tags are filled once, from hotTags as they are when the holder is created; the base
            // onBindViewHolder does nothing for this holder.
            tagView.clear();
            // With no tags, the tag view is hidden rather than shown empty.
            if(hotTags != null && hotTags.size() > 0) {
                tagView.setVisibility(View.VISIBLE);
                List<String> hotTagsData = new ArrayList<String>();
                for(SearchHotTagsResp.SearchHotTagsRespData data : hotTags) {
                    hotTagsData.add("#" + data.value);
                }
                tagView.setTags(hotTagsData);
            }
            else{
                tagView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(String data) {
            if (tagClickListener != null) {
                // Removes only the first '#', the one added above, so a tag whose value is 'a#b',
                // shown as '#a#b', is reported as 'a#b'.
                String tag = data.replaceFirst("#", "");
                tagClickListener.onItemSelected(tag);
            }
        }
    }
}
