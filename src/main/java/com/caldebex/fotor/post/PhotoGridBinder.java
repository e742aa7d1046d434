/*
 * Builds and fills a fixed grid of photo cells inside a LinearLayout. buildRows creates
 * listener.getRowCount() rows of listener.getColumnCount() cells, with Space views between cells
 * and between rows. As a result, even child indices hold rows or cells, and odd indices hold
 * spacers. setPhotos depends on that layout: it fills cells in row order, hides unused cells and
 * trailing rows, and tags each image with its position for onClick. buildRows must run before
 * setPhotos, and the listener's counts must not change between the two calls.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PhotoGridBinder implements View.OnClickListener {
    private final Context context;
    private final GridListener listener;
    private final ImageLoader imageLoader;

    private List<? extends PhotoBean> photos;

    private LinearLayout container;

    /**
     * The listener is required and a null listener throws, while context and imageLoader are
     * stored without a check.
     */
    public PhotoGridBinder(Context context, GridListener listener, ImageLoader imageLoader) {
        if (listener != null) {
            this.context = context;
            this.listener = listener;
            this.imageLoader = imageLoader;
        } else {
            throw new IllegalStateException("view holder listener is null");
        }
    }

    private void showAllSpacers() {
        for (int i = 1; i < container.getChildCount(); i += 2) {
            ((Space) container.getChildAt(i)).setVisibility(View.VISIBLE);
        }
    }

    private void bindPhotos() {
        int photoSize = photos.size();
        int rowCount = container.getChildCount();

        int targetPosition = photoSize - 1;
        // Example: 3 columns and 4 photos give targetPosition 3 and targetRow 1. With no photos,
        // -1 / 3 is 0 in Java, so the first row stays shown with all of its cells invisible.
        int targetRow = targetPosition / listener.getColumnCount();

        showAllSpacers();

        int number = 0;
        for (int i = 0; i < rowCount; i = i + 2) {
            LinearLayout child = (LinearLayout) container.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            int columnCount = child.getChildCount();
            int columnIndex = 0;
            for (int j = 0; j < columnCount; j += 2) {
                // number is the row, and columnIndex counts cells while skipping spacers, so row
                // 1, column 2 with 3 columns is position 5.
                int position = number * listener.getColumnCount() + columnIndex;

                FrameLayout view = (FrameLayout) child.getChildAt(j);
                ImageView imageView = (ImageView) view.findViewById(R.id.feed_multiple_image_view);
                if (position < photoSize) {
                    view.setVisibility(View.VISIBLE);
                    imageView.setTag(position);
                    imageView.setOnClickListener(this);
                    imageLoader.displayImage(photos.get(position).photo480, imageView);
                } else {
                    // INVISIBLE, not GONE, keeps the empty cell's width, so photos in a partial
                    // row match the size of those in full rows.
                    view.setVisibility(View.INVISIBLE);
                }
                columnIndex++;
            }

            number++;
        }

        // Starts at the spacer after the last used row and hides it along with everything below
        // it.
        for (int i = targetRow * 2 + 1; i < rowCount; i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setPhotos(List<? extends PhotoBean> photos) {
        this.photos = photos;
        bindPhotos();
    }

    public void buildRows(LinearLayout contentContainer) {
        int rowCount = listener.getRowCount();
        int columnCount = listener.getColumnCount();
        container = contentContainer;
        // Clearing first lets the grid be rebuilt with new counts.
        container.removeAllViews();

        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < columnCount; j++) {
                FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.feed_inspire_topic_image_layout, rowLayout, false);
                rowLayout.addView(itemLayout);

                if (j != columnCount - 1) {
                    Space spacer = new Space(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(listener.getSpacing(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.addView(spacer, params);
                }
            }

            // A row with no cells is never added, so a column count of zero leaves the container
            // empty.
            if (rowLayout.getChildCount() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(rowLayout, params);

                if (i != rowCount - 1) {
                    Space spacer = new Space(context);
                    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listener.getSpacing());
                    container.addView(spacer, spacerParams);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());

        // Clicks are dropped when no photos are set. The position tag was written by bindPhotos.
        if (listener != null && photos != null && photos.size() > 0) {
            listener.onPhotoClick(photos, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface GridListener {
        int getSpacing();

        int getRowCount();

        int getColumnCount();

        void onPhotoClick(List<? extends PhotoBean> list, int position);
    }
}
