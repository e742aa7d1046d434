/*
 * Keeps a board view and a list of slot views in step with a TemplateParam. Every change to the
 * template, the view's size, or the margin, spacing or roundness runs rebuild. rebuild fits the
 * board to the template's ratio, recomputes the hole paths, grows or shrinks the slot views to
 * match, then calls refreshSlots. Slot pictures live in the shared ImageInfoCache keyed by slot
 * index, so binding, swapping and loading all go through that cache rather than through the views.
 * The board rectangle is shared by rendering, bounds and region queries, so these only give
 * results after a rebuild with a non-zero size.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.ImageInfoCache;
import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.entity.ImageInfo;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.collage.params.CollageParam;
import com.caldebex.fotorsdk.collage.params.CollageSlotItemParam;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.collage.utils.TemplatePathUtils;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage on screen: the board in the template's ratio, centred, with one slot view per hole
 * of the template. The slots show the pictures of ImageInfoCache, by slot index; pictures not yet
 * decoded are loaded in the background first. Margin and spacing are fractions of the board's
 * shorter side and go into the template, with roundness and shadow, so the saved collage matches.
 */
public class CollageCanvasContainer extends FrameLayout {

    /**
     * Longest side of a slot's picture as decoded for the screen.
     */
    private static final int PREVIEW_SIZE = 1024;

    /**
     * Set when the template's pack is gone; the collage can then only be discarded.
     */
    public boolean locked;

    /**
     * Sized and placed by rebuild to cover exactly the board; it starts at 0 by 0, so it shows
     * nothing until then.
     */
    private final CollageCanvasView canvasView;
    /**
     * Index i holds the view for hole i. Views are reused across rebuilds and only trimmed or
     * appended, so a slot's view and its click listener survive a template change that keeps the
     * hole count.
     */
    private final List<CollageSlotItemView> slotViews = new ArrayList<>();
    /**
     * Board rectangle in this container's coordinates, centred; set by rebuild.
     */
    private final RectF board = new RectF();
    /**
     * Hole outlines relative to the board's top-left corner, as made by createSlotPaths; the slot
     * views get offset copies, not these paths.
     */
    private List<Path> slotPaths = new ArrayList<>();
    private TemplateParam templateParam;
    private BackgroundParam backgroundParam;
    /**
     * These four values are kept here as well as in the template, so a template set later by
     * setTemplateParam takes on the current settings.
     */
    private float margin;
    private float spacing;
    private float roundness;
    private float shadowStrength;
    private boolean axisVisible;
    /**
     * Slot picked for a swap; -1 means none, and it goes back to -1 after each completed switch.
     */
    private int switchSlot = -1;
    private CollageHost session;
    private CollageCanvasView.OnSlotViewClickListener slotClickListener;
    private CollageCanvasView.OnLoadSlotImageListener loadListener;
    /**
     * The running decode, if any; a new refreshSlots cancels it, and it clears this field when it
     * finishes.
     */
    private LoadTask loadTask;

    public CollageCanvasContainer(Context context) {
        super(context);
        canvasView = new CollageCanvasView(context);
        addView(canvasView, new LayoutParams(0, 0));
    }

    public void setCurrentSession(CollageHost session) {
        this.session = session;
    }

    public void setOnSlotViewClickListener(CollageCanvasView.OnSlotViewClickListener listener) {
        this.slotClickListener = listener;
    }

    public void setOnLoadSlotImageListener(CollageCanvasView.OnLoadSlotImageListener listener) {
        this.loadListener = listener;
    }

    public void setTemplateParam(TemplateParam templateParam) {
        // Copies the current border settings into the new template before rebuilding, so switching
        // templates keeps margin, spacing, roundness and shadow; setting a template also clears
        // locked.
        this.templateParam = templateParam;
        locked = false;
        Template template = templateParam.getTemplate();
        template.setBorderMargin(margin);
        template.setBorderSpacing(spacing);
        template.setRoundness(roundness);
        template.setShadowStrength(shadowStrength);
        rebuild();
    }

    public void setBackgroundParam(BackgroundParam backgroundParam) {
        this.backgroundParam = backgroundParam;
        canvasView.setBoardBackground(createBackground(backgroundParam));
    }

