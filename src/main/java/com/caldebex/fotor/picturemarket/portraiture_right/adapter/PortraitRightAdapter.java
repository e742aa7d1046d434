/*
 * Shows a paged list of portrait-right entries in a load-more RecyclerView, one card per entity.
 * updateData fills or extends the entity list, removeItem drops one by id, and each
 * RightViewHolder renders its entity: thumbnail, model name, release number, optional remark,
 * creation date and a status line led by an icon. In full mode the status text and the associate
 * control share a row or stack, chosen by measuring text against screen width; showStatusOnly
 * hides the control and skips that measurement. Clicks are passed to the optional ItemListener.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightEntity;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.IconSpan;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权列表Adapter.
 */
public class PortraitRightAdapter extends LoadMoreRecycleAdapter {

    private final UilAutoFitHelper imageHelper;
    /**
     * Backing list; its index is the position given to onBindItemViewHolder, and removeItem adds
     * one to it when a header exists.
     */
    private final List<PortraitRightEntity> entities = new ArrayList<>();

    /**
     * Set only in the constructor; when true, cards show the status line without the associate
     * control.
     */
    private boolean showStatusOnly;

    /**
     * Optional; while null, clicks are only tracked.
     */
    private ItemListener listener;

    /**
     * onItemClick receives the model release id, not the list position.
     */
    public interface ItemListener {
        void onItemClick(int id);

        void onAssociateClick(PortraitRightEntity entity);

        void onImageClick(ImageView view, String imageUrl);
    }

