/*
 * Lays out feed photos as rows of tiles inside a vertical LinearLayout supplied by the caller.
 * setPhotos hands the list to populateRows, which drops photos without positive dimensions and
 * then walks the rest in order, filling up to maxPerRow tiles per row for at most rowCount rows.
 * For each non-empty row, createRowLayout builds a horizontal row and appends one TileHolder per
 * photo to the shared tileHolders list. bindPhotos then sets each tile's weight and expected
 * ratio, its click handler and its image load. Because rows consume photos and holders in the same
 * order, holder index equals photo index in the filtered list.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.widget.TileImageView;
import com.caldebex.fotor.post.widget.TileRowLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoTileLayout {
    /**
     * Width-to-height ratio used for a lone photo whose pixel height falls outside the band below.
     */
    @SuppressWarnings("MagicNumber")
    private final float defaultRatio = 16f / 9f;

    /**
     * This factor and the next are multiplied by screenWidth, not by screen height. With a width
     * of 1080 the accepted band is 360 to 720 pixels.
     */
    @SuppressWarnings("MagicNumber")
    private final float oneThirdHeightFactor = 1f / 3f;

    @SuppressWarnings("MagicNumber")
    private final float twoThirdsHeightFactor = 2f / 3f;

    /**
     * A photo whose width/height ratio lies outside 0.2 to 2 still joins its row but closes it, so
     * no further photo shares that row.
     */
    @SuppressWarnings("MagicNumber")
    private final float maxAspectRatio = 2f;
    @SuppressWarnings("MagicNumber")
    private final float minAspectRatio = 0.2f;

    private final Context context;
    private final OnPhotoClickListener listener;
    private final ImageLoader imageLoader;
    /**
     * Holds one holder per placed photo, in filtered-list order. createRowLayout appends to it and
     * populateRows reads it back by photo index, so both must run in the same pass. It is cleared
     * at the start of every populate.
     */
    private final List<TileHolder> tileHolders;
    private final int maxPerRow;
    private final int rowCount;
    private final int spacing;
    private final int uniformHeight;
    private final float uniformHwRatio;

    /**
     * Read once in the constructor from the display metrics. Only the single-photo height check
     * uses it.
     */
    private int screenWidth;

    /**
     * Rows get no uniform height or ratio, so their height follows the tiles.
     */
    public PhotoTileLayout(Context context, OnPhotoClickListener listener, ImageLoader imageLoader, int maxPerRow,
                           int rowCount, int spacing) {
        this(context, listener, imageLoader, maxPerRow, rowCount, spacing, 0, 0f);
    }

    /**
     * Every row is given uniformHwRatio through setUniformHWRatio when the value is positive.
     */
    public PhotoTileLayout(Context context, OnPhotoClickListener listener, ImageLoader imageLoader, int maxPerRow,
                           int rowCount, int spacing, float uniformHwRatio) {
        this(context, listener, imageLoader, maxPerRow, rowCount, spacing, 0, uniformHwRatio);
    }

    private PhotoTileLayout(Context context, OnPhotoClickListener listener, ImageLoader imageLoader, int maxPerRow,
                            int rowCount, int spacing, int uniformHeight, float uniformHwRatio) {
        this.context = context;
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.tileHolders = new ArrayList<>();
        this.maxPerRow = maxPerRow;
        this.rowCount = rowCount;
        this.spacing = spacing;
        this.uniformHeight = uniformHeight;
        this.uniformHwRatio = uniformHwRatio;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
    }

    /**
     * Holders and photos are paired by position. Holders beyond the photo count are cancelled and
     * hidden.
     */
    private void bindPhotos(List<TileHolder> holders, List<? extends PhotoBean> rowPhotos,
                            final List<? extends PhotoBean> allPhotos) {
        for (int i = 0; i < holders.size(); i++) {
            TileHolder tileHolder = holders.get(i);

            if (i < rowPhotos.size()) {
                tileHolder.setVisibility(View.VISIBLE);

                final PhotoBean photo = rowPhotos.get(i);
                // The cast holds because createRowLayout adds every container with
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tileHolder.container.getLayoutParams();

                // Width and height are known to be positive here because of filterValidPhotos, so
                // this cannot divide by zero.
                float aspectRatio = photo.photoWidth / (float) photo.photoHeight;
                float itemAspectRatio = aspectRatio;
                // A lone photo fills the row. A 1000x500 photo on a 1080-wide screen keeps ratio
                // 2.0. A 4000x3000 photo has a height of 3000, above 720, so it gets 16/9.
                if (rowPhotos.size() == 1) {
                    layoutParams.weight = 1;
                    //当图片高度小于屏幕1/3或者高度大于屏幕的2/3时候固定宽高比
                    if (photo.photoHeight < screenWidth * oneThirdHeightFactor ||
                            photo.photoHeight > screenWidth * twoThirdsHeightFactor) {
                        itemAspectRatio = defaultRatio;
                        tileHolder.image.setExpectRatio(itemAspectRatio);
                    } else {
                        tileHolder.image.setExpectRatio(itemAspectRatio);
                    }
                } else {
                    // Weight equal to the aspect ratio makes the widths proportional to the
                    // ratios, so all tiles come out the same height. For example, 1.78 and 1.0
                    // split the free width 1.78 to 1.
                    layoutParams.weight = itemAspectRatio;
                    tileHolder.image.setExpectRatio(itemAspectRatio);
                }
                tileHolder.container.setLayoutParams(layoutParams);

                tileHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is in the unfiltered list, taken from the first element
                            // equal to this photo.
                            listener.onItemClick(allPhotos, allPhotos.indexOf(photo));
                        }
                        // After the listener runs, the click is also reported to the Sensors Data
                        // auto-track helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                imageLoader.displayImage(photo.photoUri, tileHolder.image);
            } else {
                // Cancelling first stops a late load from landing on a tile that is now hidden.
                imageLoader.cancelImageRequest(tileHolder.image);
                tileHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds every row from scratch. Old rows and holders are discarded rather than reused.
     */
    private void populateRows(final LinearLayout parent, final List<? extends PhotoBean> allPhotos) {
        parent.removeAllViews();
        tileHolders.clear();

        List<? extends PhotoBean> photos = filterValidPhotos(allPhotos);


        // photoOffset carries across rows. With maxPerRow 3 and ratios 1.5, 3.0, 1.0, 0.8, row one
        // takes 1.5 and 3.0 and stops because 3.0 is over 2. Row two takes 1.0 and 0.8. Photos
        // left after rowCount rows are not shown.
        for (int i = 0, photoOffset = 0; i < rowCount; i++) {
            // index of the first photo (and tile holder) of this row
            int rowStart = photoOffset;
            List<PhotoBean> rowPhotos = new ArrayList<>();
            for (int j = 0; j < maxPerRow; j++) {
                int index = rowStart + j;
                if (index < photos.size()) {
                    PhotoBean photo = photos.get(index);
                    rowPhotos.add(photo);
                    photoOffset++;
                    float itemAspectRatio = photo.photoWidth / (float) photo.photoHeight;
                    if (itemAspectRatio < minAspectRatio || itemAspectRatio > maxAspectRatio) {
                        break;
                    }
                }else{
                    break;
                }
            }

            // A row is empty only once the photos are used up, and every later row is then empty
            // too.
            if (rowPhotos.size() > 0) {
                List<TileHolder> rowHolders = new ArrayList<>();

                parent.addView(createRowLayout(rowPhotos.size()),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // A gap of spacing height follows every row, including the last one.
                parent.addView(new Space(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        spacing));
                // Holders for this row start at rowStart because createRowLayout has just appended
                // exactly rowPhotos.size() of them.
                for (int j = 0; j < rowPhotos.size(); j++) {
                    int index = rowStart + j;
                    if (index < photos.size()) {
                        rowHolders.add(tileHolders.get(index));
                    }
                }

                bindPhotos(rowHolders, rowPhotos, allPhotos);
            }
        }
    }

    /**
     * Photos with a zero or negative width or height are dropped, so the ratio math never divides
     * by zero.
     */
    private List<? extends PhotoBean> filterValidPhotos(List<? extends PhotoBean> allPhotos) {
        List<PhotoBean> photos = new ArrayList<>();
        for (PhotoBean bean : allPhotos) {
            if (bean.photoWidth > 0 && bean.photoHeight > 0) {
                photos.add(bean);
            }
        }
        return photos;
    }

    /**
     * photoCount must equal the row's photo count, since each call appends that many holders to
     * tileHolders.
     */
    private View createRowLayout(int photoCount) {
        TileRowLinearLayout rowLayout = new TileRowLinearLayout(context);
        // A positive uniformHeight takes precedence over uniformHwRatio.
        if (uniformHeight > 0) {
            rowLayout.setUniformHeight(uniformHeight);
        } else if (uniformHwRatio > 0) {
            rowLayout.setUniformHWRatio(uniformHwRatio);
        }
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < photoCount; i++) {
            TileHolder tileHolder = new TileHolder();
            tileHolders.add(tileHolder);

            // Each tile is preceded by its spacer. The first spacer has zero width, so gaps only
            // appear between tiles.
            int space = i == 0 ? 0 : spacing;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(space, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayout.addView(tileHolder.spacer, lp);

            // Weight 1 is a placeholder. bindPhotos replaces it with the photo's ratio.
            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f);
            rowLayout.addView(tileHolder.container, containerLp);
        }
        return rowLayout;
    }

    /**
     * A null or empty list leaves the parent and any earlier rows unchanged.
     */
    public void setPhotos(LinearLayout parent, List<? extends PhotoBean> allPhotos) {
        if (allPhotos != null && !allPhotos.isEmpty()) {
            populateRows(parent, allPhotos);
        }
    }

    /**
     * Groups a tile's inflated container, its image view and the spacer placed before it.
     */
    private class TileHolder {
        final View container;
        final TileImageView image;
        final Space spacer;

        TileHolder() {
            // Inflated with no parent, so the row's addView supplies the layout params.
            container = LayoutInflater.from(context).inflate(R.layout.feed_tile_img_layout, null);
            image = container.findViewById(R.id.tile_image);
            spacer = new Space(context);
        }

        /**
         * The spacer is hidden with the tile so a gone tile leaves no gap behind.
         */
        void setVisibility(int visibility) {
            container.setVisibility(visibility);
            spacer.setVisibility(visibility);
        }
    }

    /**
     * Receives the full list passed to setPhotos, including filtered-out photos, and the clicked
     * photo's index in it.
     */
    public interface OnPhotoClickListener {
        void onItemClick(List<? extends PhotoBean> photos, int position);
    }
}
