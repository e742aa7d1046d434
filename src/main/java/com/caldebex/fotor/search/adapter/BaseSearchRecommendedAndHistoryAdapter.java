/*
 * Lays out a search start page as one list: an optional recommended header at the top, a
 * delete-all header whenever there is history, then one row per history keyword. Subclasses create
 * the recommended header for view type 0 and set hasRecommendedHeader; this class creates the
 * other rows. Taps on rows and buttons go to one AdapterKeywordListener, and each click is also
 * reported to SensorsDataAutoTrackHelper.
 */
package com.caldebex.fotor.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索默认展示页面的基础适配器：推荐头部、清空历史头部与历史记录
 */
public class BaseSearchRecommendedAndHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Set by subclasses; it shifts every view type and every history index by one.
     */
    boolean hasRecommendedHeader = false;

    private final List<String> history = new ArrayList<>();
    /**
     * True exactly when the history is non-empty, kept in step by setHistory.
     */
    private boolean hasDeleteAllHeader = false;

    AdapterKeywordListener listener;

    BaseSearchRecommendedAndHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With the recommended header, the delete-all header and 3 keywords, this gives 5.
        return (hasRecommendedHeader ? 1 : 0) + history.size() + (hasDeleteAllHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position as if the recommended header were always present: type 0
        // is that header, 1 the delete-all header, and 2 or more a history row. Without the
        // recommended header, position 0 gets type 1.
        return position + (hasRecommendedHeader ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryHolder) {
            // Turns the list position into a history index: with both headers, position 2 maps to
            // keyword 0, and with only the delete-all header, position 1 does.
            position = position - (hasRecommendedHeader ? 1 : 0) - (hasDeleteAllHeader ? 1 : 0);
            ((HistoryHolder) holder).bind(history.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than the delete-all header becomes a history row, so subclasses must
        // handle type 0 before calling this.
        if (viewType == HEADER_DELETE_ALL) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_history_delete_all, parent, false);
            return new DeleteAllHeaderHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_history_normal, parent, false);
            return new HistoryHolder(itemView);
        }
    }

    public void setHistory(List<String> histories) {
        history.clear();
        history.addAll(histories);
        // An empty history also removes the delete-all header, so no header offers to delete
        // nothing.
        hasDeleteAllHeader = history.size() > 0;
        notifyDataSetChanged();
    }

    public void setOnHistoryActionListener(AdapterKeywordListener listener) {
        this.listener = listener;
    }

    public interface AdapterKeywordListener {
        void onDeleteAllClicked();
        void onHistoryClicked(String content);
        void onHistoryDeleted(String content);
    }

    public class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private View deleteButton;

        private String keyword;

        HistoryHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_history);
            deleteButton = itemView.findViewById(R.id.ib_delete);
        }

        void bind(String keyword) {
            this.keyword = keyword;
            textView.setText(keyword);
            // Listeners are set again on each bind, and the handler reads the keyword field, so a
            // reused holder reports the keyword it was bound to last.
            itemView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Without a listener the click is only tracked.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The delete button and the rest of the row share this handler and are told apart by
            // the clicked view.
            if (v == deleteButton) {
                listener.onHistoryDeleted(keyword);
            }
            else {
                listener.onHistoryClicked(keyword);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public class DeleteAllHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView deleteAllView;

        DeleteAllHeaderHolder(View itemView) {
            super(itemView);
            deleteAllView = (TextView) itemView.findViewById(R.id.tv_delete_all);
            deleteAllView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onDeleteAllClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface ItemClickListener<T> {
        void onItemSelected(T data);
    }

    /**
     * Same value as the delete-all header's view type from getItemViewType.
     */
    private static final int HEADER_DELETE_ALL = 1;
}