    public PortraitRightAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean showStatusOnly) {
        super(context, layoutManager, false);

        // Thumbnails show the placeholder while loading, for an empty URL and on failure, and are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fotor_placeholder_icon)
                .showImageForEmptyUri(R.drawable.fotor_placeholder_icon)
                .showImageOnFail(R.drawable.fotor_placeholder_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        imageHelper = new UilAutoFitHelper(options);

        this.showStatusOnly = showStatusOnly;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int type) {
        PortraitRightAdapter.RightViewHolder holder = (PortraitRightAdapter.RightViewHolder) viewHolder;
        // The position is used directly as the index into entities.
        holder.bind(entities.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_portrait_right_info_layout, parent, false);
        return new PortraitRightAdapter.RightViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getDataCount() {
        return entities.size();
    }

    public void updateData(int offset, List<PortraitRightEntity> list) {
        // A null page changes nothing, even at offset 0, so the old rows stay.
        if (list == null) return;

        // Offset 0 means a first page or a refresh: old rows are cleared and the whole list
        // redrawn; any other offset appends.
        if (offset == 0) {
            entities.clear();
        }

        entities.addAll(list);

        if (offset == 0) {
            notifyDataSetChanged();
        } else {
            // Appended rows are reported as inserted after the rows already shown, e.g. 20 rows
            // and 10 more reports range 20 to 29.
            notifyItemRangeInserted(entities.size() - list.size(), list.size());
        }
    }

    public boolean removeItem(int id) {
        boolean removed = false;

        try {
            // The lookup builds a probe entity from the id, so a row is found only when
            // PortraitRightEntity equality matches it on that id; the first match is removed.
            int index = entities.indexOf(new PortraitRightEntity(id));
            // A missing id becomes an exception that the catch below absorbs, so the method
            // returns false and nothing is notified.
            if (index == -1) {
                throw new IndexOutOfBoundsException();
            }

            entities.remove(index);

            // Adapter positions count the header, so list index 2 becomes position 3 when a header
            // is shown.
            if (hasHeader()) {
                index++;
            }

            // Removing position 0 triggers a full refresh instead of a single removal.
            if (index == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(index);
            }

            removed = true;
        } catch (IndexOutOfBoundsException e) {

        }

        return removed;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one card's views and the entity last bound, which onClick uses to build the listener
     * calls.
     */
    private class RightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private PortraitRightEntity entity;

        private ImageView rightImage;
        private FotorTextView tvModelName;
        private FotorTextView tvRightNumber;
        private FotorTextView tvStatus;
        private FotorTextView tvRightNote;
        private FotorTextView tvCreateTime;

        private LinearLayout statusContainer;
        private FotorTextView tvRelationStatus;

        private Context context;

        public RightViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();

            this.tvStatus = (FotorTextView)itemView.findViewById(R.id.tv_status);
            this.tvModelName = (FotorTextView) itemView.findViewById(R.id.tv_model_name);
            this.tvRightNumber = (FotorTextView) itemView.findViewById(R.id.tv_right_number);

            this.rightImage = (ImageView) itemView.findViewById(R.id.right_image);
            this.tvRightNote = (FotorTextView) itemView.findViewById(R.id.tv_right_note);
            this.tvCreateTime = (FotorTextView) itemView.findViewById(R.id.tv_create_time);
            // The creation date is always shown; only the remark line is hidden when empty.
            this.tvCreateTime.setVisibility(View.VISIBLE);

            this.tvRelationStatus = (FotorTextView) itemView.findViewById(R.id.tv_relation_status);

            this.statusContainer = (LinearLayout) itemView.findViewById(R.id.status_container);

            // The card and the image are clickable from the start; the relation view gets this
            // listener only when showRelation allows association.
            itemView.setOnClickListener(this);
            this.rightImage.setOnClickListener(this);
        }

        private int getColor(int id) {
            return context.getResources().getColor(id);
        }

        /**
         * hasReasonRemark appends the failure reason to the status remark. The width check then
         * picks the layout: with a 1080px screen, a 30px medium margin and 200px of relation text,
         * 1080 - 90 - 200 leaves 790px, so a status measuring 820px with its margin stacks, while
         * 700px stays in one row.
         */
        private void bindStatus(boolean hasReasonRemark) {
            String statusRemark = null;
            if (hasReasonRemark) {
                statusRemark = entity.getStatusRemark() + entity.getCheckFailedReasonRemark();
            } else {
                statusRemark = entity.getStatusRemark();
            }

            TextPaint paint = tvStatus.getPaint();
            // The three leading spaces match the text setStatusText builds, so the icon slot
            // counts in the measured width.
            float statusTextWidth = Layout.getDesiredWidth("   " + statusRemark, paint) + context.getResources().getDimensionPixelSize(R.dimen.design_margin_medium);

            paint = tvRelationStatus.getPaint();
            float relStatusTextWidth = Layout.getDesiredWidth(tvRelationStatus.getText(), paint) + tvRelationStatus.getPaddingLeft() + tvRelationStatus.getPaddingRight();

            int screenWidth = DeviceUtils.getScreenWidth();

            float statusTextViewWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.design_margin_medium) * 3 - relStatusTextWidth;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
            if (statusTextWidth > statusTextViewWidth) {
                statusContainer.setOrientation(LinearLayout.VERTICAL);
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.weight = 0;
                lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium_low);
                // -1 is the LayoutParams default gravity, undoing the CENTER_VERTICAL set by the
                // one-row branch.
                lp.gravity = -1;
                tvStatus.requestLayout();

                lp = (LinearLayout.LayoutParams) tvRelationStatus.getLayoutParams();
                // Stacked under the full-width status, the relation control sits at the right
                // edge.
                lp.gravity = Gravity.RIGHT;
                tvRelationStatus.requestLayout();
            } else {
                // In one row, the status takes the space left beside the relation control through
                // weight 1 and zero width.
                statusContainer.setOrientation(LinearLayout.HORIZONTAL);
                lp.width = 0;
                lp.weight = 1;
                lp.topMargin = 0;
                lp.gravity = Gravity.CENTER_VERTICAL;
                tvRelationStatus.requestLayout();
            }

            // The text is set after the layout choice and is the same string that was measured
            // above.
            setStatusText(statusRemark);
        }

        private void setStatusText(String statusRemark) {
            int icon = 0;
            // Only statuses 0 to 3 map to an icon; any other value leaves icon at 0, which names
            // no drawable, so the load below cannot succeed.
            switch (entity.getStatus()) {
                case 0:
                    // 待签字
                    icon = R.drawable.icon_portrait_release_status_wait_sign;
                    break;
                case 1:
                    // 待审核
                    icon = R.drawable.icon_portrait_release_status_review;
                    break;
                case 2:
                    // 审核通过
                    icon = R.drawable.icon_portrait_release_status_passed;
                    break;
                case 3:
                    // 审核失败
                    icon = R.drawable.icon_portrait_release_status_failed;
                    break;
            }

            // Of the three spaces, the first is covered by the icon and the other two separate it
            // from the text.
            SpannableString ds = new SpannableString("   " + statusRemark);
            Drawable drawable = context.getResources().getDrawable(icon);
            // 此处要设置下大小。
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            // 用第一个字符的位置显示图标。
            IconSpan imgSp = new IconSpan(drawable);
            ds.setSpan(imgSp, 0, 1, 1);

            tvStatus.setText(ds);
        }

        private void hideRelation() {
            tvRelationStatus.setVisibility(View.GONE);
            tvRelationStatus.setClickable(false);
        }

        /**
         * Holders are reused, so every bind first resets the control to disabled, non-clickable
         * and without a listener, then enables it only for an unlinked right whose status is not
         * 3.
         */
        private void showRelation() {
            tvRelationStatus.setVisibility(View.VISIBLE);
            tvRelationStatus.setTextColor(getColor(R.color.fotor_controlNormal_light));
            tvRelationStatus.setEnabled(false);
            tvRelationStatus.setClickable(false);
            tvRelationStatus.setOnClickListener(null);
            int textColor = getColor(R.color.fotor_place_holder_color);
            tvRelationStatus.setTextColor(textColor);
            // isAssociated 0 means not linked; any other value shows the linked text.
            if (entity.isAssociated == 0) {
                if (entity.getStatus() != 3) {
                    tvRelationStatus.setText(R.string.portrait_right_associate_to_image_text);
                    tvRelationStatus.setEnabled(true);
                    tvRelationStatus.setClickable(true);
                    tvRelationStatus.setOnClickListener(this);
                    textColor = getColor(R.color.fotor_controlNormal_light);
                    tvRelationStatus.setTextColor(textColor);
                    tvRelationStatus.setBackgroundResource(R.drawable.flat_btn_ripple_background);
                } else {
                    // A right with status 3 that is not linked cannot be associated, so the
                    // control stays disabled.
                    tvRelationStatus.setText(R.string.portrait_right_not_associable_text);
                }
            } else {
                tvRelationStatus.setText(R.string.portrait_right_associated_text);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks are routed by which view fired, and only once an entity has been bound.
            if (listener != null && entity != null) {
                if (v == itemView) {
                    listener.onItemClick(entity.getModelReleaseId());
                } else if (v == tvRelationStatus) {
                    listener.onAssociateClick(entity);
                } else if (v == rightImage) {
                    if (entity != null) {
                        listener.onImageClick(rightImage, entity.getModelImage());
                    }
                }
            }

            // Tracking runs for every click, even when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void bind(PortraitRightEntity entity) {
            // Binding the same instance again is skipped, so an entity changed in place is not
            // redrawn until a different object is bound; null leaves the previous row showing.
            if (entity == null || this.entity == entity) {
                return;
            }

            // The image is requested from the new entity's model image URL before the entity field
            // changes.
            imageHelper.displayImage(entity.getModelImage(), rightImage);

            this.entity = entity;

            // An empty first name falls back to a default label.
            tvModelName.setText(TextUtils.isEmpty(entity.getModelFirstName()) ? context.getString(R.string.right_model_name_default_text) : this.entity.getModelFirstName());

            tvRightNumber.setText(context.getString(R.string.right_number_text) + " : " + this.entity.getModelReleaseNumber());

            String mrRemark = this.entity.getModelReleaseRemark();
            if (TextUtils.isEmpty(mrRemark)) {
                tvRightNote.setVisibility(View.GONE);
            } else {
                tvRightNote.setVisibility(View.VISIBLE);
                tvRightNote.setText(context.getString(R.string.portrait_right_remark_text) + " : " + mrRemark);
            }
            // The creation timestamp is formatted as year-month-day.
            tvCreateTime.setText(context.getString(R.string.portrait_right_created_time_text) + " : " + TimeFormatUtils.formatTimestamp(this.entity.getCreateTime(), "yyyy-MM-dd"));
            // Status-only cards skip the width measurement and hide the associate control; as in
            // bindStatus, status 3 appends the failure reason.
            if (showStatusOnly) {
                hideRelation();
                String statusRemark = null;
                if (this.entity.getStatus() == 3) {
                    statusRemark = this.entity.getStatusRemark() + this.entity.getCheckFailedReasonRemark();
                } else {
                    statusRemark = this.entity.getStatusRemark();
                }

                setStatusText(statusRemark);
            } else {
                // In full mode the status layout is set before showRelation fills in the relation
                // control.
                boolean hasReasonRemark = this.entity.getStatus() == 3;
                bindStatus(hasReasonRemark);
                showRelation();
            }
        }
    }
}
