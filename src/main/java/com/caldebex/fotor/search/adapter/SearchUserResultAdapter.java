/*
 * Lists users found by a search in a load-more RecyclerView. setSearchResults replaces the list
 * and remembers the query, addItems appends a further page, and clearItems empties the list. Every
 * change redraws the whole list. Each UserHolder shows one user, with the name's query matches
 * highlighted plus the avatar and role badge. It passes row clicks to the ItemClickListener and
 * then reports them to analytics.
 */
package com.caldebex.fotor.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.ItemSearchUserLayoutBinding;
import com.caldebex.fotor.search.SearchTextHighlighter;
import com.caldebex.fotor.search.entity.SearchUserInfo;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a search found, their names highlighted with the query.
 */
public class SearchUserResultAdapter extends LoadMoreRecycleAdapter {
    /**
     * Positions passed to onBindItemViewHolder index straight into this list, and getDataCount
     * reports its size to the base adapter.
     */
    private final List<SearchUserInfo> users = new ArrayList<>();

    /**
     * Kept across addItems, so later pages are highlighted with the query of the last
     * setSearchResults call. It is null before the first call.
     */
    private String query;

    private ItemClickListener listener;

    public SearchUserResultAdapter(Context context, RecyclerView.LayoutManager lm) {
        super(context, lm, false);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int dataItemType) {
        // Holders of any other type are left unbound.
        if (holder instanceof UserHolder) {
            ((UserHolder) holder).bind(users.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        return new UserHolder(ItemSearchUserLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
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
        return users.size();
    }

    /**
     * Unlike setSearchResults, this does not accept a null list, because addAll throws on it.
     */
    public void addItems(List<SearchUserInfo> items) {
        users.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        users.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends, so a new query never shows rows from the previous one. A null
     * list leaves the adapter empty.
     */
    public void setSearchResults(String query, List<SearchUserInfo> results) {
        this.query = query;
        users.clear();
        if (results != null) {
            users.addAll(results);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onUserClick(SearchUserInfo user);
    }

    class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemSearchUserLayoutBinding binding;
        private SearchUserInfo user;

        UserHolder(ItemSearchUserLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The secondary info line is hidden on every user row in this adapter.
            binding.info.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        void bind(SearchUserInfo user) {
            this.user = user;
            // Matches of the current query in the nickname are drawn in colorControlNormal.
            binding.name.setText(SearchTextHighlighter.highlight(itemView.getContext().getResources().getColor(R.color.colorControlNormal), user.getNickName(), query));
            ImageLoadUtils.displayImage(user.getHeaderUrl(), binding.avatar);
            // The badge uses the same role and photographer pair that UserRoleView takes
            // elsewhere.
            binding.avatar.setUserRole(user.getRole(), user.isPhotographerFlag());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // user is the one last bound, so a recycled holder reports the user it currently
            // shows.
            if (listener != null) {
                listener.onUserClick(user);
            }
            // Analytics records the click after the listener has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
