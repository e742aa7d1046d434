/*
 * Lists tag search results in a load-more RecyclerView, each row showing the tag name with the
 * query highlighted and the tag's photo count. setResults replaces the list and remembers the
 * query used for highlighting, appendTags adds a further page, and clearTags empties the list. A
 * tap passes the tapped SearchTagInfo to a ResultClickListener.
 */
package com.caldebex.fotor.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.search.SearchTextHighlighter;
import com.caldebex.fotor.search.entity.SearchTagInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsResultAdapter extends LoadMoreRecycleAdapter {
    private final List<SearchTagInfo> tags = new ArrayList<>();

    private String query;

    private ResultClickListener listener;

    public SearchTagsResultAdapter(Context context, RecyclerView.LayoutManager lm) {
        super(context, lm, false);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int dataItemType) {
        if (holder instanceof TagHolder) {
            ((TagHolder) holder).bind(tags.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tags_layout, parent, false);
        return new TagHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getDataCount() {
        // Counts tag rows only.
        return tags.size();
    }

    public void appendTags(List<SearchTagInfo> items) {
        tags.addAll(items);
        // This is the start of the new block: with 20 tags and 10 appended, the list holds 30, and
        // rows 20 to 29 are reported as inserted.
        notifyItemRangeInserted(tags.size() - items.size(), items.size());
    }

    public void clearTags() {
        tags.clear();
        notifyDataSetChanged();
    }

    public void setResults(String query, List<SearchTagInfo> searchResults) {
        this.query = query;
        tags.clear();
        // A null result list leaves the adapter empty while still storing the query.
        if (searchResults != null) {
            tags.addAll(searchResults);
        }
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(ResultClickListener listener) {
        this.listener = listener;
    }

    public interface ResultClickListener {
        void onTagClicked(SearchTagInfo tag);
    }

    class TagHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        private TextView countView;
        private SearchTagInfo tag;

        TagHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            countView = (TextView) itemView.findViewById(R.id.tv_tag_count);
        }

        void bind(final SearchTagInfo tag) {
            // Skips work when the holder already shows an equal tag, so the text, highlight and
            // listener set earlier stay in place.
            if (this.tag == null || !this.tag.equals(tag)) {
                // highlightWithPrefix adds the '#' and leaves it uncolored, so the query 'cat'
                // colors only 'cat' inside '#cat'.
                nameView.setText(SearchTextHighlighter.highlightWithPrefix("#", itemView.getContext().getResources().getColor(R.color.colorControlNormal), tag.getTag(), query));
                // The photo count is turned into a string before it is formatted into the resource
                // text.
                countView.setText(itemView.getContext().getString(R.string.account_homepage_photo_numbers, tag.getPhotoCount() + ""));

                // The listener is replaced only together with the tag and captures that tag, so a
                // tap reports the tag the row shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            // The field is read at click time, so a listener set after binding
                            // still applies.
                            listener.onTagClicked(tag);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                this.tag = tag;
            }
        }
    }
}