    /**
     * Returns null when there is no background info.
     */
    private Drawable createBackground(BackgroundParam param) {
        if (param == null || param.getBackgroundInfo() == null) {
            return null;
        }
        BackgroundInfo info = param.getBackgroundInfo();
        if (!info.isTexture()) {
            // A plain colour is a string; any "0x" is turned into "#" for Color.parseColor, so
            // "0xFF336699" becomes "#FF336699".
            return new ColorDrawable(Color.parseColor(info.getColor().replace("0x", "#")));
        }
        // A texture is read from the pack's asset and tiled in both directions; if it fails to
        // decode, the board gets no background.
        PluginRegistry.AssetLoader loader = (PluginRegistry.AssetLoader) PluginRegistry.obtainPlugin(getContext(), param.getFeaturePack());
        InputStream in = loader.openAsset(info.getResName());
        Bitmap texture = BitmapDecodeUtils.decodeStream(in);
        FotorIOUtils.closeSilently(in);
        if (texture == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), texture);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    public void setBorderMargin(float margin) {
        // Margin, spacing and roundness all change the hole shapes, so each of these three setters
        // rebuilds; before any template is set, the value is only stored.
        this.margin = margin;
        if (templateParam != null) {
            templateParam.getTemplate().setBorderMargin(margin);
            rebuild();
        }
    }

    public void setBorderSpacing(float spacing) {
        this.spacing = spacing;
        if (templateParam != null) {
            templateParam.getTemplate().setBorderSpacing(spacing);
            rebuild();
        }
    }

    public void setRoundness(float roundness) {
        this.roundness = roundness;
        if (templateParam != null) {
            templateParam.getTemplate().setRoundness(roundness);
            rebuild();
        }
    }

    public void setShadowStrength(float shadowStrength) {
        // Shadow does not change the holes, so there is no rebuild: the board view only redraws
        // its shadow over the current slot paths.
        this.shadowStrength = shadowStrength;
        if (templateParam != null) {
            templateParam.getTemplate().setShadowStrength(shadowStrength);
        }
        canvasView.setShadow(slotPaths, shadowStrength);
    }

    public float getTemplateMargin() {
        return margin;
    }

    public float getTemplateSpacing() {
        return spacing;
    }

    public float getTemplateRoundness() {
        return roundness;
    }

    public float getTemplateShadowStrenth() {
        return shadowStrength;
    }

    public void setAxisVisible(boolean visible) {
        this.axisVisible = visible;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted rather than run at once, so the child layout params that rebuild changes are
        // applied in a later pass and not during the current layout.
        post(this::rebuild);
    }

