/*
 * Shows a RecyclerView list of portrait-right associations, each row with an image, model name,
 * release number, optional remark and a status line with an icon. The adapter holds the caller's
 * list directly and changes it in place through replaceAll, prependEntity, resetFromPortraitRights
 * and the two remove methods, each followed by the matching notify call. The view holder fills a
 * row in bindEntity and, for failed items, rearranges the status row so long text fits. Clicks go
 * out through one AssociateActionListener that is set with setActionListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociatePortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightEntity;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.DrawableSpan;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * The actions listener may be null, in which case row clicks only reach the analytics call.
 */
public class PortraitRightAssociateAdapter extends RecyclerView.Adapter<PortraitRightAssociateAdapter.AssociateViewHolder> {

    private Context context;
    /**
     * The list passed to the constructor, not a copy, so every mutation here also changes the
     * caller's list.
     */
    private List<AssociatePortraitRightEntity> entities;
    private final UilAutoFitHelper imageLoader;

    private AssociateActionListener listener;

    public PortraitRightAssociateAdapter(Context context, List<AssociatePortraitRightEntity> entities){
        this.context = context;
        this.entities = entities;
        // The placeholder icon is used while loading, for an empty URI and on failure, and images
        // are cached in memory and on disk.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fotor_placeholder_icon)
                .showImageForEmptyUri(R.drawable.fotor_placeholder_icon)
                .showImageOnFail(R.drawable.fotor_placeholder_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        imageLoader = new UilAutoFitHelper(displayOptions);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Clears the held list and copies in the given items, then redraws every row.
     */
    public void replaceAll(@NonNull List<AssociatePortraitRightEntity> list) {
        entities.clear();
        entities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * contains uses the entity's equals, so an item equal to one already listed is ignored and
     * nothing is notified.
     */
    public void prependEntity(@NonNull AssociatePortraitRightEntity entity) {
        if (! entities.contains(entity)) {
            entities.add(0, entity);
            notifyItemInserted(0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AssociateViewHolder associateViewHolder, int position) {
        associateViewHolder.bindEntity(entities.get(position));
    }

    @NonNull
    @Override
    public AssociateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.item_portrait_right_info_layout, viewGroup, false);
        return new AssociateViewHolder(itemView);
    }

    /**
     * Wraps each PortraitRightEntity in an AssociatePortraitRightEntity built with the adapter's
     * context.
     */
    public void resetFromPortraitRights(List<PortraitRightEntity> entities) {
        this.entities.clear();
        for (PortraitRightEntity entity : entities) {
            this.entities.add(new AssociatePortraitRightEntity(context, entity));
        }
        notifyDataSetChanged();
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException from remove, which is swallowed,
     * so the list and the view stay unchanged.
     */
    public void removeAt(int index) {
        try {
            entities.remove(index);
            notifyItemRemoved(index);
        } catch (IndexOutOfBoundsException ignored) {}
    }

    /**
     * Builds an entity from the id alone and looks it up with indexOf, so matching depends on the
     * entity's equals. A miss (-1) is turned into the same exception as a bad index, and the
     * method returns false with nothing removed.
     */
    public boolean removeById(int id) {
        try {
            int index = entities.indexOf(new AssociatePortraitRightEntity(id));
            if (index == -1)
                throw new IndexOutOfBoundsException();
            entities.remove(index);
            notifyItemRemoved(index);
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Handles clicks on the whole row, the image and the delete label, and remembers the entity it
     * last bound.
     */
    class AssociateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private AssociatePortraitRightEntity entity;

        private ImageView rightImageView;
        private FotorTextView statusText;
        private FotorTextView modelNameText;
        private FotorTextView releaseNumberText;
        private FotorTextView remarkText;
        private FotorTextView deleteText;
        private LinearLayout statusContainer;

        AssociateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.rightImageView = itemView.findViewById(R.id.right_image);
            this.statusText = itemView.findViewById(R.id.tv_status);
            this.modelNameText = itemView.findViewById(R.id.tv_model_name);
            this.releaseNumberText = itemView.findViewById(R.id.tv_right_number);
            this.deleteText = itemView.findViewById(R.id.tv_relation_status);
            this.remarkText = itemView.findViewById(R.id.tv_right_note);
            this.statusContainer = itemView.findViewById(R.id.status_container);
            itemView.setOnClickListener(this);
            rightImageView.setOnClickListener(this);
        }

        /**
         * Stacks the status text under the delete label when the text is too wide to share one
         * line with it.
         */
        private void adjustStatusLayout(String status) {
            // calculate if the layout could show one line
            float statusTextWidth = Layout.getDesiredWidth(status, statusText.getPaint());
            TextPaint paint = deleteText.getPaint();

            float deleteTextWidth = Layout.getDesiredWidth(context.getString(R.string.portrait_right_delete_associate_text), paint) +
                    deleteText.getPaddingLeft() + deleteText.getPaddingRight();

            // Width left for the status text equals the screen width minus three medium margins
            // minus the label's text and padding. For example, 1080 - 3*30 - 200 = 790, so a
            // status measuring 800 pixels switches to vertical.
            float showOneLineWidth = DeviceUtils.getScreenWidth() - 3 * context.getResources().getDimensionPixelSize(R.dimen.design_margin_medium) - deleteTextWidth;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusText.getLayoutParams();
            if (statusTextWidth >= showOneLineWidth) {
                // adjust to vertical
                statusContainer.setOrientation(LinearLayout.VERTICAL);

                // Full width with zero weight lets the text take its own line. The top margin
                // separates it from the label above.
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.weight = 0.0f;
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium_low);
                layoutParams.gravity = -1;
                statusText.requestLayout();

                // In the stacked layout the delete label is pushed to the right edge.
                layoutParams = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
                layoutParams.gravity = Gravity.RIGHT;
                deleteText.requestLayout();
            } else {
                statusContainer.setOrientation(LinearLayout.HORIZONTAL);

                layoutParams.topMargin = 0;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // Zero width with weight 1 makes the status text fill the space left beside the
                // delete label.
                layoutParams.width = 0;
                layoutParams.weight = 1.0f;
                statusText.requestLayout();
            }

            // The text is set after the layout change, and the icon is added in showStatusText.
            showStatusText(status);
        }

        private void showStatusText(String status) {
            int relationStatus = entity.getRelationStatus();

            // Relation status 0 to 3 selects the waiting, review, passed or failed icon.
            int statusDrawableId = 0;
            switch (relationStatus) {
                case 0:
                    statusDrawableId = R.drawable.icon_portrait_release_status_wait_sign;
                    break;
                case 1:
                    statusDrawableId = R.drawable.icon_portrait_release_status_review;
                    break;
                case 2:
                    statusDrawableId = R.drawable.icon_portrait_release_status_passed;
                    break;
                case 3:
                    statusDrawableId = R.drawable.icon_portrait_release_status_failed;
                    break;
            }

            // The three leading spaces give the icon a character to cover: the span sits on the
            // first space only, so two spaces separate the icon from the text.
            SpannableString spanStr = new SpannableString("   " + status);
            Drawable drawable = context.getResources().getDrawable(statusDrawableId);
            // A Drawable starts with empty bounds, so it is given its minimum size here to be
            // measured and drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableSpan span = new DrawableSpan(drawable);
            spanStr.setSpan(span, 0, 1, 0);
            statusText.setText(spanStr);
        }

        public void bindEntity(AssociatePortraitRightEntity entity) {
            // Binding the same instance again does nothing, so changing the fields of an already
            // bound entity does not refresh the row. A null entity also leaves the row as it was.
            if (entity != null && this.entity != entity) {
                this.entity = entity;
                int relationStatus = this.entity.getRelationStatus();
                imageLoader.displayImage(this.entity.getModelImage(), rightImageView);
                // An empty first name falls back to a default name string.
                modelNameText.setText(TextUtils.isEmpty(this.entity.getModelFirstName()) ? context.getString(R.string.right_model_name_default_text) : this.entity.getModelFirstName());
                releaseNumberText.setText(context.getString(R.string.right_number_text) + " : " + this.entity.getModelReleaseNumber());
                String remark = this.entity.getModelReleaseRemark();
                if (TextUtils.isEmpty(remark)) {
                    remarkText.setVisibility(View.GONE);
                } else {
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText(context.getString(R.string.portrait_right_remark_text) + " : " + remark);
                }

                if (relationStatus == 3) { // failed
                    // When the reason is 1 the delete label is hidden and its listener cleared.
                    if (this.entity.getCheckFailedReason() != 1) {
                        deleteText.setVisibility(View.VISIBLE);
                        deleteText.setText(R.string.portrait_right_delete_associate_text);
                        deleteText.setOnClickListener(this);
                    } else {
                        deleteText.setVisibility(View.GONE);
                        deleteText.setOnClickListener(null);
                    }
                    // For failed items the status line joins the status remark with the
                    // failure-reason remark, and its length decides the row layout.
                    adjustStatusLayout(this.entity.getRelationStatusRemark() + this.entity.getCheckFailedReasonRemark());
                } else {
                    // For any status other than failed, the delete label is hidden and its click
                    // handler removed, so a recycled row never keeps a delete action.
                    deleteText.setVisibility(View.GONE);
                    deleteText.setOnClickListener(null);
                    showStatusText(this.entity.getRelationStatusRemark());
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null && entity != null) {
                if (v == deleteText) {
                    // getAdapterPosition gives the row's current position, so earlier inserts or
                    // removals are counted.
                    listener.onRemoveAssociate(getAdapterPosition(), entity);
                } else if (v == rightImageView) {
                    if (entity != null) {
                        listener.onImagePreview(rightImageView, entity.getModelImage());
                    }
                } else {
                    // Any other view, here the row itself, opens the release by its id.
                    listener.onOpenRelease(entity.getModelReleaseId());
                }
            }
            // The click is recorded for analytics whether or not a listener handled it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setActionListener(AssociateActionListener listener) {
        this.listener = listener;
    }

    public interface AssociateActionListener {

        void onImagePreview(ImageView imageView, String imagePath);

        void onOpenRelease(int releaseId);

        void onRemoveAssociate(int index, AssociatePortraitRightEntity entity);
    }
}
