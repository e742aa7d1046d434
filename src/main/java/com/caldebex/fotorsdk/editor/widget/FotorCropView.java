/*
 * Draws a resizable crop box over an image shown in view coordinates and turns touch drags into
 * changes of that box. initImage must run first: it sets the image rect, the pixel size, the drag
 * helper and the initialized flag that gates touch handling. Touches go through a gesture detector
 * whose listener picks a handle or the box interior on down and passes whole-pixel moves to
 * CropDragHelper. Every change of cropRect then goes through updateGrid, which rebuilds the thirds
 * grid and the handle shapes that onDraw paints. rotateTo recomputes the zoom factor, setCropRatio
 * animates the box to a ratio, and getCropBounds maps the box back to image pixels.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.helper.CropDragHelper;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;
import com.caldebex.fotorsdk.editor.widget.helper.DragBlockTag;
import com.caldebex.fotorsdk.widget.utils.LineEquation;

import java.util.HashMap;

public class FotorCropView extends View {
    /**
     * Set only at the end of initImage; until then onTouchEvent skips the gesture detector, so no
     * handle can be picked before cropHelper and the rects exist.
     */
    private boolean initialized = false;
    /**
     * baseScale is the displayed image width over its pixel width, set by initImage; scale is the
     * extra zoom returned by computeScale after a rotation. Both divide view distances in
     * getCropBounds and getStraightenSize to reach image pixels.
     */
    private float baseScale = 1.0f, scale = 1.0f;

    /**
     * Both in view coordinates: imageRect is where the image is shown, cropRect the current box,
     * replaced by drag results and changed in place by the crop animation.
     */
    private RectF imageRect, cropRect;
    /**
     * Pixel size of the source image, used for its aspect in computeScale and for the original
     * ratio in setCropRatio.
     */
    private int imageWidth, imageHeight;

    private CropDragHelper cropHelper;

    private Paint backgroundPaint, overlayPaint, borderPaint, blockPaint, gridPaint;
    // 三分网格线
    private Path gridPath;
    /**
     * Alpha applied in onDraw to backgroundPaint, the fill outside the image rect, and moved
     * between 255 and 204 by the fade animators.
     */
    private int overlayAlpha = 255;
    private int pressedColor;

    private float borderLength; // 线长
    private float cornerLength; // 角长
    private float blockWidth;
    /**
     * Half of borderLength, so each handle's hit square in onDown is borderLength on a side.
     */
    private float touchRadius;
    private int minCropSize;

    /**
     * Image corners after rotateTo's rotation; null until rotateTo is first called, and read by
     * computeScale and computeIntersection.
     */
    private PointF topLeft, topRight, bottomLeft, bottomRight;

    /**
     * One path and one center per entry of blockTags, filled in initView and rewritten by
     * updateBlockPaths; centers are the hit targets for onDown and paths are what onDraw fills.
     */
    private HashMap<DragBlockTag, Path> blockPaths;
    private HashMap<DragBlockTag, PointF> blockCenters;

    /**
     * Shared by every animateCropRect call; its update listener is swapped each time so only the
     * latest target moves the box.
     */
    private ValueAnimator cropAnimator;

    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;
    private float degree = 0.0f;
    /**
     * CROP_FREE enables all eight handles; any other ratio hides and ignores the edge handles.
     */
    private CropRatio cropRatio = CropRatio.CROP_FREE;

    /**
     * Corners sit at even indices and edge midpoints at odd ones; onDown and onDraw skip odd
     * indices under a fixed ratio, so this order must be kept. Where hit squares overlap, the
     * earlier entry wins.
     */
    private static final DragBlockTag[] blockTags = new DragBlockTag[]{
            DragBlockTag.LEFT_TOP,
            DragBlockTag.LINE_TOP,
            DragBlockTag.RIGHT_TOP,
            DragBlockTag.LINE_RIGHT,
            DragBlockTag.RIGHT_BOTTOM,
            DragBlockTag.LINE_BOTTOM,
            DragBlockTag.LEFT_BOTTOM,
            DragBlockTag.LINE_LEFT,
    };
    private GestureDetectorCompat gestureDetector;
    /**
     * Handle chosen in onDown: NONE when the touch missed the box, CENTER for a touch inside it
     * away from handles. Cleared on up or cancel.
     */
    private DragBlockTag activeBlock = DragBlockTag.NONE;
    /**
     * -1 when no drag is tracked; onScroll compares it with the moving pointer.
     */
    private int activePointerId = -1;

    private class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

        private float lastX, lastY;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the pointer that started the drag moves the box. The deltas are truncated to
            // whole pixels, and lastX/lastY advance only by the applied whole pixels, so fractional
            // motion under one pixel carries over to the next event.
            if (e2.getPointerId(e2.getActionIndex()) == activePointerId) {
                final int dx = (int) (e2.getX() - lastX);
                final int dy = (int) (e2.getY() - lastY);
                // CropDragHelper returns the new rectangle for this handle, ratio and delta, which
                // replaces cropRect; updateGrid must follow so the grid and the handle hit centers
                // match it.
                cropRect = cropHelper.applyDrag(cropRect, activeBlock, cropRatio, dx, dy);
                lastX += dx;
                lastY += dy;
                updateGrid();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            final float posX = e.getX(), posY = e.getY();
            // Reset on every down so a touch that misses the box leaves no handle selected; lastX,
            // lastY and activePointerId are then left as they were.
            activeBlock = DragBlockTag.NONE;
            RectF rect = new RectF();
            rect.setEmpty();
            boolean hasActiveBlock = false;
            for (int i = 0; i < blockTags.length; i++) {
                // Under a fixed ratio only the four corner handles can be grabbed, matching what
                // onDraw paints.
                if (i % 2 != 0 && hasFixedRatio())
                    continue;
                DragBlockTag dragBlockTag = blockTags[i];
                PointF blockCenter = FotorCropView.this.blockCenters.get(dragBlockTag);
                // Hit square around the handle center, e.g. borderLength 40 and center (100, 50)
                // give (80, 30) to (120, 70).
                rect.set(blockCenter.x - touchRadius,
                        blockCenter.y - touchRadius,
                        blockCenter.x + touchRadius,
                        blockCenter.y + touchRadius);
                if (rect.contains(posX, posY)) {
                    activeBlock = dragBlockTag;
                    hasActiveBlock = true;
                    break;
                }
            }
            // Handles win over the interior: the box itself is grabbed only when no handle square
            // held the touch.
            if (!hasActiveBlock && cropRect.contains(e.getX(), e.getY())) {
                activeBlock = DragBlockTag.CENTER;
            }
            // Only a grabbed target records the start point and pointer, so onScroll measures
            // deltas from this touch.
            if (activeBlock != DragBlockTag.NONE) {
                lastX = e.getX();
                lastY = e.getY();
                activePointerId = e.getPointerId(e.getActionIndex());
            }
            // Always true so the detector keeps sending scroll events for this gesture.
            return true;
        }
    }

    public FotorCropView(Context context) {
        super(context);
        initView();
    }

    public FotorCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Snapshots the current box as the start, so a cancelled animation leaves an intermediate box
     * that the next one starts from. Each frame moves every edge linearly by the animated 0..1
     * value, e.g. left 100 to 200 at 0.25 gives 125, then rebuilds the grid.
     */
    private void animateCropRect(final RectF endRect) {
        final RectF startRect = new RectF(cropRect);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cropRect.left = startRect.left + value * (endRect.left - startRect.left);
                cropRect.top = startRect.top + value * (endRect.top - startRect.top);
                cropRect.right = startRect.right + value * (endRect.right - startRect.right);
                cropRect.bottom = startRect.bottom + value * (endRect.bottom - startRect.bottom);
                updateGrid();
            }
        };
        // Cancel and drop the previous listener before adding the new one, otherwise two listeners
        // would write cropRect each frame toward different targets.
        if (cropAnimator.isRunning()) {
            cropAnimator.cancel();
        }
        cropAnimator.removeAllUpdateListeners();
        cropAnimator.addUpdateListener(updateListener);
        cropAnimator.start();
    }

    // 根据旋转后的四个角点计算缩放比例
    private float computeScale() {
        // Finds the width of the largest image-aspect box centered in the rotated corners. A line
        // through the center with slope plus or minus imageHeight/imageWidth, the aspect diagonal,
        // is intersected with one pair of opposite edges, and LineEquation.sideOf on a corner
        // built from the two hits decides whether the other edge pair is used instead. Example at
        // 0 degrees for a 200 by 100 image shown at (0, 0, 200, 100): both branches hit x 0 and
        // 200, so width is 200 and scale 1.
        LineEquation line12 = new LineEquation(topLeft, topRight);
        LineEquation line24 = new LineEquation(topRight, bottomRight);
        LineEquation line31 = new LineEquation(bottomLeft, topLeft);

        // Landscape images take the first block; square and portrait images take the else block,
        // so imageWidth equal to imageHeight counts as portrait.
        boolean isHorizontal = imageWidth > imageHeight;
        float width = 0;
        if (isHorizontal) {
            // In landscape, zero and negative angles start with slope +h/w against the top and
            // bottom edges, positive angles with -h/w.
            if (degree <= 0) {
                float slope24 = imageHeight / (float) imageWidth;
                PointF p1 = computeIntersection(topLeft, topRight, isHorizontal, slope24);
                PointF p4 = computeIntersection(bottomLeft, bottomRight, isHorizontal, slope24);
                PointF p231 = new PointF(p4.x, p1.y);
                if (line24.sideOf(p231) != 1 && line24.sideOf(p231) != 0) {
                    width = p4.x - p1.x;
                    float diff1 = Math.abs(p1.x - topLeft.x);
                    float diff2 = Math.abs(p4.x - bottomRight.x);
                    float diff3 = Math.abs(p1.y - topRight.y);
                    float diff4 = Math.abs(p4.y - bottomLeft.y);
                } else {
                    float slope = -slope24;
                    PointF p1new = computeIntersection(topLeft, bottomLeft, isHorizontal, slope);
                    PointF p4new = computeIntersection(topRight, bottomRight, isHorizontal, slope);
                    width = p4new.x - p1new.x;
                    float diff1 = Math.abs(p1new.x - topLeft.x);
                    float diff2 = Math.abs(p4new.x - bottomRight.x);
                    float diff3 = Math.abs(p4new.y - topRight.y);
                    float diff4 = Math.abs(p1new.y - bottomLeft.y);
                }
            } else {
                float slope31 = -imageHeight / (float) imageWidth;
                PointF p1 = computeIntersection(topLeft, topRight, isHorizontal, slope31);
                PointF p4 = computeIntersection(bottomLeft, bottomRight, isHorizontal, slope31);
                PointF p21 = new PointF(p4.x, p1.y);
                if (line31.sideOf(p21) == 1) {
                    float slope43 = -slope31;
                    PointF p1new = computeIntersection(topLeft, bottomLeft, isHorizontal, slope43);
                    PointF p4new = computeIntersection(topRight, bottomRight, isHorizontal, slope43);
                    width = p4new.x - p1new.x;
                    float diff1 = Math.abs(p1new.x - topLeft.x);
                    float diff2 = Math.abs(p4new.x - bottomRight.x);
                    float diff3 = Math.abs(p1new.y - topRight.y);
                    float diff4 = Math.abs(p4new.y - bottomLeft.y);
                } else {
                    width = p1.x - p4.x;
                    float diff1 = Math.abs(p4.x - topLeft.x);
                    float diff2 = Math.abs(p1.x - bottomRight.x);
                    float diff3 = Math.abs(p1.y - topRight.y);
                    float diff4 = Math.abs(p4.y - bottomLeft.y);
                }
            }
        } else {
            if (isHorizontal) ; // do nothing
            else {
                // Portrait starts against the left and right edges instead, with -h/w for negative
                // angles and +h/w for zero and positive ones.
                if (degree < 0) {
                    float slope43 = -imageHeight / (float) imageWidth;
                    PointF p1 = computeIntersection(topLeft, bottomLeft, isHorizontal, slope43);
                    PointF p4 = computeIntersection(topRight, bottomRight, isHorizontal, slope43);
                    PointF p23 = new PointF(p1.x, p4.y);
                    if (line12.sideOf(p23) == 1) {
                        float slope = -slope43;
                        PointF p1new = computeIntersection(topLeft, topRight, isHorizontal, slope);
                        PointF p4new = computeIntersection(bottomLeft, bottomRight, isHorizontal, slope);
                        width = p4new.x - p1new.x;
                        float diff1 = Math.abs(p1new.x - topLeft.x);
                        float diff2 = Math.abs(p4new.x - bottomRight.x);
                        float diff3 = Math.abs(p1new.y - topRight.y);
                        float diff4 = Math.abs(p4new.y - bottomLeft.y);
                    } else {
                        width = p4.x - p1.x;
                        float diff1 = Math.abs(p1.x - topLeft.x);
                        float diff2 = Math.abs(p4.x - bottomRight.x);
                        float diff3 = Math.abs(p4.y - topRight.y);
                        float diff4 = Math.abs(p1.y - bottomLeft.y);
                    }
                } else {
                    float slope21 = imageHeight / (float) imageWidth;
                    PointF p1 = computeIntersection(topLeft, bottomLeft, isHorizontal, slope21);
                    PointF p4 = computeIntersection(topRight, bottomRight, isHorizontal, slope21);
                    PointF pnew1 = new PointF(p4.x, p1.y);
                    if (line12.sideOf(pnew1) != 1 && line12.sideOf(pnew1) != 0) {
                        width = p4.x - p1.x;
                        float diff1 = Math.abs(p1.x - topLeft.x);
                        float diff2 = Math.abs(p4.x - bottomRight.x);
                        float diff3 = Math.abs(p1.y - topRight.y);
                        float diff4 = Math.abs(p4.y - bottomLeft.y);
                    } else {
                        float slope21old = -slope21;
                        PointF p1new = computeIntersection(topLeft, topRight, isHorizontal, slope21old);
                        PointF p4new = computeIntersection(bottomLeft, bottomRight, isHorizontal, slope21old);
                        width = p1new.x - p4new.x;
                        float diff1 = Math.abs(p4new.x - topLeft.x);
                        float diff2 = Math.abs(p1new.x - bottomRight.x);
                        float diff3 = Math.abs(p1new.y - topRight.y);
                        float diff4 = Math.abs(p4new.y - bottomLeft.y);
                    }
                }
            }
        }
        // imageWidth * baseScale is the displayed image width; e.g. a shown width of 400 and an
        // inscribed width of 320 give scale 1.25. The result is also stored in the field read by
        // getCropBounds.
        scale = (imageWidth * baseScale) / width;
        return scale;
    }

    // 求经过旋转后中心点、斜率为slope的直线与直线p2p4的交点
    private PointF computeIntersection(PointF p2, PointF p4, boolean isHorizontal, float slope) {
        // Intersects the line through the rotated corners' center with the given slope and the
        // line through p2 and p4. Example: center (50, 50) with slope -1 gives intercept 100; p2
        // (0, 0) and p4 (100, 20) give slope 0.2 and intercept 0, so x = (0 - 100) / (-1 - 0.2),
        // about 83.33, and y about 16.67. isHorizontal is not read.
        PointF p1 = new PointF();
        float x2 = p2.x, x4 = p4.x, y2 = p2.y, y4 = p4.y;

        // A vertical p2p4 gets slope 0 here and is handled below by forcing x to p2's x.
        float slope24 = (x2 != x4) ? (y2 - y4) / (x2 - x4) : 0;
        float intercept24 = y2 - slope24 * x2;
        if (x2 == x4) intercept24 = x2;

        // 旋转后四个角点的中心
        float centerX, centerY, intercept;
        // For a rectangle both diagonals share a midpoint, so both pairs of corners give the same
        // center.
        centerX = topLeft.x + (bottomRight.x - topLeft.x) / 2;
        centerY = topRight.y + (bottomLeft.y - topRight.y) / 2;

        if (degree > 0) {
            centerX = bottomLeft.x + (topRight.x - bottomLeft.x) / 2;
            centerY = topLeft.y + (bottomRight.y - topLeft.y) / 2;
        }
        intercept = centerY - slope * centerX;
        float x1 = (intercept24 - intercept) / (slope - slope24);
        if (x2 == x4) x1 = x2;
        p1.set(x1, slope * x1 + intercept);

        return p1;
    }

    /**
     * Called by both constructors that run it: loads handle sizes and colors, builds the paints,
     * allocates one path and center per handle and sets up the animators. Image geometry stays
     * empty until initImage.
     */
    private void initView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        gestureDetector = new GestureDetectorCompat(getContext(), new DragGestureListener());

        Resources res = getResources();
        // 获取四条线长度，四个角的长度，四个方块的宽度等
        borderLength = res.getDimension(R.dimen.fotor_crop_drag_border_length);
        cornerLength = res.getDimension(R.dimen.fotor_crop_drag_corner_length);
        blockWidth = res.getDimension(R.dimen.fotor_crop_drag_block_width);
        // The cast binds to cornerLength before multiplying, e.g. 20.7 becomes 20 and the minimum
        // is 60.
        minCropSize = (int) cornerLength * 3;
        pressedColor = ContextCompat.getColor(getContext(), R.color.fotor_crop_drag_block_pressed_color);
        // 背景灰色
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.fotor_background_dark));
        backgroundPaint.setStyle(Paint.Style.FILL);
        // 图片中裁剪框以外部分的蒙层
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(ContextCompat.getColor(getContext(), R.color.fotor_black_60_percent_opacity));
        overlayPaint.setStyle(Paint.Style.FILL);
        // 最里面的边框
        int strokeWidth = res.getDimensionPixelSize(R.dimen.fotor_crop_line_width);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        // 拖动方块也是白色，和边框一样
        blockPaint = new Paint();
        blockPaint.setAntiAlias(true);
        blockPaint.setColor(Color.WHITE);
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 网格
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.fotor_white_60_percent_opacity));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);

        imageRect = new RectF();
        cropRect = new RectF();
        gridPath = new Path();
        blockPaths = new HashMap<DragBlockTag, Path>();
        blockCenters = new HashMap<DragBlockTag, PointF>();
        for (int i = 0; i < blockTags.length; i++) {
            DragBlockTag blockTag = blockTags[i];
            blockPaths.put(blockTag, new Path());
            blockCenters.put(blockTag, new PointF());
        }

        touchRadius = borderLength / 2f;

        initAnimators();
    }

    private void initAnimators() {
        // Both fades move between full alpha 255 and 204, which is 80 percent, over 500 ms, each
        // frame redrawing the view.
        fadeOutAnimator = ValueAnimator.ofInt(255, 204);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.setInterpolator(new FastOutSlowInInterpolator());
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlayAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeInAnimator = ValueAnimator.ofInt(204, 255);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.setInterpolator(new FastOutSlowInInterpolator());
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlayAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 裁剪框动画
        cropAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Drives animateCropRect: a 0..1 fraction over 300 ms.
        cropAnimator.setDuration(300);
        cropAnimator.setInterpolator(new FastOutSlowInInterpolator());
    }

    private boolean hasFixedRatio() {
        return cropRatio != CropRatio.CROP_FREE;
    }

    /**
     * Rebuilds each handle shape from cropRect and sets its center to the matching corner or edge
     * midpoint. Edge handles are blockWidth by borderLength bars centered on the edge; corner
     * handles are L shapes with arms cornerLength long and blockWidth thick, whose outer corner
     * sits halfBlock outside the box corner.
     */
    private void updateBlockPaths() {
        float halfBlock = blockWidth / 2f;
        float halfBorder = borderLength / 2f;
        for (DragBlockTag blockTag : blockTags) {
            Path path = FotorCropView.this.blockPaths.get(blockTag);
            PointF pt = FotorCropView.this.blockCenters.get(blockTag);
            if (path == null)
                continue;
            path.reset();
            switch (blockTag) {
                case LINE_LEFT:
                    path.moveTo(cropRect.left - halfBlock, cropRect.centerY() - halfBorder);
                    path.rLineTo(blockWidth, 0);
                    path.rLineTo(0, borderLength);
                    path.rLineTo(-blockWidth, 0);
                    path.close();
                    pt.set(cropRect.left, cropRect.centerY());
                    break;
                case LINE_TOP:
                    path.moveTo(cropRect.centerX() - halfBorder, cropRect.top - halfBlock);
                    path.rLineTo(borderLength, 0);
                    path.rLineTo(0, blockWidth);
                    path.rLineTo(-borderLength, 0);
                    path.close();
                    pt.set(cropRect.centerX(), cropRect.top);
                    break;
                case LINE_RIGHT:
                    path.moveTo(cropRect.right - halfBlock, cropRect.centerY() - halfBorder);
                    path.rLineTo(blockWidth, 0);
                    path.rLineTo(0, borderLength);
                    path.rLineTo(-blockWidth, 0);
                    path.close();
                    pt.set(cropRect.right, cropRect.centerY());
                    break;
                case LINE_BOTTOM:
                    path.moveTo(cropRect.centerX() - halfBorder, cropRect.bottom - halfBlock);
                    path.rLineTo(borderLength, 0);
                    path.rLineTo(0, blockWidth);
                    path.rLineTo(-borderLength, 0);
                    path.close();
                    pt.set(cropRect.centerX(), cropRect.bottom);
                    break;
                case LEFT_TOP:
                    // Traced from the outer corner: along the top arm, down its thickness, back in
                    // to the inner corner, down the side arm, and back out.
                    path.moveTo(cropRect.left - halfBlock, cropRect.top - halfBlock);
                    path.rLineTo(cornerLength, 0);
                    path.rLineTo(0, blockWidth);
                    path.rLineTo(blockWidth - cornerLength, 0);
                    path.rLineTo(0, cornerLength - blockWidth);
                    path.rLineTo(-blockWidth, 0);
                    path.close();
                    pt.set(cropRect.left, cropRect.top);
                    break;
                case LEFT_BOTTOM:
                    path.moveTo(cropRect.left - halfBlock, cropRect.bottom + halfBlock);
                    path.rLineTo(0, -cornerLength);
                    path.rLineTo(blockWidth, 0);
                    path.rLineTo(0, cornerLength - blockWidth);
                    path.rLineTo(cornerLength - blockWidth, 0);
                    path.rLineTo(0, blockWidth);
                    path.close();
                    pt.set(cropRect.left, cropRect.bottom);
                    break;
                case RIGHT_BOTTOM:
                    path.moveTo(cropRect.right + halfBlock, cropRect.bottom + halfBlock);
                    path.rLineTo(-cornerLength, 0);
                    path.rLineTo(0, -blockWidth);
                    path.rLineTo(cornerLength - blockWidth, 0);
                    path.rLineTo(0, blockWidth - cornerLength);
                    path.rLineTo(blockWidth, 0);
                    path.close();
                    pt.set(cropRect.right, cropRect.bottom);
                    break;
                case RIGHT_TOP:
                    path.moveTo(cropRect.right + halfBlock, cropRect.top - halfBlock);
                    path.rLineTo(0, cornerLength);
                    path.rLineTo(-blockWidth, 0);
                    path.rLineTo(0, blockWidth - cornerLength);
                    path.rLineTo(blockWidth - cornerLength, 0);
                    path.rLineTo(0, -blockWidth);
                    path.close();
                    pt.set(cropRect.right, cropRect.top);
                    break;
            }
        }
    }

    /**
     * Places the two vertical and two horizontal thirds lines, e.g. a box from left 10 that is 300
     * wide gets lines at x 110 and 210; then refreshes the handles and requests a redraw.
     */
    private void updateGrid() {
        float width = cropRect.width() / 3;
        float height = cropRect.height() / 3;
        gridPath.reset();
        float lineX1 = cropRect.left + width;
        float lineX2 = cropRect.right - width;
        gridPath.moveTo(lineX1, cropRect.top);
        gridPath.lineTo(lineX1, cropRect.bottom);
        gridPath.moveTo(lineX2, cropRect.top);
        gridPath.lineTo(lineX2, cropRect.bottom);

        float lineY1 = cropRect.top + height;
        float lineY2 = cropRect.bottom - height;
        gridPath.moveTo(cropRect.left, lineY1);
        gridPath.lineTo(cropRect.right, lineY1);
        gridPath.moveTo(cropRect.left, lineY2);
        gridPath.lineTo(cropRect.right, lineY2);

        updateBlockPaths();
        invalidate();
    }

    public void fadeOut() {
        // Cancelling the running fade-in first keeps two animators from writing overlayAlpha at
        // once.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }

        fadeOutAnimator.start();
    }

    /**
     * Converts the box to image pixels: its offset from imageRect and its size are divided by
     * baseScale and scale, and under a fixed ratio the shorter side is recomputed from the longer
     * so the output keeps the exact ratio. Example: baseScale 0.5, scale 1, offset (100, 50) and
     * size 300 by 200 give 600 by 400; ratio 1.5 keeps height 400, and left and top become 200.5
     * and 100.5.
     */
    public RectF getCropBounds() {
        // 裁剪框在图片的相对位置
        RectF ret = new RectF();
        ret.left = cropRect.left - imageRect.left;
        ret.top = cropRect.top - imageRect.top;
        ret.right = ret.left + cropRect.width();
        ret.bottom = ret.top + cropRect.height();

        float width = ret.width() / baseScale / scale;
        float height = ret.height() / baseScale / scale;

        float ratio = cropRatio.cropRatio();
        if (cropRatio != CropRatio.CROP_FREE && ratio > 0) {
            if (ratio < 1) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }

        RectF cropBounds = new RectF();
        // 0.5 is added to left and top but not to the size, so right and bottom shift by the same
        // amount.
        cropBounds.left = ret.left / baseScale / scale + 0.5f;
        cropBounds.top = ret.top / baseScale / scale + 0.5f;
        cropBounds.right = cropBounds.left + width;
        cropBounds.bottom = cropBounds.top + height;
        return cropBounds;
    }

    public float getCurrentDegree() {
        return degree;
    }

    public int[] getStraightenSize() {
        int[] ret = new int[2];
        // Image rect size in source pixels after undoing both scales, e.g. 400 wide with baseScale
        // 0.5 and scale 1.25 gives 640.
        ret[0] = Math.round(imageRect.width() / baseScale / scale);
        ret[1] = Math.round(imageRect.height() / baseScale / scale);
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制四个边，并填充灰色
        RectF outside = new RectF(imageRect);
        // Outside the image rect, fill with the background color at overlayAlpha, restoring
        // afterward so the DIFFERENCE clip does not reach later draws.
        canvas.save();
        canvas.clipRect(outside, Region.Op.DIFFERENCE);
        backgroundPaint.setAlpha(overlayAlpha);
        canvas.drawPaint(backgroundPaint);
        canvas.restore();
        // 区分活动区域，在图片中绘制一个区域，然后填充蒙层
        RectF border = new RectF(cropRect);
        // Nested clips limit the dimming overlay to the part of the image outside the crop box;
        // both saves are restored before the border is drawn.
        canvas.save();
        canvas.clipRect(outside);
        canvas.save();
        canvas.clipRect(border, Region.Op.DIFFERENCE);
        canvas.drawPaint(overlayPaint);
        canvas.restore();
        canvas.restore();
        // 绘制边框
        canvas.drawRect(cropRect, borderPaint);
        // 绘制网格
        canvas.drawPath(gridPath, gridPaint);
        // 绘制方块
        for (int i = 0; i < blockTags.length; i++) {
            // Same rule as onDown: edge handles are hidden under a fixed ratio, and the handle
            // being dragged is filled with the pressed color.
            if (i % 2 != 0 && hasFixedRatio())
                continue;
            DragBlockTag blockTag = blockTags[i];
            if (blockTag == activeBlock) {
                blockPaint.setColor(pressedColor);
            } else {
                blockPaint.setColor(Color.WHITE);
            }
            Path path = blockPaths.get(blockTag);
            canvas.drawPath(path, blockPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed only after initImage; super still runs so normal View handling is
        // kept, and either one returning true consumes the event.
        boolean consumed = gestureDetector != null && initialized && gestureDetector.onTouchEvent(event);
        consumed = super.onTouchEvent(event) || consumed;

        int action = event.getAction();
        // Ending or cancelling the gesture clears the selected handle and redraws so the pressed
        // color goes away.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            activeBlock = DragBlockTag.NONE;
            invalidate();
        }
        // Any secondary pointer lifting clears the tracked id, so onScroll applies no more moves
        // until the next down.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            activePointerId = -1;
        }
        return consumed;
    }

    // 调整角度时
    public float rotateTo(float newDegree) {
        // Stores the angle, rotates the four image rect corners by it with a Matrix and returns
        // the new zoom from computeScale, which also stores it in scale.
        degree = newDegree;
        final float left = imageRect.left, right = imageRect.right, top = imageRect.top, bottom = imageRect.bottom;
        PointF[] pts = new PointF[]{
                new PointF(left, top),
                new PointF(right, top),
                new PointF(left, bottom),
                new PointF(right, bottom),
        };
        // 旋转中心
        float cx = imageRect.width() / 2;
        // cx and cy are half the rect's width and height measured from the view origin, which
        // equals the image rect center when its left and top are 0.
        float cy = imageRect.height() / 2;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, cx, cy);
        // 对4个点的坐标做变换，得到变换之后的新的平面的4个点的坐标
        for (int i = 0; i < 4; i++) {
            PointF pointF = pts[i];
            float[] dst = new float[2];
            float[] src = new float[]{pointF.x, pointF.y};
            matrix.mapPoints(dst, src);
            pts[i].set(dst[0], dst[1]);
        }
        topLeft = pts[0];
        topRight = pts[1];
        bottomLeft = pts[2];
        bottomRight = pts[3];
        return computeScale();
    }

    public void fadeIn() {
        // Stops a running fade-out, then animates alpha from 204 back to 255.
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }

        fadeInAnimator.start();
    }

    public void setCropRatio(CropRatio ratio) {
        cropRatio = ratio;
        // CROP_ORIGINAL gets imageWidth/imageHeight written into the ratio constant itself, so
        // initImage must have run; e.g. 4000 by 3000 gives about 1.333.
        if (ratio == CropRatio.CROP_ORIGINAL) {
            ratio.setCropRatio((float) imageWidth / (float) imageHeight);
        }
        // 原始图片框
        float maxWidth = imageRect.width(), maxHeight = imageRect.height();
        RectF endRect = new RectF();
        float w, h, left, top;
        // Free keeps the current box, so the animation ends where it starts.
        if (ratio == CropRatio.CROP_FREE) {
            w = cropRect.width();
            h = cropRect.height();
            left = cropRect.left;
            top = cropRect.top;
        } else {
            float newRatio = cropRatio.cropRatio();
            // Below 1 the box starts at full image height and the width follows; otherwise it
            // starts at full width. The derived side is truncated to whole pixels and the fixed
            // side shrinks one pixel at a time until the other fits. Example: a 400 by 150 image
            // at ratio 2 starts at 400 by 200 and stops at 300 by 150.
            if (newRatio < 1) {
                h = maxHeight;
                w = (int) (h * newRatio);
                while (w > maxWidth) {
                    h -= 1.0f;
                    w = (int) (h * newRatio);
                }
            } else {
                w = maxWidth;
                h = (int) (w / newRatio);
                while (h > maxHeight) {
                    w -= 1.0f;
                    h = (int) (w / newRatio);
                }
            }
            // Centers the box in the image rect, offset by the bounds origin reported by
            // cropHelper, which needs initImage to have run.
            left = (maxWidth - w) / 2 + cropHelper.getBoundsLeft();
            top = (maxHeight - h) / 2 + cropHelper.getBoundsTop();
        }
        endRect.set(left, top, left + w, top + h);
        animateCropRect(endRect);
    }

    public void initImage(RectF rect, int width, int height) {
        // rect is the image's displayed area in view coordinates, and width and height are its
        // pixel size. The box starts as the whole image, and initialized is set last so touches
        // are ignored until everything is in place. E.g. a rect 500 wide for a 2000-pixel image
        // gives baseScale 0.25.
        cropHelper = new CropDragHelper(rect, minCropSize);

        imageWidth = width;
        imageHeight = height;

        baseScale = rect.width() / imageWidth;
        imageRect = new RectF(rect);
        cropRect = new RectF(rect);
        updateGrid();

        initialized = true;
    }

    public boolean isDragging() {
        // True from a down on a handle or the box until up or cancel.
        return activeBlock != DragBlockTag.NONE;
    }

    public boolean isReady() {
        return initialized;
    }
}
