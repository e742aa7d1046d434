/*
 * Displays one collage cell: an image shown inside an arbitrary outline path, with pan and zoom
 * inherited from FotorImageView and limits that keep the picture covering the cell. setOrgDrawPath
 * sizes and places the view from the path's bounds plus padding, and bindImageInfo or
 * applySlotParam supplies the bitmap. onDraw renders the image into an offscreen bitmap,
 * composites it inside the path, and then draws the mask, ripple and swap highlights over it.
 * Rotating, flipping and effect rendering replace the ImageInfo bitmaps and reload the drawable;
 * effects finish through the processor's onResult callback. Only touches that start inside the
 * path are handled, and clicks and long-press drags go to the listeners.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.ImageInfo;
import com.caldebex.fotorsdk.collage.params.CollageSlotItemParam;
import com.caldebex.fotorsdk.collage.utils.CollageEffectProcessor;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.plugins.BindPackAssetSource;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.RippleMaskDrawer;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.libcge.CGEProcessor;

public class CollageSlotItemView extends FotorImageView implements
        FotorImageView.FotorImageViewListener, CGEProcessor.ResultCallback, ICollageViewItem {

    /**
     * Highlight role during a drag-to-swap: onDraw fills the path with touchSourceColor for
     * Source, and with touchTargetColor plus a solid inner outline for Target; None adds nothing
     * and lets drawSlotContent draw the empty outline in long-press switch mode.
     */
    public enum SlotTouchSwitchType {
        Source, Target, None;
    }

    /**
     * onSlotDrag gets raw screen coordinates and the movement since the previous move event,
     * reported only while a long press that began inside the path is still down.
     */
    public interface SlotLongPressListener {
        void onSlotDrag(CollageSlotItemView slotView, float toX, float toY, float deltaX, float deltaY);

        void onSlotLongPressed(CollageSlotItemView slotView);

        void onSlotLongPressCancelled(CollageSlotItemView slotView);
    }

    public interface SlotClickListener {
        void onSlotClicked(CollageSlotItemView slotView);
    }

    /**
     * orgRegion is the path in parent coordinates, used by containsTouchPoint; touchRegion is the
     * same shape shifted into this view's coordinates, used by onTouchEvent.
     */
    private Region orgRegion;
    private Region touchRegion;
    /**
     * Path bounds grown by padding on every side, in parent coordinates; onDraw reads it without a
     * null check, so setOrgDrawPath must receive a path before the view draws.
     */
    private RectF displayRect;

    /**
     * Given in dp here and converted to whole pixels in init.
     */
    private int padding = 3;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint clearPaint;
    /**
     * Inset from each view edge that the image must still cover; init recomputes it as the padding
     * in pixels minus 1dp.
     */
    private float edgeMargin = padding - 1;

    private float strokeWidth;
    /**
     * innerStrokeWidth is strokeWidth minus clearStrokeWidth and sets both the dash lengths and
     * the solid selected outline.
     */
    private float innerStrokeWidth, clearStrokeWidth;
    private int dashLineColor, backgroundColor, dashLineSelectedColor, selectedBackgroundColor;

    // 拖动图片时的mask颜色
    private int touchTargetColor;
    // 拖动图片时的mask颜色
    private int touchSourceColor;
    /**
     * drawPath is orgDrawPath shifted so its bounds start at (padding, padding) inside this view;
     * orgDrawPath stays in parent coordinates as supplied.
     */
    private Path drawPath;
    private Path orgDrawPath;

    private DashPathEffect dashPathEffect;
    /**
     * Becomes false only after a layout that has a drawable, so the first such layout calls
     * initImageMatrix and later ones call resetImageScale.
     */
    private boolean firstLayout = true;
    private Paint maskPaint;
    /**
     * maskAlpha 0 means no mask is drawn; maxMaskAlpha is replaced in init by the alpha of the
     * selected background color.
     */
    private int maskAlpha, maxMaskAlpha = 255;
    private ImageInfo imageInfo;

    private EffectsParams effectParams = null;
    /**
     * View-sized buffer that the inherited image drawing renders into before it is clipped to the
     * path; onSizeChanged recreates it.
     */
    private Bitmap offscreenBitmap;
    // 图片当前的旋转角度
    private int imageAngle = 0;
    // 是否水平翻转图片
    private boolean flipH = false;
    // 是否垂直翻转图片
    private boolean flipV = false;
    /**
     * Adds anti-aliasing and bitmap filtering to every draw on the canvas it is set on.
     */
    private PaintFlagsDrawFilter drawFilter;
    private int slotIndex;
    private int zIndex;
    /**
     * When false, a slot without a source image skips drawSlotContent entirely; mask, ripple and
     * swap highlights in onDraw still run.
     */
    private boolean drawNullSlot = true;
    private boolean selectedMode = false;
    /**
     * Set between the ripple start and end callbacks; onDraw draws the ripple only while it is
     * true.
     */
    private boolean rippleDrawing = false;

    private RippleMaskDrawer rippleMaskDrawer;
    /**
     * While true, slots with an image also draw the empty dashed outline instead of the image,
     * unless a swap highlight is active.
     */
    private boolean longPressSwitchMode = false;

    private SlotLongPressListener slotLongPressListener;
    private SlotClickListener slotClickListener;
    /**
     * Raw screen coordinates, so the drag deltas do not depend on where this view sits.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Set only by a down event inside touchRegion; later events of that gesture reach the base
     * class only while it is true.
     */
    private boolean touching;
    private SlotTouchSwitchType touchSwitchType = SlotTouchSwitchType.None;
    // 在交换时使用
    private Paint touchSwitchPaint;

    /**
     * Mirrors the ripple drawer's state into rippleDrawing and redraws on each animation step.
     */
    private RippleMaskDrawer.OnRippleDrawListener rippleListener = new RippleMaskDrawer.OnRippleDrawListener() {
        @Override
        public void onRippleDrawStart() {
            rippleDrawing = true;
        }

        @Override
        public void onRippleDrawEnd() {
            rippleDrawing = false;
        }

        @Override
        public void notifyInvalidate() {
            invalidate();
        }
    };

    /**
     * The minimum is half the cover scale, so pinching can shrink the image below full cover;
     * keepImageInBounds then repositions it.
     */
    @Override
    public void updateScaleLimits() {
        fitScale = getFitScale();
        minScale = fitScale / 2;
    }

    /**
     * The effect parameters are copied into a new EffectsParams, so later renderEffect changes go
     * to that copy. Angle and flips are only recorded here; this method does not rotate or flip
     * the bitmaps. byApplyParam true keeps this state in bindImageInfo, and a null param clears
     * the effect state and the image.
     */
    public void applySlotParam(CollageSlotItemParam param, ImageInfo imageInfo) {
        if (param != null) {
            effectParams = null;
            if (param.getEffectParams() != null) {
                effectParams = new EffectsParams();
                effectParams.setFrom(param.getEffectParams());
            }
            imageAngle = param.getImageAngle();
            flipH = param.isFlipH();
            flipV = param.isFlipV();
            bindImageInfo(imageInfo, true);
        } else {
            resetEffectState();
            bindImageInfo(null, true);
        }
    }

    private void resetEffectState() {
        effectParams = null;
        imageAngle = 0;
        flipH = false;
        flipV = false;
    }

    public void setIsDrawNullSlot(final boolean drawNullSlot) {
        this.drawNullSlot = drawNullSlot;
        invalidate();
    }

    public CollageSlotItemView(Context context) {
        this(context, null);
    }

    public CollageSlotItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageSlotItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With an image, the inherited drawing first renders into the cleared offscreen bitmap.
     * Everything is then drawn inside a saved layer that starts with the path filled with the
     * background color, so the Porter-Duff modes below combine only with this slot's pixels and
     * not with what the parent canvas already holds.
     */
    @SuppressLint("WrongCall")
    private void drawSlotContent(Canvas canvas) {
        if (!hasSourceImage() && !drawNullSlot) {
            return;
        }
        // Anti-aliasing and filtering are forced on for every draw that follows.
        canvas.setDrawFilter(drawFilter);
        if (drawPath != null && this.getWidth() > 0 && this.getHeight() > 0) {
            fillPaint.setColor(backgroundColor);
            strokePaint.setStrokeWidth(strokeWidth);
            // Selected slots get a solid outline; unselected ones get the dashed outline.
            if (selectedMode) {
                strokePaint.setColor(dashLineSelectedColor);
                strokePaint.setPathEffect(null);
            } else {
                strokePaint.setColor(dashLineColor);
                strokePaint.setPathEffect(dashPathEffect);
            }
            if (hasSourceImage()) {
                offscreenBitmap.eraseColor(Color.TRANSPARENT);
                super.onDraw(new Canvas(offscreenBitmap));
            }

            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            fillPaint.setXfermode(null);
            canvas.drawPath(drawPath, fillPaint);

            // Empty slots, and every slot in long-press switch mode, show the outline instead of
            // the image.
            if (!hasSourceImage() || longPressSwitchMode) {
                // When a swap highlight is active, onDraw covers the path itself, so the outline
                // is skipped.
                if (touchSwitchType == SlotTouchSwitchType.None) {
                    // In this inner layer, SRC_IN keeps only the part of the centered stroke that
                    // overlaps the fill, which is the inside half. DST_OUT with clearPaint then
                    // erases a band of clearStrokeWidth centered on the edge. With stroke 6 and
                    // clear 2, the visible line runs from 1 to 3 pixels inside the edge.
                    int clearCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                    fillPaint.setXfermode(null);
                    canvas.drawPath(drawPath, fillPaint);
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawPath(drawPath, strokePaint);
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas.drawPath(drawPath, clearPaint);

                    canvas.restoreToCount(clearCount);
                }
            } else {
                // SRC_ATOP draws the image only where the path fill already is, which clips it to
                // the slot shape.
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(offscreenBitmap, 0, 0, fillPaint);
                if (selectedMode) {
                    // Drawn SRC_ATOP on the image, only the inside half of the narrower stroke
                    // shows.
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                    strokePaint.setStrokeWidth(innerStrokeWidth);
                    canvas.drawPath(drawPath, strokePaint);
                }
            }

            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Builds a scale of -1 on each axis to mirror and passes it to BitmapUtils.createBitmap
     * together with the full source bounds.
     */
    private Bitmap flipBitmap(Bitmap source, boolean isFlipH, boolean isFlipV) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        float sx = isFlipH ? -1 : 1;
        float sy = isFlipV ? -1 : 1;
        m.postScale(sx, sy);
        return BitmapUtils.createBitmap(source, 0, 0, w, h, m, true);
    }

    @SuppressLint("NewApi")
    private void init() {
        setDoubleClickEnable(false);
        setWillNotDraw(false);
        // setLayerType only exists from Honeycomb on, so older platforms skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Rounded to whole pixels: at density 2, 3dp gives 6.5, which truncates to 6, and
        // edgeMargin becomes 6 minus 2 = 4.
        padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, dm) + 0.5f);
        edgeMargin = padding - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        // Each color comes from the theme and falls back to the library's color resource when the
        // theme does not set it.
        TypedArray theme = getContext().obtainStyledAttributes(R.styleable.Theme);
        dashLineColor = theme.getColor(R.styleable.Theme_fotorCollageSlotDashLineColor,
                res.getColor(R.color.fotor_collage_slot_default_stroke));

        dashLineSelectedColor = theme.getColor(R.styleable.Theme_fotorCollageSlotDashLineSelectedColor,
                res.getColor(R.color.fotor_collage_slot_selected_stroke));

        backgroundColor = theme.getColor(R.styleable.Theme_fotorCollageSlotBackground,
                res.getColor(R.color.fotor_collage_slot_default_background));
        selectedBackgroundColor = theme.getColor(R.styleable.Theme_fotorCollageSlotBackgroundSelected,
                res.getColor(R.color.fotor_collage_slot_selected_background));

        touchTargetColor = theme.getColor(R.styleable.Theme_fotorCollageSlotHighlightColor,
                res.getColor(R.color.fotor_collage_slot_highlight_color));
        theme.recycle();

        touchSourceColor = selectedBackgroundColor;

        orgRegion = new Region();
        touchRegion = new Region();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        strokeWidth = res.getDimension(R.dimen.fotor_collage_slot_stroke_width);
        clearStrokeWidth = res.getDimension(R.dimen.fotor_collage_slot_clear_stroke_width);
        innerStrokeWidth = strokeWidth - clearStrokeWidth;

        strokePaint = new Paint();
        strokePaint.setColor(dashLineColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The dashes are four inner widths long with gaps of two; an inner width of 2 gives
        // 8-pixel dashes and 4-pixel gaps.
        dashPathEffect = new DashPathEffect(new float[]{4 * innerStrokeWidth, 2 * innerStrokeWidth}, 1);
        strokePaint.setPathEffect(dashPathEffect);

        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeWidth(clearStrokeWidth);

        // No inset and an unlimited maximum scale, so users can zoom in without bound.
        fitInset = 0;
        maxScale = Float.MAX_VALUE;
        setIsCanFitMove(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setFotorImageViewListener(this);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setStrokeWidth(1);
        maskPaint.setColor(selectedBackgroundColor);

        maskAlpha = 0;
        // setShowMask uses this as the full mask opacity, so the mask keeps the alpha of the
        // theme's selected background.
        maxMaskAlpha = Color.alpha(selectedBackgroundColor);
        touchSwitchPaint = new Paint();
        touchSwitchPaint.setAntiAlias(true);
        touchSwitchPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        touchSwitchPaint.setStrokeWidth(1);
        touchSwitchPaint.setColor(touchSourceColor);
        rippleMaskDrawer = new RippleMaskDrawer();
        rippleMaskDrawer.setListener(rippleListener);
    }

    /**
     * Rotates by the given degrees about the origin and passes the matrix to
     * BitmapUtils.createBitmap together with the full source bounds.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        m.postRotate(angle);
        return BitmapUtils.createBitmap(source, 0, 0, w, h, m, true);
    }

    /**
     * Only starts when a path exists and the view has a size; the ripple is shaped by drawPath.
     */
    private void startRippleAnimation(float touchX, float touchY) {
        if (drawPath != null && this.getWidth() > 0 && this.getHeight() > 0) {
            rippleMaskDrawer.startAnimation(touchX, touchY, drawPath);
        }
    }

    /**
     * Example: path bounds (100,50)-(300,250) with padding 6 give drawPath bounds (6,6)-(206,206)
     * and a 212x212 view with margins 94 and 44. orgRegion and touchRegion are each clipped to
     * their path's own bounds. The margins drop any fraction, and onDraw shifts the canvas to make
     * up for it.
     */
    private void updateLayoutBounds() {
        if (this.orgDrawPath != null) {
            final RectF rect = new RectF();
            this.orgDrawPath.computeBounds(rect, true);
            orgRegion.setPath(orgDrawPath, new Region((int) rect.left, (int) rect.top,
                    (int) rect.right, (int) rect.bottom));
            drawPath = new Path();
            orgDrawPath.offset(-rect.left + padding, -rect.top + padding, drawPath);
            final RectF drawRect = new RectF();
            drawPath.computeBounds(drawRect, true);
            touchRegion.setPath(drawPath, new Region((int) drawRect.left, (int) drawRect.top,
                    (int) drawRect.right, (int) drawRect.bottom));
            displayRect = new RectF();
            displayRect.left = rect.left - padding;
            displayRect.top = rect.top - padding;
            displayRect.right = displayRect.left + rect.width() + padding * 2;
            displayRect.bottom = displayRect.top + rect.height() + padding * 2;

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) displayRect.width(),
                    (int) displayRect.height());
            lp.leftMargin = (int) displayRect.left;
            lp.topMargin = (int) displayRect.top;
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            this.setLayoutParams(lp);
            this.invalidate();
        }
    }

    /**
     * After a resize the image is scaled up about the matrix origin when it no longer covers the
     * view: fit 1.5 at current scale 1.2 gives a ratio of 1.25. It is never scaled down, and it is
     * then moved back into bounds.
     */
    private void resetImageScale() {
        float scale = getScale();
        updateScaleLimits();
        if (fitScale > scale) {
            float ratio = fitScale / scale;
            userMatrix.postScale(ratio, ratio);
        }
        keepImageInBounds(fitScale);
    }

    /**
     * The preview bitmap, which holds the effect result, wins over the source bitmap; resetScale
     * is passed on to replaceImageBitmap.
     */
    private void reloadImage(boolean resetScale) {
        if (imageInfo.getPreviewBitmap() != null) {
            replaceImageBitmap(imageInfo.getPreviewBitmap(), resetScale);
        } else {
            replaceImageBitmap(imageInfo.getSourceBitmap(), resetScale);
        }
    }

    /**
     * A tap starts a ripple at the touch point after the base class has handled it.
     */
    @Override
    protected void onSingleTap(float touchX, float touchY) {
        super.onSingleTap(touchX, touchY);
        startRippleAnimation(touchX, touchY);
    }

    @Override
    public void onImageClicked(FotorImageView view) {
        if (slotClickListener != null) {
            slotClickListener.onSlotClicked(this);
        }
    }

    /**
     * The target is clamped to [minScale, maxScale] and applied as a ratio to the current scale
     * about the focus: going from 2 to 3 posts a scale of 1.5.
     */
    @Override
    public void zoomTo(float scale, float focusX, float focusY) {
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }
        float curScale = getScale();
        float deltaScale = scale / curScale;
        userMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
        setImageMatrix(getImageViewMatrix());
        keepImageInBounds(fitScale);
    }

    /**
     * Below minSize, the checks use the size the drawable would have at minSize, centered on the
     * image's current center, so the image is placed as if it already covered the view. At or
     * above minSize they use the real image rectangle. On each axis the start edge is tested
     * first; in the below-minSize branch an end-edge gap overrides that result, while in the other
     * branch the end edge is checked only when the start edge has no gap.
     */
    protected void keepImageInBounds(float minSize) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        RectF viewRect = getImageRect(userMatrix);
        float height = viewRect.height(), width = viewRect.width();
        float centerX = viewRect.left + width / 2;
        float centerY = viewRect.top + height / 2;

        float deltaX = 0, deltaY = 0;
        float dwidth = drawable.getIntrinsicWidth() * minSize;
        float dheight = drawable.getIntrinsicHeight() * minSize;

        if (getScale() < minSize) {
            if (centerY - dheight / 2 > 0 + edgeMargin) {
                deltaY = -(centerY - dheight / 2) + edgeMargin;
            }
            if (centerY - dheight / 2 + dheight < viewHeight - edgeMargin) {
                deltaY = viewHeight - edgeMargin - (centerY - dheight / 2 + dheight);
            }
        } else {
            // Example: viewHeight 200, edgeMargin 4 and image top at 10 give deltaY = -6, pulling
            // the top up to the margin.
            if (viewRect.top > 0 + edgeMargin) {
                deltaY = -viewRect.top + edgeMargin;
            } else if (viewRect.bottom < viewHeight - edgeMargin) {
                deltaY = viewHeight - edgeMargin - viewRect.bottom;
            }
        }

        if (getScale() < minSize) {
            if (centerX - dwidth / 2 > 0 + edgeMargin) {
                deltaX = -(centerX - dwidth / 2) + edgeMargin;
            }
            if (centerX - dwidth / 2 + dwidth < viewWidth - edgeMargin) {
                deltaX = viewWidth - edgeMargin - (centerX - dwidth / 2 + dwidth);
            }
        } else {
            if (viewRect.left > 0 + edgeMargin) {
                deltaX = -viewRect.left + edgeMargin;
            } else if (viewRect.right < viewWidth - edgeMargin) {
                deltaX = viewWidth - edgeMargin - viewRect.right;
            }
        }
        translateImage(deltaX, deltaY);
    }

    /**
     * Returns without doing anything when no image is bound. If there is no preview bitmap yet, a
     * copy of the source becomes the preview, and the source and preview are queued together under
     * the slot index. onResult then reloads from the preview.
     */
    public void renderEffect(EffectInfo effectInfo, BindPackAssetSource effectSource,
                             CollageEffectProcessor processor) {
        if (imageInfo == null) {
            return;
        }
        imageInfo.setEffectInfo(effectInfo);
        if (imageInfo.getPreviewBitmap() == null) {
            Bitmap srcBitmap = imageInfo.getSourceBitmap();
            Bitmap srcCopy = BitmapUtils.copy(srcBitmap, srcBitmap.getConfig());
            imageInfo.setPreviewBitmap(srcCopy);
        }
        // Existing parameters, for example from applySlotParam, are reused, and only their script,
        // pack and id are replaced.
        if (effectParams == null) {
            effectParams = new EffectsParams();
        }
        effectParams.setEffectScript(effectInfo.getEffectScript());
        effectParams.setFeaturePack(effectSource.getFeaturePack());
        effectParams.setId(effectInfo.getId());

        Bitmap src = imageInfo.getSourceBitmap();
        Bitmap preview = imageInfo.getPreviewBitmap();
        processor.queueRender(String.valueOf(slotIndex), effectParams, this,
                src, preview, effectSource);
    }

    /**
     * Returns the cover scale, the larger of the two axis ratios. For a 212x212 view with
     * edgeMargin 4 and a 400x300 image, this is max(204/400, 204/300) = 0.68: the height fits and
     * the width overflows to 272.
     */
    protected float getFitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 1.0f;
        }
        float scaleWidth = (viewWidth - fitInset - edgeMargin * 2.0f) / drawable.getIntrinsicWidth();
        float scaleHeight = (viewHeight - fitInset - edgeMargin * 2.0f) / drawable.getIntrinsicHeight();
        return Math.max(scaleWidth, scaleHeight);
    }

    /**
     * Does nothing without an image. Which recorded flag toggles depends on whether the angle is a
     * quarter turn. The mirror axis applied to the bitmaps comes from flipHorizonal alone. Source
     * and preview are both replaced and reloaded without resetting the user scale.
     */
    public void flipImage(boolean flipHorizonal) {
        if (imageInfo != null) {
            if (imageAngle == 90 || imageAngle == 270) {
                if (flipHorizonal) {
                    flipH = !flipH;
                } else {
                    flipV = !flipV;
                }
            } else {
                if (flipHorizonal) {
                    flipV = !flipV;
                } else {
                    flipH = !flipH;
                }
            }
            Bitmap origin = imageInfo.getSourceBitmap();
            Bitmap preview = imageInfo.getPreviewBitmap();
            Bitmap temp;
            if (origin != null) {
                temp = flipBitmap(origin, !flipHorizonal, flipHorizonal);
                // Any result that is not ARGB_8888 is copied into that config, so the stored
                // bitmaps end up in one format.
                if (temp.getConfig() != Bitmap.Config.ARGB_8888) {
                    origin = BitmapUtils.copy(temp, Bitmap.Config.ARGB_8888);
                } else {
                    origin = temp;
                }
                imageInfo.setSourceBitmap(origin);
            }
            if (preview != null) {
                temp = flipBitmap(preview, !flipHorizonal, flipHorizonal);
                if (temp.getConfig() != Bitmap.Config.ARGB_8888) {
                    preview = BitmapUtils.copy(temp, Bitmap.Config.ARGB_8888);
                } else {
                    preview = temp;
                }
                imageInfo.setPreviewBitmap(preview);
            }
            reloadImage(false);
        }
    }

    /**
     * imageAngle moves by 90 degrees and stays in 0 to 270; rotating 0 counter-clockwise gives
     * -90, which becomes 270. The scale is reset on reload because a quarter turn swaps the
     * image's width and height.
     */
    public void rotateImage(boolean clockWisely) {
        if (imageInfo != null) {
            int angle = -90;
            if (clockWisely) {
                angle = 90;
            }
            imageAngle += angle;
            if (imageAngle >= 360) {
                imageAngle -= 360;
            }
            if (imageAngle < 0) {
                imageAngle = imageAngle + 360;
            }
            Bitmap origin = imageInfo.getSourceBitmap();
            Bitmap preview = imageInfo.getPreviewBitmap();
            Bitmap temp;
            if (origin != null) {
                temp = rotateBitmap(origin, angle);
                if (temp.getConfig() != Bitmap.Config.ARGB_8888) {
                    origin = BitmapUtils.copy(temp, Bitmap.Config.ARGB_8888);
                } else {
                    origin = temp;
                }
                imageInfo.setSourceBitmap(origin);
            }
            if (preview != null) {
                temp = rotateBitmap(preview, angle);
                if (temp.getConfig() != Bitmap.Config.ARGB_8888) {
                    preview = BitmapUtils.copy(temp, Bitmap.Config.ARGB_8888);
                } else {
                    preview = temp;
                }
                imageInfo.setPreviewBitmap(preview);
            }
            reloadImage(true);
        }
    }

    /**
     * Draws only the clipped slot content, without mask, ripple or swap highlights, at the view
     * size times scale: a 212x212 view at scale 2 gives a 424x424 bitmap. The image comes from the
     * view-sized offscreenBitmap scaled by the canvas. Clearing maskAlpha also hides the mask on
     * later draws.
     */
    public Bitmap exportBitmap(float scale) {
        maskAlpha = 0;
        Bitmap result = BitmapUtils.createBitmap((int) (getWidth() * scale), (int) (getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();
        canvas.scale(scale, scale);
        drawSlotContent(canvas);
        canvas.restore();
        return result;
    }

    @Override
    public void onImageLongPressCancelled(FotorImageView view) {
        if (slotLongPressListener != null) {
            slotLongPressListener.onSlotLongPressCancelled(this);
        }

    }

    public boolean hasSourceImage() {
        return imageInfo != null && imageInfo.getSourceBitmap() != null;
    }

    /**
     * Expects parent coordinates, because orgRegion holds the untranslated path.
     */
    public boolean containsTouchPoint(float x, float y) {
        return orgRegion.contains((int) x, (int) y);
    }

    /**
     * The same instance only triggers a redraw. For the same image id outside applySlotParam, the
     * new info takes over the old bitmaps, picture and thumbnail, keeps the effect state and
     * matrix, and just redraws. A different image clears the effect state unless it comes from
     * applySlotParam. Otherwise the preview bitmap, or else the source, becomes the drawable.
     */
    public void bindImageInfo(ImageInfo newInfo, boolean byApplyParam) {
        maskAlpha = 0;

        if (newInfo == imageInfo) {
            invalidate();
            return;
        }

        boolean isSameImage = imageInfo != null && newInfo != null
                && imageInfo.getImageId() == newInfo.getImageId();
        if (!byApplyParam && isSameImage && imageInfo != null && newInfo != null) {
            newInfo.setPicture(imageInfo.getPicture());
            newInfo.setPreviewBitmap(imageInfo.getPreviewBitmap());
            newInfo.setSourceBitmap(imageInfo.getSourceBitmap());
            newInfo.setThumbnail(imageInfo.getThumbnail());
        }
        if (!byApplyParam) {
            if (!isSameImage) {
                resetEffectState();
            }
        }
        imageInfo = newInfo;
        if (imageInfo != null) {
            if (isSameImage && !byApplyParam) {
                invalidate();
            } else {
                if (imageInfo.getPreviewBitmap() != null) {
                    setImageBitmap(imageInfo.getPreviewBitmap());
                } else {
                    setImageBitmap(imageInfo.getSourceBitmap());
                }
            }
        } else {
            setImageBitmap(null);
        }
    }

    public void setSelectedState(boolean selected) {
        selectedMode = selected;
        invalidate();
    }

    /**
     * Returns 0 when there is no image or no effect.
     */
    public int getCurrentEffectId() {
        if (imageInfo != null && imageInfo.getEffectInfo() != null) {
            return imageInfo.getEffectInfo().getId();
        }
        return 0;
    }

    @Override
    public CollageDrawItemType getDrawItemType() {
        return CollageDrawItemType.SLOT;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public Path getOrgDrawPath() {
        return orgDrawPath;
    }

    public Region getOrgRegion() {
        return orgRegion;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    /**
     * Returns null without a source image. The thumbnail size is taken from the current, possibly
     * rotated, source bitmap. The display center is the view center as a fraction of the image
     * rectangle: a view width of 212 with image left -30 and width 272 gives (106 + 30) / 272 =
     * 0.5.
     */
    public CollageSlotItemParam getSlotItemParam() {
        if (!hasSourceImage()) {
            return null;
        }
        CollageSlotItemParam param = new CollageSlotItemParam();
        param.setEffectParams(effectParams);
        param.setPicture(imageInfo.getPicture());
        param.setImageAngle(imageAngle);
        param.setFlipH(flipH);
        param.setFlipV(flipV);
        param.setSlotIndex(slotIndex);
        param.setZIndex(zIndex);
        param.setUserScale(getScale());
        int originW = imageInfo.getSourceBitmap().getWidth();
        int originH = imageInfo.getSourceBitmap().getHeight();
        param.setThumbnailWidth(originW);
        param.setThumbnailHeight(originH);

        RectF displayRect = getImageRect(userMatrix);
        float centerXInDisplay = getWidth() / 2.0f - displayRect.left;
        float centerYinDisplay = getHeight() / 2.0f - displayRect.top;
        param.setDisplayCenterX(centerXInDisplay / displayRect.width());
        param.setDisplayCenterY(centerYinDisplay / displayRect.height());
        return param;
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    /**
     * Clears the long-press flag and schedules the click 300 ms minus ts after this call, reusing
     * one runnable.
     */
    @Override
    protected void postDelayedClick(long ts) {
        if (canPerformClick()) {
            longPressed = false;
            if (delayedClickRunnable == null) {
                delayedClickRunnable = new DelayedClickRunnable();
            }
            handler.postDelayed(delayedClickRunnable, 300 - ts);
        }
    }

    /**
     * set the slot image
     *
     * @param item
     */
    public void setSlotImage(ImageInfo item) {
        bindImageInfo(item, false);
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * Double-click is disabled in init, so a double tap acts like a single tap.
     */
    @Override
    protected void onDoubleTap(float touchX, float touchY) {
        onSingleTap(touchX, touchY);
    }

    /**
     * The path is in parent coordinates, and setting it replaces this view's layout params.
     */
    public void setOrgDrawPath(Path orgDrawPath) {
        this.orgDrawPath = orgDrawPath;
        updateLayoutBounds();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shifts the canvas by the fraction the integer margins dropped: a left of 94.6 is laid
        // out at 94 and drawn 0.6 further right.
        canvas.translate(displayRect.left - (int) displayRect.left,
                displayRect.top - (int) displayRect.top);
        drawSlotContent(canvas);

        if (drawPath != null && this.getWidth() > 0 && this.getHeight() > 0) {
            if (maskAlpha > 0) {
                maskPaint.setAlpha(maskAlpha);
                canvas.drawPath(drawPath, maskPaint);
            }
        }
        if (rippleDrawing) {
            rippleMaskDrawer.draw(canvas);
        }

        // These highlights are drawn straight onto the view canvas after the content layer is
        // restored; the Target outline uses SRC_ATOP, so only its inside half shows over the fill.
        if (touchSwitchType != SlotTouchSwitchType.None) {
            if (touchSwitchType == SlotTouchSwitchType.Source) {
                touchSwitchPaint.setColor(touchSourceColor);
            } else if (touchSwitchType == SlotTouchSwitchType.Target) {
                touchSwitchPaint.setColor(touchTargetColor);
                strokePaint.setColor(dashLineSelectedColor);
                strokePaint.setPathEffect(null);
            }
            canvas.drawPath(drawPath, touchSwitchPaint);
            if (touchSwitchType == SlotTouchSwitchType.Target) {
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                strokePaint.setStrokeWidth(innerStrokeWidth);
                canvas.drawPath(drawPath, strokePaint);
            }
        }
        canvas.restore();
    }

    /**
     * Records the size and center only on a real change. The matrix is initialized on the first
     * such layout that has a drawable and rescaled to cover on later ones.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
            viewCenter.x = viewWidth / 2f;
            viewCenter.y = viewHeight / 2f;
        }
        Drawable drawable = getDrawable();
        if (drawable != null && changed) {
            if (firstLayout) {
                initImageMatrix(drawable);
                firstLayout = false;
            } else {
                resetImageScale();
            }
            setImageMatrix(getImageViewMatrix());
        }
        if (changed) {
            if (layoutChangedListener != null) {
                layoutChangedListener.onLayoutChanged();
            }
        }
    }

    /**
     * A zero width or height keeps the previous buffer.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            offscreenBitmap = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * A down event outside the path returns false, so this view receives no more events of that
     * gesture and views behind it, such as neighbouring slots whose rectangles overlap this one,
     * can take the touch. During a long press, moves are turned into slot drags and are not passed
     * on, so the image does not pan.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = rawX;
                lastTouchY = rawY;
                if (touchRegion.contains((int) x, (int) y)) {
                    touching = true;
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressed && touching) {
                    float deltaX = rawX - lastTouchX;
                    float deltaY = rawY - lastTouchY;
                    lastTouchX = rawX;
                    lastTouchY = rawY;
                    if (slotLongPressListener != null) {
                        slotLongPressListener.onSlotDrag(this, rawX, rawY, deltaX, deltaY);
                    }
                } else if (touching) {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    return super.onTouchEvent(event);
                }
                break;
            default:
                if (touching) {
                    return super.onTouchEvent(event);
                }
                break;
        }
        return false;
    }

    public void setIsLongPressedSwitchMode(boolean enable) {
        this.longPressSwitchMode = enable;
        invalidate();
    }

    public void setOnSlotClickListener(SlotClickListener listener) {
        this.slotClickListener = listener;
    }

    public void setOnSlotLongPressListener(SlotLongPressListener listener) {
        this.slotLongPressListener = listener;
    }

    /**
     * Only redraws when the visible state actually changes.
     */
    public void setShowMask(boolean show) {
        int prevAlpha = maskAlpha;
        if (show) {
            maskAlpha = maxMaskAlpha;
        } else {
            maskAlpha = 0;
        }
        if (prevAlpha != maskAlpha) {
            invalidate();
        }
    }

    public void setTouchSwitchType(SlotTouchSwitchType type) {
        boolean needInvalidate = touchSwitchType != type;
        this.touchSwitchType = type;
        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * Ignores the result argument and reloads from ImageInfo's preview bitmap, keeping the user's
     * scale.
     */
    @Override
    public void onResult(Bitmap result) {
        reloadImage(false);
    }

    @Override
    public void onImageDoubleClicked(FotorImageView view) {

    }

    /**
     * Left and top come from the matrix translation; right and bottom are the gaps left before the
     * far margins. Gaps are closed with 200 ms scrolls. Example: viewWidth 212, edgeMargin 4, a
     * scaled width of 300 and left -120 put the right edge at 180, so the image scrolls 28 to the
     * right. An image narrower than the view triggers both corrections on that axis.
     */
    @Override
    public void checkImageEdges() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        float left = getMatrixValue(userMatrix, Matrix.MTRANS_X);
        float top = getMatrixValue(userMatrix, Matrix.MTRANS_Y);
        float right = viewWidth - edgeMargin - (d.getIntrinsicWidth() * getScale() + left);
        float bottom = viewHeight - edgeMargin - (d.getIntrinsicHeight() * getScale() + top);

        if (left > edgeMargin) {
            scrollXAnimated(-left + edgeMargin, 200);
        }
        if (top > edgeMargin) {
            scrollYAnimated(-top + edgeMargin, 200);
        }
        if (right > 0) {
            scrollXAnimated(right, 200);
        }
        if (bottom > 0) {
            scrollYAnimated(bottom, 200);
        }

    }

    @Override
    public void onImageLongPressed(FotorImageView view) {
        if (slotLongPressListener != null) {
            slotLongPressListener.onSlotLongPressed(this);
        }
    }
}
