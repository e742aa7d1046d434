/*
 * Shows one thumbnail per background in a category, drawing the background and then the overlay
 * bitmap on top. Each item's drawable is resolved lazily on first bind: either a texture image
 * from a plugin asset, tiled to fill the area, or a solid color parsed from the item's color
 * string. The drawable is stored back on the item. The composed thumbnail goes into the shared
 * BitmapMemoryCache under a key taken from the item. Per-position flags force each position to be
 * redrawn once after the adapter is created. The item that matches the collage's current
 * background is marked selected.
 */
package com.caldebex.fotorsdk.collage.bp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.CollageParamHolder;
import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem;
import com.caldebex.fotorsdk.collage.utils.BitmapMemoryCache;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BGViewHolder> {

    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(BackgroundAdapter.class
            .getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    private Context context;
    private LayoutInflater inflater;
    private List<BackgroundItem> items;
    private BackgroundCategory category;
    private BitmapMemoryCache bitmapCache;
    /**
     * One entry per item, in position order; true means the next bind of that position redraws the
     * thumbnail even when the cache already holds one for the item.
     */
    private List<Boolean> drawnFlags;
    /**
     * Its width and height fix the size of every thumbnail, and it is painted last, over the
     * background.
     */
    private Bitmap overlay;

    /**
     * Shows the category's backgrounds over the overlay, with every thumbnail marked for drawing.
     */
    public BackgroundAdapter(Context context, BackgroundCategory category, Bitmap overlay) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.category = category;
        this.items = category.getBackgrounds();
        this.bitmapCache = BitmapMemoryCache.getInstance();
        this.overlay = overlay;
        this.drawnFlags = new ArrayList<Boolean>();
        // Every position starts true, so the first bind of each position after construction always
        // redraws and replaces any cached thumbnail for that item.
        for (int i = 0; i < items.size(); i++) {
            drawnFlags.add(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BGViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.fotor_collage_background_grid_item, viewGroup, false);
        return new BGViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(BGViewHolder holder, int position) {
        BackgroundItem item = items.get(position);
        Drawable drawable = item.getDrawable();

        // The drawable is built once and stored on the item, so later binds skip the asset decode
        // or color parse.
        if (drawable == null) {
            BackgroundInfo info = item.getBackgroundInfo();
            if (info != null) {
                // The asset named by the resource name is decoded and tiled with REPEAT on both
                // axes, so a small texture fills the whole thumbnail.
                if (info.isTexture()) {
                    PluginRegistry.AssetLoader loader = PluginRegistry.getInstance();
                    InputStream is = loader.openAsset(info.getResName());
                    Bitmap tex = BitmapDecodeUtils.decodeStream(is);
                    BitmapDrawable bd = new BitmapDrawable(context.getResources(), tex);
                    bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    FotorIOUtils.closeSilently(is);
                    drawable = bd;
                } else {
                    // The stored form uses a 0x prefix, which Color.parseColor does not accept;
                    // for example "0xFF336699" becomes "#FF336699", read as alpha FF with RGB
                    // 336699.
                    String color = info.getColor().replace("0x", "#");
                    drawable = new ColorDrawable(Color.parseColor(color));
                }
            }

            item.setDrawable(drawable);
        }
        // The cache is shared through its singleton and keyed by the item's hashCode as a string,
        // so a thumbnail outlives this adapter and the view that showed it.
        Bitmap bitmap = bitmapCache.getBitmap(String.valueOf(item.hashCode()));
        if (bitmap == null || drawnFlags.get(position)) {
            LOGGER.info("bitmap is null will draw bitmap:");
            // RGB_565 has no alpha channel and uses two bytes per pixel, so the composed thumbnail
            // is opaque.
            bitmap = BitmapUtils.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The bounds span the whole bitmap; for a tiled texture this is the area the pattern
            // repeats over.
            drawable.setBounds(rect);
            drawable.draw(canvas);
            // Drawn after the background so it lies on top, at the origin and unscaled because the
            // bitmap has the overlay's exact size.
            canvas.drawBitmap(overlay, 0, 0, null);
            bitmapCache.putBitmap(String.valueOf(item.hashCode()), bitmap);
            // Once cleared, later binds of this position reuse the cached bitmap and redraw only
            // if the cache no longer has it.
            drawnFlags.set(position, false);
        }

        // An item is selected only when both a current collage background and this item's info
        // exist and isSameBackground reports a match.
        boolean isSelect = true;
        if (CollageParamHolder.backgroundParam == null || item.getBackgroundInfo() == null) {
            isSelect = false;
        } else if (!item.getBackgroundInfo().isSameBackground(CollageParamHolder.backgroundParam.getBackgroundInfo())) {
            isSelect = false;
        }
        holder.imageView.setSelected(isSelect);

        holder.imageView.setImageBitmap(bitmap);
        // The position is kept on the view so code holding only the view can tell which item it
        // shows.
        holder.imageView.setTag(position);

        // The flag view gets the bare drawable, without the overlay.
        holder.flagView.setImageDrawable(drawable);
    }

    public static class BGViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView flagView;

        public BGViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fotor_collage_background_item_image);
            flagView = (ImageView) itemView.findViewById(R.id.fotor_collage_background_item_flag);
        }

    }

}
