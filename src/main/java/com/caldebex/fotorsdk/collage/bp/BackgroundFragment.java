/*
 * Shows one background category as a grid of swatches, where each cell is the swatch drawable (a
 * tiled texture from the category's plugin assets, or a solid colour) with the current background
 * bitmap painted over it. The rendered cells go into a shared BitmapMemoryCache keyed by item.
 * Calling setBackground marks every cell dirty, so the next bind repaints it. A click hands the
 * listener a BackgroundParam built from new objects, not the item's or plugin's own instances. The
 * grid's scroll position is kept across view changes by explicit saveScrollState and
 * restoreScrollState calls.
 */
package com.caldebex.fotorsdk.collage.bp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.CollageParamHolder;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.collage.template.TemplatePage;
import com.caldebex.fotorsdk.collage.utils.BitmapMemoryCache;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends TemplatePage implements AdapterView.OnItemClickListener {

    private static final String TAG = BackgroundFragment.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private OnBackgroundSelectedListener listener;
    private BackgroundCategory category;
    private BackgroundGridAdapter adapter;
    private GridView gridView;
    /**
     * Grid state captured by saveScrollState, held until restoreScrollState applies it once.
     */
    private Parcelable savedState;

    /**
     * Position supplied by the creator; this class only stores and returns it.
     */
    private int index;
    /**
     * Painted over every swatch, and its width and height set the size of each cell bitmap, so it
     * must be non-null before the grid binds any cell.
     */
    private Bitmap background;

    public BackgroundFragment(CollageHost host, BackgroundCategory category, Bitmap background, int index) {
        super(host);
        this.category = category;
        this.background = background;
        this.index = index;
    }

    /**
     * Needs gridView assigned first, which is why createView calls it right after findViewById.
     */
    private void setupGrid() {
        gridView.setOnItemClickListener(this);
        adapter = new BackgroundGridAdapter(category.getBackgrounds());
        gridView.setAdapter(adapter);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fotor_collage_bp_fragment, null);
        gridView = (GridView) view.findViewById(R.id.fotor_collage_background_grid);
        setupGrid();
        return view;
    }

    public long getCategoryId() {
        return category.getRefPlugin().getPluginId();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Does nothing if nothing was saved or the view was never created; clearing savedState
     * afterwards stops a later call from jumping back to an old position.
     */
    public void restoreScrollState() {
        if (savedState != null && gridView != null) {
            gridView.onRestoreInstanceState(savedState);
            savedState = null;
        }
    }

    public void saveScrollState() {
        if (gridView != null) {
            savedState = gridView.onSaveInstanceState();
        }
    }

    public void setListener(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LOGGER.debug("");
        // Without a listener the click is only tracked below.
        if (listener != null) {
            BackgroundItem item = adapter.getItem(position);
            // The cast requires the category's ref plugin to be a PluginRef; any other type throws
            // ClassCastException here.
            FeatureInternalPack pack = ((PluginRef) category.getRefPlugin()).getInternalPack();

            BackgroundParam param = new BackgroundParam();
            // Sends a new BackgroundInfo built from the item's info and the result of pack.copy(),
            // rather than the item's and plugin's own instances.
            param.setBackgroundInfo(new BackgroundInfo(item.getBackgroundInfo()));
            param.setFeatureInternalPack(pack.copy());

            listener.onBackgroundSelected(param);
        }
        // Runs for every click, whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public static interface OnBackgroundSelectedListener {
        public void onBackgroundSelected(BackgroundParam backgroundParam);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBackground(Bitmap background) {
        // Ignores null and unchanged bitmaps. Before the grid exists only the bitmap is kept,
        // because the adapter first creates its flags with every cell marked dirty anyway.
        if (background == null || background == this.background) {
            return;
        }
        this.background = background;
        if (adapter == null) {
            return;
        }
        adapter.resetFlags();
        adapter.notifyDataSetChanged();
    }

    class BackgroundGridAdapter extends BaseAdapter {

        private List<BackgroundItem> items;
        private BitmapMemoryCache bitmapCache;
        /**
         * One flag per item, where true means the cached cell bitmap must be repainted on the next
         * bind.
         */
        private List<Boolean> redrawFlags;

        public BackgroundGridAdapter(List<BackgroundItem> items) {
            this.items = items;
            this.bitmapCache = BitmapMemoryCache.getInstance();
            initFlags();
        }

        /**
         * The list is sized to the item count at the time of the call, with every entry true.
         */
        private void initFlags() {
            redrawFlags = new ArrayList<Boolean>();
            for (int i = 0; i < getCount(); i++) {
                redrawFlags.add(true);
            }
        }

        @Override
        public BackgroundItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Marks every cell dirty, building the list first if it does not exist yet.
         */
        public void resetFlags() {
            if (redrawFlags != null) {
                for (int i = 0; i < getCount(); i++) {
                    redrawFlags.set(i, true);
                }
            } else {
                initFlags();
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            BackgroundItem item = items.get(position);

            GridItemHolder holder = null;

            if (convertView == null) {
                holder = new GridItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fotor_collage_background_grid_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.fotor_collage_background_item_image);
                holder.flagView = (ImageView) convertView.findViewById(R.id.fotor_collage_background_item_flag);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // The swatch drawable is built at most once per item and stored on the item, so the
            // asset decode or colour parse happens once.
            Drawable drawable = item.getDrawable();
            if (drawable == null) {
                BackgroundInfo backgroundInfo = item.getBackgroundInfo();
                if (backgroundInfo != null) {
                    if (backgroundInfo.isTexture()) {
                        InputStream is = null;
                        Bitmap bitmap = null;
                        // load bitmap from asset dir
                        PluginRegistry.AssetLoader assetLoader = (PluginRegistry.AssetLoader) category.getRefPlugin();
                        is = assetLoader.openAsset(backgroundInfo.getResName());
                        bitmap = BitmapDecodeUtils.decodeStream(is);

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        // Repeating on both axes lets a small texture fill a cell of any size.
                        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        drawable = bitmapDrawable;
                        FotorIOUtils.closeSilently(is);
                    } else {
                        String color = backgroundInfo.getColor();
                        // For example "0xFF336699" becomes "#FF336699", a form Color.parseColor
                        // accepts as ARGB; any format it does not recognise makes it throw
                        // IllegalArgumentException.
                        color = color.replace("0x", "#");
                        int colorInt = Color.parseColor(color);
                        drawable = new ColorDrawable(colorInt);

                    }
                }
                item.setDrawable(drawable);
            }

            // The key is the decimal string of the item's hash code, so a hash of 4021 gives
            // "4021".
            Bitmap bitmap = bitmapCache.getBitmap(String.valueOf(item.hashCode()));

            // A cell is repainted when the cache has no entry for it or its flag is dirty; after
            // setBackground every flag is true, so each cell redraws the next time it is bound.
            if (bitmap == null || redrawFlags.get(position)) {
                LOGGER.debug("bitmap is null will draw bitmap:");
                // 如果没有就draw一个bitmap
                bitmap = BitmapUtils.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The swatch is drawn first so that it sits underneath the background.
                drawable.setBounds(bounds);
                drawable.draw(canvas);
                canvas.drawBitmap(background, 0, 0, null);
                bitmapCache.putBitmap(String.valueOf(item.hashCode()), bitmap);
                // Only this position is marked clean; other dirty cells still redraw when they are
                // bound.
                redrawFlags.set(position, false);
            }

            boolean selected = false;
            // Selection compares against the shared CollageParamHolder.backgroundParam, and a cell
            // counts as unselected when either side is null.
            if (CollageParamHolder.backgroundParam != null && item.getBackgroundInfo() != null) {
                selected = item.getBackgroundInfo().isSameBackground(CollageParamHolder.backgroundParam.getBackgroundInfo());
            }

            // Caps the image view at the bitmap's own pixel size while keeping its aspect ratio.
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setMaxWidth(bitmap.getWidth());
            holder.imageView.setMaxHeight(bitmap.getHeight());
            holder.imageView.setSelected(selected);
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setTag(position);

            // The flag view shows the bare swatch without the background over it.
            holder.flagView.setImageDrawable(drawable);

            return convertView;
        }

        /**
         * Stored as the row view's tag so recycled views skip the findViewById lookups.
         */
        class GridItemHolder {
            ImageView imageView;
            ImageView flagView;
        }


    }
}