    /**
     * Fits the board into this view and lays the template's holes out on it.
     */
    private void rebuild() {
        // Does nothing without a template or before the view has a size; onSizeChanged calls it
        // again once there is a size.
        if (templateParam == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Template template = templateParam.getTemplate();
        float ratio = template.getRatio();
        float w = getWidth();
        float h = getHeight();
        // Letterboxes to the template ratio. In a 1000x800 view with ratio 1, 1000/800 = 1.25 > 1,
        // so w becomes 800 and the board is 800x800 at left 100, top 0. With ratio 2 the else
        // branch gives h = 500, and the board sits at top 150.
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        board.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // Records the on-screen board size in the template param, which getCollageParam passes on.
        templateParam.setPreviewCanvasSize((int) w, (int) h);
        LayoutParams lp = new LayoutParams((int) w, (int) h);
        lp.leftMargin = (int) board.left;
        lp.topMargin = (int) board.top;
        canvasView.setLayoutParams(lp);

        slotPaths = createSlotPaths(template, (int) w, (int) h);
        // Surplus views left from a template with more holes are removed from the end; views with
        // lower indices stay and only get new paths.
        while (slotViews.size() > slotPaths.size()) {
            removeView(slotViews.remove(slotViews.size() - 1));
        }
        for (int i = 0; i < slotPaths.size(); i++) {
            CollageSlotItemView slotView;
            if (i < slotViews.size()) {
                slotView = slotViews.get(i);
            } else {
                slotView = new CollageSlotItemView(getContext());
                // A new view takes its hole index as both its slot index and its drawing order.
                slotView.setSlotIndex(i);
                slotView.setZIndex(i);
                slotView.setOnSlotClickListener(view -> {
                    if (slotClickListener != null) {
                        slotClickListener.onSlotClick(view);
                    }
                });
                slotViews.add(slotView);
                addView(slotView);
            }
            // Each view gets its own copy, shifted from board to container coordinates, so
            // slotPaths stays board-relative for the shadow and for getSlotItemRegions.
            Path onScreen = new Path(slotPaths.get(i));
            onScreen.offset((int) board.left, (int) board.top);
            slotView.setOrgDrawPath(onScreen);
        }
        canvasView.setShadow(slotPaths, shadowStrength);
        refreshSlots();
    }

    private List<Path> createSlotPaths(Template template, int width, int height) {
        // Margin and spacing are fractions, turned into pixels by the shorter board side: with
        // margin 0.05 on an 800x600 board, the border is 30 px.
        float minSize = Math.min(width, height);
        PluginRegistry.AssetLoader loader = null;
        // Polygon layouts are built from the template alone; SVG and Poster layouts read their
        // holes through the template's pack.
        if (template.getType() != Template.LayoutType.Polygon) {
            loader = (PluginRegistry.AssetLoader) PluginRegistry.getPlugin(getContext(), templateParam.getFeaturePack());
        }
        switch (template.getType()) {
            case Polygon:
                return TemplatePathUtils.createPolygonPaths(template, width, height, minSize * margin, minSize * spacing,
                        template.getRoundness());
            case SVG:
                // SVG holes are given the board size and the margin in pixels, but not the
                // spacing.
                return TemplatePathUtils.createScaledSvgHolePaths(template, loader, width, height, minSize * margin);
            case Poster:
                // Poster holes are scaled by the smaller board-to-original ratio and ignore margin
                // and spacing. For an original of 1000x1500 on a 600x800 board, min(0.6, 0.533) =
                // 0.533; an unknown type yields no holes.
                return TemplatePathUtils.createSvgHolePaths(template, loader,
                        Math.min((float) width / template.getOriginalWidth(), (float) height / template.getOriginalHeight()));
            default:
                return new ArrayList<>();
        }
    }

    public CollageSlotItemView getSlotView(int slot) {
        // Returns null for any index out of range, including -1.
        return slot >= 0 && slot < slotViews.size() ? slotViews.get(slot) : null;
    }

    public void refreshCanvas() {
        canvasView.invalidate();
        for (CollageSlotItemView slotView : slotViews) {
            slotView.invalidate();
        }
    }

    /**
     * Shows each slot's picture from ImageInfoCache, decoding first the ones not yet loaded.
     */
    public void refreshSlots() {
        // Only indices below the slot view count are checked, so cache entries beyond the current
        // template's holes are left alone.
        List<ImageInfo> pending = new ArrayList<>();
        for (int i = 0; i < slotViews.size(); i++) {
            ImageInfo info = ImageInfoCache.getInstance().getImageInfo(i);
            // A slot is pending when it has a Picture but no decoded bitmap; if none is pending,
            // the slots are bound at once.
            if (info != null && info.getSourceBitmap() == null && info.getPicture() != null) {
                pending.add(info);
            }
        }
        if (pending.isEmpty()) {
            bindSlots();
            return;
        }
        // Any earlier load is cancelled; the new task gets the full pending list, which still
        // holds the pictures the cancelled load had not reached.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(pending);
        loadTask.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void bindSlots() {
        for (int i = 0; i < slotViews.size(); i++) {
            ImageInfo info = ImageInfoCache.getInstance().getImageInfo(i);
            // A slot whose picture is missing or not yet decoded is cleared by passing null.
            slotViews.get(i).setSlotImage(info != null && info.getSourceBitmap() != null ? info : null);
        }
    }

    public void setSwitchSlot(int slot) {
        this.switchSlot = slot;
    }

    /**
     * Swaps the pictures of the slot chosen by setSwitchSlot and this one.
     */
    public void switchSlots(int slot) {
        // Does nothing when no slot is picked, or when the picked slot is tapped again, which
        // keeps it picked.
        if (switchSlot < 0 || slot == switchSlot) {
            return;
        }
        ImageInfoCache cache = ImageInfoCache.getInstance();
        ImageInfo source = cache.getImageInfo(switchSlot);
        ImageInfo target = cache.getImageInfo(slot);
        // Both entries are read before either is written, so the swap holds. An empty slot moved
        // onto a filled one removes the entry there: with slot 0 holding A and slot 2 empty, slot
        // 0 is removed and A goes into slot 2.
        put(cache, target, switchSlot);
        put(cache, source, slot);
        switchSlot = -1;
        bindSlots();
    }

    private static void put(ImageInfoCache cache, ImageInfo info, int slot) {
        if (info == null) {
            cache.removeImageInfo(slot);
        } else {
            cache.putImageInfo(info, slot);
        }
    }

    /**
     * The board's bounds on screen.
     */
    public void getBounds(Rect outRect) {
        int[] location = new int[2];
        // The container's screen position plus the board's offset inside it.
        getLocationOnScreen(location);
        outRect.set(location[0] + (int) board.left, location[1] + (int) board.top,
                location[0] + (int) board.right, location[1] + (int) board.bottom);
    }

    /**
     * Each slot's area, relative to the board.
     */
    public SparseArray<Region> getSlotItemRegions() {
        SparseArray<Region> regions = new SparseArray<>();
        // Each Region is clipped to the board, so any part of a hole outside it is dropped; keys
        // are hole indices.
        Region clip = new Region(0, 0, (int) board.width(), (int) board.height());
        for (int i = 0; i < slotPaths.size(); i++) {
            Region region = new Region();
            region.setPath(slotPaths.get(i), clip);
            regions.put(i, region);
        }
        return regions;
    }

    public boolean hasContent() {
        for (CollageSlotItemView slotView : slotViews) {
            // True as soon as any slot view holds a source image.
            if (slotView.hasSourceImage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null until a template is set.
     */
    public CollageParam getCollageParam() {
        if (templateParam == null) {
            return null;
        }
        List<CollageSlotItemParam> slots = new ArrayList<>();
        for (CollageSlotItemView slotView : slotViews) {
            CollageSlotItemParam param = slotView.getSlotItemParam();
            // Slot views whose param is null are skipped, so the list can be shorter than the hole
            // count, and its positions need not match slot indices.
            if (param != null) {
                slots.add(param);
            }
        }
        return new CollageParam(templateParam, backgroundParam, slots);
    }

    /**
     * The board as a picture, scaled down to fit maxWidth by maxHeight (0 for either keeps the
     * board's size); with clearSelection the slots are drawn without their selection marks.
     */
    public Bitmap renderBitmap(int maxWidth, int maxHeight, boolean clearSelection) {
        int w = (int) board.width();
        int h = (int) board.height();
        // Returns null before the board has been laid out.
        if (w <= 0 || h <= 0) {
            return null;
        }
        float scale = 1f;
        // The scale only shrinks. With an 800x800 board, maxWidth 400 and maxHeight 1000, scale =
        // min(1, 0.5, 1.25) = 0.5, giving 400x400; larger limits keep scale 1.
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        }
        // At least 1x1, even if the scaled size rounds to zero.
        Bitmap bitmap = BitmapUtils.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvasView.draw(canvas);
        for (CollageSlotItemView slotView : slotViews) {
            if (clearSelection) {
                // This marks the live views unselected, and they stay so after rendering.
                slotView.setSelectedState(false);
            }
            canvas.save();
            // Slot views sit in container coordinates; subtracting the board's corner puts them in
            // board coordinates, which the scale then shrinks.
            canvas.translate(slotView.getLeft() - board.left, slotView.getTop() - board.top);
            slotView.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Decodes each pending picture at up to PREVIEW_SIZE and stores it in its ImageInfo, reporting
     * progress as a percentage; the slots are bound, and the listener closed, in onPostExecute.
     */
    private class LoadTask extends FotorAsyncTask<Void, Float, Void> {
        private final List<ImageInfo> infos;

        LoadTask(List<ImageInfo> infos) {
            this.infos = infos;
        }

        @Override
        protected void onPreExecute() {
            if (loadListener != null) {
                loadListener.onLoadStart();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stops early once cancelled; bitmaps already decoded stay in their ImageInfo.
            for (int i = 0; i < infos.size() && !isCancelled(); i++) {
                ImageInfo info = infos.get(i);
                Picture picture = info.getPicture();
                Bitmap bitmap = BitmapDecodeUtils.decode(getContext(), picture.getImageUri(), PREVIEW_SIZE, PREVIEW_SIZE);
                // Turns the bitmap upright by the picture's recorded orientation, then converts it
                // to ARGB_8888 if needed.
                if (bitmap != null && picture.getOrientation() != 0) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, picture.getOrientation(), false, false);
                }
                if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    bitmap = BitmapUtils.copy(bitmap, Bitmap.Config.ARGB_8888);
                }
                // A failed decode stores null, so bindSlots leaves that slot empty and the next
                // refreshSlots counts it as pending again.
                info.setSourceBitmap(bitmap);
                // Percent done after each picture: with 4 pictures, 25, 50, 75, 100.
                publishProgress(100f * (i + 1) / infos.size());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if (loadListener != null) {
                loadListener.onLoadProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared so a later refreshSlots does not cancel a task that has already finished.
            loadTask = null;
            bindSlots();
            if (loadListener != null) {
                loadListener.onLoadEnd();
            }
        }
    }
}
