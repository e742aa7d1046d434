/*
 * Renders the quick-upload contest list in a RecyclerView, with an optional guide card placed
 * ahead of the contests. View type 3 is the guide and -3 is a contest. Contest rows are bound at
 * their adapter position minus the header count, so data index 0 sits under the guide while it
 * shows. Tapping the guide's button stores the setting through SettingsManager and removes the
 * card, and tapping a contest passes its data to the ContestItemClickListener. Cover images load
 * through the base class's image helper, and a holder loads again only when its contest banner
 * changes.
 */
package com.caldebex.fotor.contest.quickupload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuickUploadAdapter extends BaseContestListAdapter {

    private static final LoggerFactory.Logger LOG = LoggerFactory.create(QuickUploadAdapter.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    private ContestItemClickListener clickListener;

    public QuickUploadAdapter(Context context, List<ContestData> contestDataList, RecyclerView.LayoutManager layoutManager, ContestItemClickListener clickListener, int defaultItemViewType) {
        // The base class gets null as its fourth argument; clicks go through this class's own
        // listener instead.
        super(context, contestDataList, layoutManager, null, defaultItemViewType);
        this.clickListener = clickListener;
    }

    /**
     * Returns 0; this adapter inflates its own layouts in createContestViewHolder and
     * createGuideViewHolder.
     */
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected int getGuideTextResId() {
        return 0;
    }

    /**
     * 1 while the guide card is shown, else 0; this is the offset from adapter position to data
     * index.
     */
    private int getHeaderCount() {
        return showGuide ? 1 : 0;
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        if (viewType == 3) {
            bindGuideViewHolder(holder, position);
        } else if (viewType == -3) {
            // Example: with the guide showing, position 1 binds data item 0; with it hidden,
            // position 0 binds item 0.
            int dataOffset = getHeaderCount();
            bindContestItem(holder, position - dataOffset);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        if (type == 3) {
            return createGuideViewHolder(parent);
        }
        if (type == -3) {
            return createContestViewHolder(parent);
        }
        // Any other view type gets no holder here.
        return null;
    }

    public RecyclerView.ViewHolder createContestViewHolder(ViewGroup parent) {
        View contestView = inflater.inflate(R.layout.contest_quick_upload_item, parent, false);
        return new ContestViewHolder(contestView);
    }

    public RecyclerView.ViewHolder createGuideViewHolder(ViewGroup parent) {
        View guideView = inflater.inflate(R.layout.contest_quick_upload_guide, parent, false);
        GuideViewHolder holder = new GuideViewHolder(guideView);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LOG.verbose("I See Button is clicked!");
                // Stores the setting first, then removes the card at position 0 so the list shifts
                // up without a full refresh. showGuide is false by then, so rebinds use an offset
                // of 0.
                QuickUploadAdapter.this.setGuideHidden(true);
                QuickUploadAdapter.this.showGuide = false;
                notifyItemRemoved(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    /**
     * The guide has no data to bind; this only logs.
     */
    public void bindGuideViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LOG.info("bindGuideDataViewHolder:viewHolder = [" + viewHolder + "], position = [" + position + "]");
    }

    public void bindContestItem(RecyclerView.ViewHolder viewHolder, int position) {
        ContestViewHolder itemVH = (ContestViewHolder) viewHolder;
        final ContestData contestData = getItem(position);

        itemVH.titleText.setText(contestData.contestName);

        ImageLoader.getInstance();

        // A holder with no previous contest always loads an image. Otherwise the contestBanner
        // values are compared with TextUtils.equals, which treats two nulls as equal.
        if (itemVH.boundContest == null
                || !TextUtils.equals(itemVH.boundContest.contestBanner, contestData.contestBanner)) {
            //只有在contestData发生了变化后再加载图片
            imageHelper.displayImage(contestData.detailBanner, itemVH.coverImage);
        }
        // Recorded after the check, so the next bind of this holder compares against this contest.
        itemVH.boundContest = contestData;

        // A new listener is set on each bind, so the click carries the contest shown now and not
        // one from an earlier bind.
        itemVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clickListener.onItemClick(contestData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Reads the stored quick-upload guide setting; setGuideHidden writes the same setting.
     */
    @Override
    protected boolean isGuideHidden() {
        return SettingsManager.getInstance().isShowQuickUploadGuide();
    }

    @Override
    protected void setGuideHidden(boolean hide) {
        SettingsManager.getInstance().setShowQuickUploadGuide(hide);
    }

    /**
     * boundContest remembers the last contest bound to this row, for the image check.
     */
    class ContestViewHolder extends RecyclerView.ViewHolder {
        public FotorTextView titleText;
        public DynamicHeightCardImageView coverImage;
        public ContestData boundContest;

        public ContestViewHolder(View itemView) {
            super(itemView);
            titleText = (FotorTextView) itemView.findViewById(R.id.contest_list_item_title_text);
            coverImage = (DynamicHeightCardImageView) itemView.findViewById(R.id.contest_quick_upload_item_image);
        }

    }

    class GuideViewHolder extends RecyclerView.ViewHolder {

        public FotorTextView button;

        public GuideViewHolder(View itemView) {
            super(itemView);
            button = (FotorTextView) itemView.findViewById(R.id.contest_know_button);
        }
    }
}
