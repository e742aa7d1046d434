/*
 * Feeds a load-more RecyclerView with a user's uploaded contest photos and lets the user pick some
 * of them. Photos arrive through addPhotos or replacePhotos into one shared list.
 * getDataItemViewType then decides for each photo whether it gets a plain tile (type 0) or a tile
 * with a check box (type 1), and the create and bind methods follow that choice. Both holders
 * report taps to the UploadedPhotoListener along with the whole list, and the check-box holder
 * also reports selection changes, reading the current state from ImageSelectionUtils.
 * setSelectable turns a grey-out overlay on or off and rebinds every row.
 */
package com.caldebex.fotor.picturemarket;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.TimeFormatUtils;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.PhotoContestData;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyUploadedPhotosAdapter extends LoadMoreRecycleAdapter {
    protected static final LoggerFactory.Logger logger = LoggerFactory.create(MyUploadedPhotosAdapter.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Shared by both holders: the position given to onBindItemViewHolder indexes this list, and
     * clicks hand the listener this same list instance.
     */
    protected final List<ContestPhotoData> photos = new ArrayList<>();
    private int contestId;
    /**
     * When false, only photos that are already selected stay interactive; see updateCheckState.
     */
    private boolean selectable = true;
    protected MyUploadedPhotosAdapter.UploadedPhotoListener listener;
    protected BaseActivity activity;
    /**
     * Decides how getDataItemViewType treats photos: 0 checks contest membership, 2 checks
     * sellingRight, and any other value makes every photo selectable.
     */
    private int mode;
    private final UilAutoFitHelper imageHelper;

    public MyUploadedPhotosAdapter(BaseActivity activity, int contestId, int mode, MyUploadedPhotosAdapter.UploadedPhotoListener listener, RecyclerView.LayoutManager layoutManager) {
        super(activity, layoutManager, false);
        this.activity = activity;
        this.listener = listener;
        this.contestId = contestId;
        this.mode = mode;
        setHasStableIds(true);
        // The custom displayer applies to every image this adapter loads through imageHelper.
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(context)).build();
        imageHelper = new UilAutoFitHelper(displayOptions);
        showIdle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is the non-pickable tile; its layout has no check box.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.uploaded_staggerd_imags_no_selection_item, viewGroup, false);
            return new NoSelectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.uploaded_staggerd_imags_item, viewGroup, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        // The holder class, not viewType, picks the bind path; both paths read the same list
        // entry.
        if (viewHolder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) viewHolder).bind(photos.get(position));
        } else {
            ((NoSelectionViewHolder) viewHolder).bind(photos.get(position));
        }
    }

    @Override
    public int getDataCount() {
        return photos.size();
    }

    public void addPhotos(List<ContestPhotoData> photos) {
        // Null or empty pages are ignored, so they cause no full refresh; new photos are appended
        // after the existing ones.
        if (photos != null && photos.size() > 0) {
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    public ContestPhotoData getLastPhoto() {
        // Returns null on an empty list instead of throwing.
        if (photos.size() > 0) {
            return photos.get(photos.size() - 1);
        }
        return null;
    }

    public boolean hasNoPhotos() {
        return photos == null || photos.size() == 0;
    }

    public void replacePhotos(List<ContestPhotoData> list) {
        // A null list throws from addAll after the clear; an empty one leaves the grid with no
        // rows.
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // A full rebind makes every visible holder reapply its overlay and check-box state.
        notifyDataSetChanged();
    }

    // 0: photo already on sale (mode 2) or already in this contest (mode 0), shown without a check box
    @Override
    protected int getDataItemViewType(int position) {
        if (mode == 2) {
            // For example, mode 2 with sellingRight true gives type 0, so a photo already on sale
            // gets no check box.
            return photos.get(position).sellingRight ? 0 : 1;
        } else if (mode == 0){
            // The membership test relies on PhotoContestData.equals matching a fresh instance
            // built from contestId alone.
            return photos.get(position).contests.contains(new PhotoContestData(contestId)) ? 0 : 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            int viewType = holder.getItemViewType();
            // Data rows use types 0 and 1. Rows of type -1 or -2 span every column of a staggered
            // grid, and all others are reset to one column because holders are recycled.
            if (viewType == -1 || viewType == -2) {
                lp.setFullSpan(true);
            } else {
                lp.setFullSpan(false);
            }
        }
    }

    /**
     * Tile for a photo that cannot be picked: it shows the image, the upload date and a hint
     * chosen by mode, and it only forwards taps.
     */
    private class NoSelectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DynamicHeightImageView image;
        private TextView dateView;
        private TextView hintView;
        private ContestPhotoData boundPhoto;
        private FrameLayout noSelectionLayout;

        public NoSelectionViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            dateView = itemView.findViewById(R.id.tv_date);
            hintView = itemView.findViewById(R.id.tv_hint);
            noSelectionLayout = itemView.findViewById(R.id.no_selection_layout);
            // The hint is set once, since mode is assigned only in the constructor; for any mode
            // other than 0 or 2 the layout's own text stays.
            if (mode == 0) {
                hintView.setText(R.string.fotor_my_uploaded_in_contest_text);
            } else if (mode == 2) {
                hintView.setText(R.string.fotor_my_uploaded_on_sale_text);
            }
        }

        protected void bind(IDetailPhotosData item) {
            // The overlay greys the tile out only while selection is disabled.
            if (selectable) {
                noSelectionLayout.setVisibility(View.INVISIBLE);
            } else {
                noSelectionLayout.setVisibility(View.VISIBLE);
            }
            ContestPhotoData data = (ContestPhotoData) item;
            // Image, height ratio and date are reloaded only for a new holder or a different
            // photoMedium, so a rebind caused by setSelectable does not reload the same picture.
            if (boundPhoto == null || !TextUtils.equals(boundPhoto.photoMedium, data.photoMedium)) {
                // Float division: height 400 and width 600 give 0.6667, while a zero width gives
                // Infinity (NaN if height is also zero) instead of an exception.
                float ratio = (float) data.photoHeight / data.photoWidth;
                image.setHeightRatio(ratio);
                imageHelper.displayImage(data.photoUri, image);
                dateView.setText(TimeFormatUtils.formatTimestamp(data.uploadTime, "yyyy-MM-dd"));
            }
            image.setOnClickListener(this);
            // Stored after the comparison so the next bind compares against this photo.
            boundPhoto = data;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onPhotoClicked(boundPhoto, photos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Tile for a pickable photo: the check box reports selection changes and a tap on the image
     * reports a click.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private DynamicHeightImageView image;
        private TextView dateView;
        private FrameLayout noSelectionLayout;
        private AppCompatCheckBox checkBox;
        private ContestPhotoData boundPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            dateView = itemView.findViewById(R.id.tv_date);
            checkBox = itemView.findViewById(R.id.cb_image);
            // Registered once, so the setChecked calls in updateCheckState also reach
            // onCheckedChanged whenever they change the box's state.
            checkBox.setOnCheckedChangeListener(this);
            noSelectionLayout = itemView.findViewById(R.id.no_selection_layout);
        }

        /**
         * Reads selection from ImageSelectionUtils by photo id, so boundPhoto must be set first.
         * While selection is off, a checked photo stays enabled so it can be unchecked. An
         * unchecked one gets the overlay, a disabled box and an image that cannot be clicked.
         */
        private void updateCheckState() {
            boolean checked = ImageSelectionUtils.isSelected(boundPhoto.getPhotoId());
            if (selectable) {
                checkBox.setEnabled(true);
                noSelectionLayout.setVisibility(View.INVISIBLE);
                checkBox.setChecked(checked);
                image.setClickable(true);
            } else {
                if (checked) {
                    noSelectionLayout.setVisibility(View.INVISIBLE);
                    image.setClickable(true);
                    checkBox.setEnabled(true);
                    checkBox.setChecked(true);
                } else {
                    image.setClickable(false);
                    noSelectionLayout.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                    checkBox.setChecked(false);
                }
            }
        }

        protected void bind(IDetailPhotosData item) {
            ContestPhotoData data = (ContestPhotoData) item;
            if (boundPhoto == null || !TextUtils.equals(boundPhoto.photoMedium, data.photoMedium)) {
                float ratio = (float) data.photoHeight / data.photoWidth;
                image.setHeightRatio(ratio);
                imageHelper.displayImage(data.photoUri, image, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        // The check box is hidden while the image loads, and only
                        // onLoadingComplete shows it again.
                        checkBox.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        checkBox.setVisibility(View.VISIBLE);
                    }
                });
                dateView.setText(TimeFormatUtils.formatTimestamp(data.uploadTime, "yyyy-MM-dd"));
            }
            image.setOnClickListener(this);
            boundPhoto = data;
            // Runs on every bind, even when the image is reused, so the check state follows the
            // latest selection and the selectable flag.
            updateCheckState();
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                listener.onPhotoSelectChanged(boundPhoto, isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onPhotoClicked(boundPhoto, photos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Implemented by the host. The photos argument is the adapter's live list itself.
     */
    public interface UploadedPhotoListener {
        void onPhotoSelectChanged(ContestPhotoData photo, boolean selected);

        void onPhotoClicked(ContestPhotoData photo, List<ContestPhotoData> photos);
    }
}
