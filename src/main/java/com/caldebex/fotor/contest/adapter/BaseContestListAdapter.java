/*
 * Abstract RecyclerView adapter for contest lists, built on the load-more adapter. It can show an
 * optional guide row at data position 0, followed by one card per contest. The showGuide flag
 * drives getHeaderCount, getDataItemViewType, getDataCount and getDataItemId together, so every
 * data position is shifted by one while the guide is visible. Subclasses decide which card layout
 * and guide text to use, and where the guide's hidden flag is stored. Cards are bound from a
 * private copy of the contest list. Their clicks go to a ContestItemClickListener, which is passed
 * whichever contest the holder last bound.
 */
package com.caldebex.fotor.contest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdManager;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.HeaderFooterRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseContestListAdapter extends LoadMoreRecycleAdapter {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(BaseContestListAdapter.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    /**
     * Built once with the default display options and a CGEImageDisplayer. Every card binding
     * shares it.
     */
    protected final UilAutoFitHelper imageHelper;

    private ContestItemClickListener listener;

    /**
     * Starts as (1, 0, 0). This class never changes it; it only hands the object out through
     * getPageData.
     */
    private PageableData pageData = new PageableData(1, 0, 0);
    protected List<ContestJsonObjects.ContestData> items;

    /**
     * While true, the guide occupies data position 0. It is set from isGuideHidden in the
     * constructor and afterwards cleared only by the guide's close button.
     */
    protected boolean showGuide = true;

    protected LayoutInflater inflater;

    /**
     * Used as the span size for contest cards in getSpanSizeForItem, not as a RecyclerView view
     * type.
     */
    private int contentViewType = 1;

    public BaseContestListAdapter(Context context, List<ContestJsonObjects.ContestData> items, RecyclerView.LayoutManager layoutManager, ContestItemClickListener listener, int contentViewType) {
        super(context, layoutManager, false);

        this.listener = listener;
        this.contentViewType = contentViewType;

        // The caller's list is copied, so later addItems or prependItems calls never change it; a
        // null list gives an empty adapter.
        if (null != items) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }

        this.inflater = LayoutInflater.from(context);

        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context)).build();
        this.imageHelper = new UilAutoFitHelper(options);

        setHasStableIds(true);

        // Read once at construction time. A guide hidden elsewhere later does not affect an
        // adapter that already exists.
        showGuide = !isGuideHidden();
        setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.discovery_cardview_margin_bottom));
    }

    protected abstract int getLayoutResId();

    protected abstract boolean isGuideHidden();

    protected abstract void setGuideHidden(boolean value);

    /**
     * 有几个item header，就返回几，占位view不算在内
     */
    private int getHeaderCount() {
        return showGuide ? 1 : 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int realPosition, int viewType) {
        // View type -3 is a contest card and 3 is the guide. With the guide visible, real position
        // 1 binds contest 0.
        switch (viewType) {
            case -3: {
                bindContestItem(viewHolder, realPosition - getHeaderCount());
                break;
            }
            case 3: {
                bindGuideViewHolder(viewHolder, 0);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -3:
                return createContestViewHolder(parent);
            case 3:
                return createGuideViewHolder(parent);
        }

        // Only the two view types produced by getDataItemViewType are expected here; any other
        // type yields no holder.
        return null;
    }

    public void addItems(List<ContestJsonObjects.ContestData> items) {
        // Both add methods call notifyDataSetChanged, so the whole list rebinds rather than just
        // the inserted range.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void prependItems(List<ContestJsonObjects.ContestData> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public ContestJsonObjects.ContestData getItem(int location) {
        return items.get(location);
    }

    public PageableData getPageData() {
        return pageData;
    }

    public List<ContestJsonObjects.ContestData> getItems() {
        return items;
    }

    @Override
    public int getDataCount() {
        // Example: 10 contests with the guide showing gives 11; after the guide is closed it gives
        // 10.
        return items.size() + getHeaderCount();
    }

    @Override
    protected long getDataItemId(int realPosition) {
        // The guide row gets a fixed constant id; each card uses its contest id. Example: with the
        // guide visible, real position 3 returns the id of contest 2.
        return showGuide && realPosition == 0 ? 68174556 : getItem(realPosition - getHeaderCount()).id;
    }

    public boolean isGuideItem(int position) {
        return -3 == getDataItemViewType(position);
    }

    @Override
    protected int getSpanSizeForItem(int position, int realPosition) {
        // Cards span contentViewType columns; rows for which isGuideItem is true keep the parent's
        // default span.
        int defaultSpanSize = super.getSpanSizeForItem(position, realPosition);

        boolean isGuideItem = isGuideItem(realPosition);
        return isGuideItem ? defaultSpanSize : contentViewType;
    }

    @Override
    protected int getDataItemViewType(int position) {
        // With the guide visible, position 0 is type 3 and every later position is -3; without it,
        // every position is -3.
        return showGuide ? (position == 0 ? 3 : -3) : -3;
    }

    public void bindContestItem(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ContestListHolder holder = (ContestListHolder) viewHolder;
        final ContestJsonObjects.ContestData data = getItem(position);
        // Contests whose state equals the ad manager's request tag show only their detail banner;
        // the text views and the bottom bar are hidden.
        if (data.state == PixbeAdManager.getInstance().getRequestTag()) {
            imageHelper.displayImage(data.detailBanner, holder.imageView);
            if (holder.bottomLayout != null) {
                holder.bottomLayout.setVisibility(View.GONE);
            }
            if (holder.inactiveMask != null) {
                holder.inactiveMask.setVisibility(View.INVISIBLE);
            }
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.dateView.setVisibility(View.INVISIBLE);
            holder.unitView.setVisibility(View.INVISIBLE);
            holder.rewardTitleView.setVisibility(View.INVISIBLE);
            holder.rewardView.setVisibility(View.INVISIBLE);
        } else {
            String dateStr;
            boolean isActive;
            // Holders are recycled, so every view hidden by the banner-only branch must be made
            // visible again here.
            if (holder.bottomLayout != null) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }
            if (holder.inactiveMask != null) {
                holder.inactiveMask.setVisibility(View.VISIBLE);
            }
            holder.titleView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.unitView.setVisibility(View.VISIBLE);
            holder.rewardTitleView.setVisibility(View.VISIBLE);
            holder.rewardView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.contestName.toUpperCase(Locale.ENGLISH));
            // Checked in this order: in progress shows the formatted end date, then awaiting
            // awarding, then paused; all three count as active. Anything else shows the ended text
            // and is treated as inactive.
            if (data.isInProgress()) {
                dateStr = context.getString(R.string.contest_end_date, ContestDateUtils.formatShortDate(data.endTime));
                isActive = true;
            } else if (data.isWaitForAwarding()) {
                dateStr = context.getString(R.string.contest_status_in_review);
                isActive = true;
            } else if (data.isPause()) {
                dateStr = context.getString(R.string.contest_status_pause);
                isActive = true;
            } else {
                dateStr = context.getString(R.string.contest_ended);
                isActive = false;
            }
            holder.dateView.setText(dateStr);
            // Inactive contests show the mask, and their unit, reward and title views are put in
            // the selected state, presumably so the layout can style them differently.
            holder.inactiveMask.setVisibility(isActive ? View.INVISIBLE : View.VISIBLE);
            holder.unitView.setSelected(!isActive);
            holder.rewardView.setSelected(!isActive);
            holder.titleView.setSelected(!isActive);

            holder.unitView.setText(context.getString(R.string.contest_unit_by, data.unit));
            holder.photoNumView.setText(context.getString(R.string.contest_list_photo_num, data.totalPhotoCount));
            holder.rewardView.setText(data.reward);

            // The banner loads only when the holder is new or its previous contest had a different
            // banner URL. Rebinding the same contest therefore does not flash the image.
            if (holder.data == null || !TextUtils.equals(holder.data.contestBanner, data.contestBanner)) {
                ImageLoader.getInstance();
                imageHelper.displayImage(data.contestBanner, holder.imageView);
            }
        }

        // Stored after binding, so the banner check above compares against the previously bound
        // contest. The click handler also reads this field.
        holder.data = data;
    }

    public void bindGuideViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The guide's content is set once in createGuideViewHolder, so binding only logs.
        logger.debug("onBindGuideViewHolder:viewHolder = [" + viewHolder + "], position = [" + position + "]");
    }

    protected abstract int getGuideTextResId();

    public RecyclerView.ViewHolder createContestViewHolder(ViewGroup parent) {
        View v = inflater.inflate(getLayoutResId(), parent, false);
        final ContestListHolder holder = new ContestListHolder(v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads holder.data when the click happens, so the listener receives the contest
                // currently bound to the recycled holder.
                listener.onItemClick(holder.data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;
    }

    public RecyclerView.ViewHolder createGuideViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.contest_home_list_guide_item, parent, false);
        ContestGuideHolder holder = new ContestGuideHolder(view);
        holder.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The hidden flag is persisted through the subclass first, then showGuide is
                // cleared so that counts, types and ids drop the guide row before
                // notifyItemRemoved(0) tells the RecyclerView.
                setGuideHidden(true);
                showGuide = false;
                notifyItemRemoved(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The guide text view is optional in the layout; its text comes from the subclass's
        // getGuideTextResId.
        View textView = holder.itemView.findViewById(R.id.tvTips);
        if (textView != null && textView instanceof TextView) {
            ((TextView) textView).setText(getGuideTextResId());
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header is a blank placeholder view; onBindHeaderViewHolder has nothing to fill in.
        final View headerView = inflater.inflate(R.layout.view_header_placeholder, parent, false);
        return new HeaderFooterRecycleAdapter.BlankViewHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void setItems(List<ContestJsonObjects.ContestData> items) {
        // Replaces the list with a fresh copy and rebinds everything; the guide row and showGuide
        // are left unchanged.
        this.items = new ArrayList<>(items);

        notifyDataSetChanged();
    }

    public interface ContestItemClickListener {
        void onItemClick(ContestJsonObjects.ContestData data);
    }
}
