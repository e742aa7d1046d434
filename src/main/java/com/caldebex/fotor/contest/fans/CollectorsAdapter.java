/*
 * Binds the activity's collectors list, held by reference, into rows that show an avatar with a
 * role badge, a nickname and how long ago the user favorited the photo. It extends
 * LoadMoreRecycleAdapter, providing item views and the data count, while the base class handles
 * the footer states that the activity switches. Relative times are measured against a stored
 * reference time, which the activity sets at creation and on resume, rather than the clock at bind
 * time.
 */
package com.caldebex.fotor.contest.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.pojo.FansData;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.List;

public class CollectorsAdapter extends LoadMoreRecycleAdapter {

    /**
     * The same list the activity changes; getDataCount reads its size, so each change needs a
     * notify.
     */
    private List<FansData> fansList;

    /**
     * Reference time for the relative labels; all rows bound between updates share it, so the
     * labels stay consistent while scrolling.
     */
    private long timestamp;

    protected CollectorsAdapter(Context context, RecyclerView.LayoutManager layoutManager, List<FansData> fansList, long timestamp) {
        super(context, layoutManager, false);
        this.timestamp = timestamp;
        this.fansList = fansList;

        // Starts with the idle footer until the first load.
        showIdle();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int dataPosition, int headerPosition) {
        FansData fansData = fansList.get(dataPosition);

        ItemHolder itemHolder = (ItemHolder) holder;
        ImageLoadUtils.displayImage(fansData.getHeaderUrl(), itemHolder.avatarView);
        itemHolder.avatarView.setUserRole(fansData.getRole(), fansData.isPhotographerFlag());
        itemHolder.nameView.setText(fansData.getNickname());
        // The label is formatted from the gap between this row's favorite time and the stored
        // reference time.
        itemHolder.timeView.setText(TimeFormatUtils.formatDelayTime(context, fansData.getFavoriteTimestamp(), timestamp));
    }

    /**
     * No header is used: this bind does nothing and header creation returns null.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.contest_imagepreview_collectors_item,
                parent, false);
        return new ItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        UserRoleView avatarView;
        FotorTextView nameView;
        FotorTextView timeView;

        public ItemHolder(View itemView) {
            super(itemView);
            avatarView = (UserRoleView) itemView.findViewById(R.id.contest_imagepreview_collector_avatar);
            nameView = (FotorTextView) itemView.findViewById(R.id.contest_imagepreview_collector_name);
            timeView = (FotorTextView) itemView.findViewById(R.id.contest_imagepreview_collector_time);
        }
    }

    /**
     * This does not rebind; the caller must notify afterwards, as onResume does.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int getDataCount() {
        return fansList.size();
    }
}
