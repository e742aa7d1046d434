/*
 * Grid adapter for a photo picker in which each cell shows a thumbnail, a checkbox and overlay
 * layers that reflect whether the picture passed a size measurement and whether it is in the
 * shared selection kept by ImageSelectionUtils. bindPicture starts a background measurement task
 * for an unmeasured picture, and a Glide thumbnail load when a different picture is bound; both
 * report back through updateViewState, which sets the overlays and the checkbox. Listeners are
 * attached only while a holder is on screen, and detaching cancels its measurement task. Changing
 * the multi-select flag posts a full rebind to the main thread so every visible cell recomputes
 * its state.
 */
package com.caldebex.fotorsdk.imagepicker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caldebex.fotorsdk.imagepicker.R;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.task.PictureLoadTask2;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MultiplePhotoGridAdapter extends BasePhotoGridAdapter {
    /**
     * Bound to the context's main looper, so setMultiSelectMode can be called from any thread and
     * still refresh the list on the UI thread.
     */
    private Handler mainHandler;
    private RecyclerView recyclerView;

    private boolean multiSelectMode = false; //进入多选状态的标识

    public MultiplePhotoGridAdapter(Context context, RecyclerView recyclerView, GridLayoutManager layoutManager) {
        super(context, layoutManager);
        this.recyclerView = recyclerView;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fotor_imagepicker_multi_grid_item, parent, false);
        return new MultiPhotoItemHolder(view);
    }

    /**
     * The flag is stored at once but the redraw runs later through the handler, so cells bound
     * before the posted refresh already see the new value.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, int position, int itemViewType) {
        ((MultiPhotoItemHolder) holder).bindPicture(items.get(position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Listeners are set here rather than in the constructor, so a holder that has scrolled off
        // screen stops reacting and gets them back when it is attached again.
        if (holder != null && holder instanceof MultiPhotoItemHolder) {
            ((MultiPhotoItemHolder) holder).bindListeners();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Besides removing listeners, this cancels and drops any measurement task still running
        // for the bound picture.
        if (holder != null && holder instanceof MultiPhotoItemHolder) {
            ((MultiPhotoItemHolder) holder).unbindListeners();
        }
    }


    public class MultiPhotoItemHolder extends BasePhotoGridAdapter.BaseItemHolder implements CompoundButton.OnCheckedChangeListener {

        protected Picture picture;

        private ImageView imageView;
        private FrameLayout invalidLayout;
        private FrameLayout noSelectionLayout;
        private FrameLayout selectedLayout;
        private AppCompatCheckBox checkBox;

        /**
         * Starts true and is cleared only by the Glide callbacks; while it is true, clicks are
         * ignored and the checkbox stays disabled.
         */
        private boolean imageLoading = true;
        private boolean loadFailed = false;
        private PictureLoadTask2 loadTask;
        /**
         * Set for the duration of updateViewState, so the setChecked calls made there are ignored
         * by onCheckedChanged instead of being reported as user toggles.
         */
        private boolean updatingState = false;

        public MultiPhotoItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fotor_imagepicker_image);
            invalidLayout = itemView.findViewById(R.id.invalid_layout);
            noSelectionLayout = itemView.findViewById(R.id.no_selection_layout);
            selectedLayout = itemView.findViewById(R.id.selected_layout);
            checkBox = itemView.findViewById(R.id.cb_image);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Nothing happens until a picture is bound and its thumbnail has either loaded or
            // failed.
            if (listener != null && picture != null && !imageLoading) {
                // measure type 0: not measured yet
                if (picture.getMeasureType() != 0) {
                    // In single-select mode any measured picture opens, including one that failed
                    // the measurement; in multi-select mode only a picture already in the
                    // selection does, so tapping an unselected cell does nothing.
                    boolean isSelected = ImageSelectionUtils.isSelected(picture.getImageId());
                    if (!multiSelectMode) { //单选状态
                        notifySelected();
                    } else if (multiSelectMode && isSelected) {
                        notifySelected();
                    }
                }
            }
            // The tracking call runs for every click, whether or not it was acted on.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected void bindListeners() {
            checkBox.setOnCheckedChangeListener(this);
            itemView.setOnClickListener(this);
        }

        protected void unbindListeners() {
            checkBox.setOnCheckedChangeListener(null);
            itemView.setOnClickListener(null);
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }

        private void notifySelected() {
            if (loadFailed) { //图片加载失败，判定为损坏，不能使用
                EToast.makeText(context, context.getText(R.string.fotor_image_picker_breaking_file), Toast.LENGTH_SHORT).show();
            } else { //可以使用
                // indexOf relies on Picture.equals, so with duplicate equal entries the first
                // index is reported, and -1 if the picture is no longer in items.
                listener.onPhotosChanged(items, items.indexOf(picture));
            }
        }

        /**
         * Derives overlays and checkbox from the measure type, selection membership,
         * multiSelectMode and the load flags. For example, in multi-select mode a selected, fully
         * loaded picture gets the selected overlay and an enabled, checked box, while an
         * unselected one gets the no-selection overlay and a disabled, unchecked box.
         */
        public void updateViewState(Picture pic) {
            updatingState = true;
            int measureType = pic.getMeasureType();
            //area visible or invisible
            if (measureType == 1) //通过了尺寸测量
            {
                boolean isInIds = ImageSelectionUtils.isSelected(pic.getImageId());

                //check box visible
                invalidLayout.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                if (multiSelectMode) {
                    if (isInIds) {
                        noSelectionLayout.setVisibility(View.GONE);
                        selectedLayout.setVisibility(View.VISIBLE);

                        if (imageLoading || loadFailed) {
                            checkBox.setEnabled(false);
                        } else {
                            checkBox.setEnabled(true);
                        }
                        checkBox.setChecked(true);
                    } else {
                        noSelectionLayout.setVisibility(View.VISIBLE);
                        selectedLayout.setVisibility(View.GONE);
                        // An unselected cell in multi-select mode cannot be checked from its own
                        // box.
                        checkBox.setEnabled(false);
                        checkBox.setChecked(false);
                    }
                } else {
                    // Single-select mode never shows the no-selection overlay; only members of the
                    // selection get the selected overlay.
                    selectedLayout.setVisibility(isInIds ? View.VISIBLE : View.GONE);
                    noSelectionLayout.setVisibility(View.GONE);
                    if (imageLoading || loadFailed) {
                        checkBox.setEnabled(false);
                    } else {
                        checkBox.setEnabled(true);
                    }
                    checkBox.setChecked(isInIds);
                }
            } else if (measureType == 3) //不能通过尺寸测量
            {
                // Both the invalid and no-selection overlays are shown and the checkbox is hidden,
                // so such a picture cannot be checked.
                invalidLayout.setVisibility(View.VISIBLE);
                noSelectionLayout.setVisibility(View.VISIBLE);
                selectedLayout.setVisibility(View.GONE);
                //check box invisible
                checkBox.setVisibility(View.GONE);
            } else {
                // Any other value, including 0 while measurement is still pending, hides every
                // overlay and the checkbox.
                invalidLayout.setVisibility(View.GONE);
                noSelectionLayout.setVisibility(View.GONE);
                selectedLayout.setVisibility(View.GONE);
                //check box invisible
                checkBox.setVisibility(View.GONE);
            }
            updatingState = false;
        }

        /**
         * Handles two separate concerns in turn: measurement state, then the thumbnail. Rebinding
         * the same picture, as after the refresh posted by setMultiSelectMode, only refreshes the
         * overlays and does not restart the image request.
         */
        protected void bindPicture(final Picture pic) {
            if (pic.getMeasureType() == 0) //如果没有测量过
            {
                // An earlier task for this holder is cancelled before the new one is assigned, so
                // the previous picture's results stop updating the view.
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
                loadTask = new PictureLoadTask2(context, pic) {
                    @Override
                    public void onTaskFinished(Picture picture) {
                        updateViewState(picture);
                        // Clearing the reference means a later bind or detach does not try to
                        // cancel a finished task.
                        MultiPhotoItemHolder.this.loadTask = null;
                    }

                    @Override
                    public void onTaskUpdate(Picture picture) {
                        updateViewState(picture);
                    }

                    @Override
                    public void onTaskCancelled() {
                        MultiPhotoItemHolder.this.loadTask = null;
                    }
                };
                loadTask.execute();
            } else {
                // An already measured picture needs no task, so a leftover one is cancelled and
                // the state is applied directly.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }
                updateViewState(pic);
            }
            // The equality check keeps a rebind of the same picture from restarting the Glide load
            // and its cross-fade.
            if (picture == null || !picture.equals(pic)) {
                loadFailed = false;
                Glide.with(imageView)
                        .load(pic.getImageUri())
                        .error(R.drawable.fotor_imagepicker_load_error)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed load marks the picture as broken, so notifySelected
                                // shows a toast instead and the checkbox stays disabled.
                                loadFailed = true;
                                imageLoading = false;
                                updateViewState(pic);
                                // Returning false lets Glide go on to show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageLoading = false;
                                updateViewState(pic);
                                // Returning false lets Glide set the drawable itself with the
                                // cross-fade.
                                return false;
                            }
                        }).into(imageView);
            }
            // Assigned after the comparison above, so that comparison sees the previously bound
            // picture.
            this.picture = pic;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Returns early while the thumbnail is loading or broken, or while updateViewState is
            // setting the box in code, so none of those changes reach the listener.
            if (imageLoading || loadFailed || updatingState) { //图片加载成功才会更新checkbox状态
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            // Uses INVISIBLE where updateViewState uses GONE for the same overlay.
            selectedLayout.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            if (listener != null) {
                // The cast holds because this listener is registered only on the
                // AppCompatCheckBox.
                listener.onCheckChanged((AppCompatCheckBox) buttonView, picture, isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }
}
