/*
 * Shows inspiration photos in a load-more RecyclerView, with group title rows placed between them.
 * appendPhotos runs each new page through GroupHelper.insertGroupTitles, passing the current last
 * row, so a title is added only where the share group changes, and then refreshes the whole list.
 * Each position maps to one of two view types: title rows use GroupHelper.TYPE_TITLE and photo
 * rows use -3. onCreateItemViewHolder inflates the layout for that type. Before every bind, the
 * adapter gives the holder its current listener.
 */
package com.caldebex.fotor.inspire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.inspire.InspirationActionListener;
import com.caldebex.fotor.inspire.group.GroupHelper;
import com.caldebex.fotor.inspire.holder.BaseInspirationHolder;
import com.caldebex.fotor.inspire.holder.ContestGroupTitleHolder;
import com.caldebex.fotor.inspire.holder.InspirationViewHolder;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class InspirationAdapter extends LoadMoreRecycleAdapter {
    private final UilAutoFitHelper autoFitHelper;
    protected List<ContestJsonObjects.InsipiationPhotoData> items;
    private InspirationActionListener listener;

    public InspirationAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        // Stable ids depend on getDataItemId giving titles an id derived separately from the photo
        // id, because a title row copies the id of the photo it heads.
        setHasStableIds(true);

        // Extra bottom padding equal to the card bottom margin, so the last card does not sit
        // against the list edge.
        setPadding(0, 0, 0, this.context.getResources().getDimensionPixelOffset(R.dimen.discovery_cardview_margin_bottom));

        // One auto-fit image helper is built here and shared by every photo holder this adapter
        // creates.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(context)).build();
        autoFitHelper = new UilAutoFitHelper(options);
        items = new ArrayList<>();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        final BaseInspirationHolder inspirationHolder = (BaseInspirationHolder) holder;
        // The listener is set before bindData on every bind, so a recycled holder always reports
        // to the adapter's current listener.
        inspirationHolder.setListener(listener);
        inspirationHolder.bindData(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // -3 is the photo row type returned by getDataItemViewType.
        if (viewType == -3) {
            final View view = LayoutInflater.from(context).inflate(R.layout.contest_inspiration_list_item, parent, false);
            viewHolder = new InspirationViewHolder(context, view, autoFitHelper);
        } else if (viewType == GroupHelper.TYPE_TITLE) {
            final View titleView = LayoutInflater.from(context).
                    inflate(R.layout.contest_inspiration_list_group_title_item, parent, false);
            viewHolder = new ContestGroupTitleHolder(context, titleView);
        }

        return viewHolder;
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
        // The count includes the synthetic title rows as well as the photos.
        return items.size();
    }

    public void appendPhotos(List<ContestJsonObjects.InsipiationPhotoData> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // The last existing row carries the share of the previous group. For example, if the list
        // ends with a photo in share A and the new page starts with A, no second A title is
        // inserted. A title row in last place works the same way because it copies its photo's
        // share.
        ContestJsonObjects.InsipiationPhotoData lastData = null;
        if (items != null && items.size() >= 1) {
            lastData = items.get(items.size() - 1);
        }
        List<ContestJsonObjects.InsipiationPhotoData> newItems =
                GroupHelper.insertGroupTitles(list, lastData);
        items.addAll(newItems);
        // The whole list is refreshed, not just the appended range.
        notifyDataSetChanged();

    }

    public List<ContestJsonObjects.InsipiationPhotoData> getItems() {
        // Callers never get null. When the list exists, they get the live list rather than a copy.
        return items == null ? new ArrayList<ContestJsonObjects.InsipiationPhotoData>() : items;
    }

    public void setListener(InspirationActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected long getDataItemId(int position) {
        ContestJsonObjects.InsipiationPhotoData instance = items.get(position);
        // Photo id 57 keeps id 57, while its title row gets the hash of "TITLE_57", so the two
        // rows have different stable ids.
        return instance.isTitle() ? ("TITLE_" + instance.id).hashCode() : instance.id;
    }

    @Override
    protected int getDataItemViewType(int position) {
        ContestJsonObjects.InsipiationPhotoData instance = items.get(position);
        return instance.isTitle() ? GroupHelper.TYPE_TITLE : -3;
    }

}
