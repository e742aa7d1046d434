/*
 * Adapter for a topic's inspiration photos, with a title header shown only when the title is
 * non-empty. Each appended batch also fills parallel lists of aspect ratios and fixed-width cell
 * sizes, indexed like photoData. The table layout reads these through getAspectRatio and
 * getMinHeight (BaseTable.SizeDelegate). Binding loads each photo with a one-second fade-in,
 * unless the holder already shows the same URI. A click reports the photo's index and the full
 * photo list to the PhotoSelectListener.
 */
package com.caldebex.fotor.contest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.Cell;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends LoadMoreRecycleAdapter implements BaseTable.SizeDelegate {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(TopicAdapter.class
            .getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    private int imageWidth;
    private List<ContestJsonObjects.InsipiationPhotoData> photoData;
    private List<Cell> itemSizes;
    private List<Float> ratios;
    private String title;
    private PhotoSelectListener listener;
    private DisplayImageOptions displayOptions;

    public TopicAdapter(Context context, RecyclerView.LayoutManager layoutManager, String title) {
        // The header flag is true only for a non-empty title, and the header holder shows that
        // title.
        super(context, layoutManager, !TextUtils.isEmpty(title), true);

        setHasStableIds(true);

        this.title = title;

        // Every cell is two-thirds of the screen width. Example: a 1080-pixel screen gives 720.
        this.imageWidth = DeviceUtils.getScreenWidth() * 2 / 3;
        this.photoData = new ArrayList<ContestJsonObjects.InsipiationPhotoData>();

        this.itemSizes = new ArrayList<>();
        this.ratios = new ArrayList<>();

        this.displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new FadeInBitmapDisplayer(1_000)).build();
    }

    private void computeItemSizes(List<ContestJsonObjects.InsipiationPhotoData> photos) {
        for (ContestJsonObjects.InsipiationPhotoData data : photos) {
            // Example: a 1200×800 photo gives ratio 1.5 and, with width 720, an item height of 720
            // / 1.5 = 480.
            float ratio = (float) data.photoWidth / (float) data.photoHeight;

            int itemHeight = (int) (imageWidth / ratio);

            ratios.add(ratio);
            itemSizes.add(new Cell(imageWidth, itemHeight));
        }
    }

    public void appendPhotos(List<ContestJsonObjects.InsipiationPhotoData> photos) {
        int addedPositionStart = this.photoData.size();
        this.photoData.addAll(photos);

        // Sizes are computed before notifying the RecyclerView, so getAspectRatio and getMinHeight
        // already have entries for the new positions when it queries them.
        computeItemSizes(photos);
        // The insert starts at the old photo count, so only the appended range is announced and
        // existing items are not rebound.
        this.notifyItemRangeInserted(addedPositionStart, photos.size());
    }

    public List<ContestJsonObjects.InsipiationPhotoData> getPhotos() {
        return photoData;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder
                                                viewHolder, int location, int viewType) {
        final TopicAdapter.PhotoHolder holder = (TopicAdapter.PhotoHolder) viewHolder;

        logger.debug("Photo data exist: " + String.valueOf(holder.photoData != null));

        final ContestJsonObjects.InsipiationPhotoData photo = photoData.get(location);
        // A new click listener is set on every bind. Here indexOf finds the first equal entry, and
        // the listener receives the adapter's own live list, not a copy.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onPhotoSelected(photoData.indexOf(photo), photoData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Skips the image request when this recycled holder last showed the same URI, which avoids
        // restarting the fade-in on rebind.
        if (holder.photoData == null || !TextUtils.equals(holder.photoData.photoUri, photo.photoUri)) {
            ImageLoader.getInstance().displayImage(photo.photoUri, new ImageViewAware(holder.imageView, true),
                    displayOptions);
        }
        // Stored after the URI check, so the next bind compares against this photo.
        holder.photoData = photo;

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int location) {
        HeaderHolder header = (HeaderHolder) holder;
        header.descriptionView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout
                .contest_photography_featured_item, parent, false);
        TopicAdapter.PhotoHolder holder = new TopicAdapter.PhotoHolder(v);

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.topic_header_item, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public int getDataCount() {
        return photoData.size();
    }

    public boolean showsHeader() {
        return hasHeader;
    }

    public boolean showsFooter() {
        return hasFooter;
    }

    public void setOnPhotoClickListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(int selectedIndex, List<ContestJsonObjects.InsipiationPhotoData> data);
    }

    @Override
    public double getAspectRatio(int position) {
        // Indexed like photoData, so a position must refer to an appended photo.
        return ratios.get(position);
    }

    public int getMinHeight(int position, int numColumns) {
        // Example: heights [480, 300, 600], position 0 and numColumns 3 give 300, the shortest of
        // the three cells.
        int offsetHeight = itemSizes.get(position).getHeight();

        // smallest item height among the given range
        for (int i = position; i < position + numColumns; i++) {
            int h = itemSizes.get(i).getHeight();
            if (offsetHeight > h) {
                offsetHeight = h;
            }
        }

        return offsetHeight;
    }

    /**
     * Its photoData field is the last photo bound to the holder; the adapter reads it only to
     * decide whether the image needs reloading.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ContestJsonObjects.InsipiationPhotoData photoData;

        public PhotoHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.hotphoto_item_image);
        }
    }

    /**
     * Header row whose description view receives the adapter's title in onBindHeaderViewHolder.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        public FotorTextView descriptionView;

        public HeaderHolder(View v) {
            super(v);
            descriptionView = (FotorTextView) v.findViewById(R.id.discovery_des);
        }
    }
}
