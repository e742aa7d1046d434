/*
 * Models one draggable control point of a tone curve drawn inside a rectangle. Callers place it
 * with setNormalizedPoint, which maps 0-1 coordinates into pixel coordinates in the shared bounds
 * rect. They then feed touch events to onTouchEvent along with the neighbouring points' positions.
 * A drag moves the point by finger deltas, clamped so it stays inside the rect and at least one
 * diameter away from each neighbour, and reports press, release and drag-out-of-rect through
 * CurveAnchorListener. draw paints the button drawable centred on the current position, in pressed
 * state while pressed is set.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.editor.R;

public class CurveAnchorPoint {
    private Context context;
    /**
     * Holds the same RectF the caller passed in, not a copy, so changes the caller makes to that
     * rect move the limits used by drags and setNormalizedPoint.
     */
    private RectF bounds; // RGB曲线框的位置数据
    private Drawable drawable;
    private Rect drawBounds;
    private PointF position;
    /**
     * Finger position at the previous DOWN or MOVE event; each MOVE is applied as the difference
     * from it.
     */
    private PointF lastTouch;
    /**
     * Half the drawable's intrinsic width; used both for the square hit area and as the minimum
     * gap (2 * radius) to neighbouring points.
     */
    private float radius;
    private boolean dragging;
    private boolean pressed; // 按下状态
    private CurveAnchorListener listener;
    private boolean enabled; // 可否操作
    /**
     * Null until setNormalizedPoint is called; drags and scale change position but do not update
     * it.
     */
    private PointF normalizedPoint;
    // 移动点的状态
    private int moveState;
    // 边距 偏移量
    private float edgeOffset;

    public final static int MOVE_STATE_NORMAL = 1; // 可见，可以移动
    public final static int MOVE_STATE_FOLLOW = 2; // 可见，随边界移动
    public final static int MOVE_STATE_DELETE = 3; // 不可见，消失

    public static int buttonDrawableId = R.drawable.fotor_curve_point_button;

    public CurveAnchorPoint(Context context, RectF rgbRectF) {
        this.context = context;
        position = new PointF();
        lastTouch = new PointF();
        dragging = false;
        pressed = false;
        enabled = false;

        bounds = rgbRectF;

        // 初始化起点和中点的图形对象
        loadDrawable();
        drawBounds = new Rect();

        // Needs drawable, so loadDrawable must run first; reloading the drawable later does not
        // recompute radius.
        radius = ((float) drawable.getIntrinsicWidth()) / 2;

        // 设置默认状态为跟随边界移动
        moveState = MOVE_STATE_FOLLOW;

        // Pixel margin beyond the top or bottom edge that the finger may travel before the point
        // is marked MOVE_STATE_DELETE.
        edgeOffset = this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_anchor_point_move_from_rect_offset);
    }

    /**
     * 获取当前中心点的归一化坐标（0-1.0之间）
     * @return 中心点的归一化坐标
     */
    public PointF getNormalizedPoint() {
        return normalizedPoint;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void draw(Canvas canvas) {
        // Rounds the top-left to the nearest pixel, while width and height are 2 * (int) radius
        // because the cast binds before the multiply. For example radius 12.5 at x 100.3 gives
        // left 88 and right 112.
        drawBounds.left = (int)((position.x - radius) + 0.5);
        drawBounds.top = (int)((position.y - radius) + 0.5);
        drawBounds.right = drawBounds.left + (int)radius*2;
        drawBounds.bottom = drawBounds.top + (int)radius*2;

        // An empty state array returns the drawable to its default look when not pressed.
        drawable.setState(pressed ? new int[] { android.R.attr.state_pressed } : new int[0]);
        drawable.setBounds(drawBounds);
        drawable.draw(canvas);
    }

    public boolean onTouchEvent(MotionEvent event, PointF leftAdjacentPoint, PointF rightAdjacentPoint, boolean isRect, int pointType) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Hit test is a square of side 2 * radius around the centre, not a circle; a miss
                // returns false and starts no drag.
                if (x >= position.x - radius && x <= position.x + radius && y >= position.y - radius && y <= position.y + radius) {
                    lastTouch.set(x, y);
                    dragging = true;
                    setPressed(true);
                    if (listener != null) {
                        listener.onPointPressed(pointType);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Delta is measured from the last event, not from the down point. Because
                    // lastTouch is later set to the raw finger position even when the delta was
                    // clamped, movement lost at a limit is not regained when the finger turns
                    // back.
                    float[] delta = new float[] {
                            x - lastTouch.x,
                            y - lastTouch.y
                    };

                    // 检查临近控制点约束
                    if (leftAdjacentPoint != null) {
                        // Keeps at least one diameter from the left neighbour: with neighbour x
                        // 100, radius 10, position 130 and delta -20, the target 110 is below 120,
                        // so delta becomes -10 and the point stops at 120.
                        if (position.x + delta[0] < (leftAdjacentPoint.x + radius*2)) {
                            delta[0] = (leftAdjacentPoint.x + radius*2) - position.x;
                        }
                    }
                    if (rightAdjacentPoint != null) {
                        if (position.x + delta[0] > (rightAdjacentPoint.x - radius*2)) {
                            delta[0] = (rightAdjacentPoint.x - radius*2) - position.x;
                        }
                    }

                    // 检查左、右边界的范围
                    if (position.x + delta[0] < bounds.left) {
                        delta[0] = bounds.left - position.x;
                    }

                    if (position.x + delta[0] > bounds.right) {
                        delta[0] = bounds.right - position.x;
                    }

                    // 增加跟随边界移动的特性
                    if (position.y + delta[1] < bounds.bottom && position.y + delta[1] > bounds.top) {
                        //移动位置在边界范围内，设置状态为可见，跟随移动
                        moveState = MOVE_STATE_FOLLOW;
                    } else if (position.y + delta[1] > bounds.bottom) {
                        //触摸点在下边界之外，进行如下检测
                        if (((y - bounds.bottom) > (radius + edgeOffset)) && !isRect) {
                            //触点超出了下边界的允许偏移，点变为不可见
                            //当前移动点如果在X基准点上不做删除特理
                            moveState = MOVE_STATE_DELETE;
                        } else {
                            //落点在允许偏移内，但超过了下边界
                            //设置为可见，可移动
                            moveState = MOVE_STATE_NORMAL;
                        }
                        // The point itself is clamped to the edge whichever state was chosen.
                        delta[1] = bounds.bottom - position.y;
                    } else if (position.y + delta[1] < bounds.top) {
                        //触摸点在上边界之外，进行检测
                        if (((bounds.top - y) > (radius + edgeOffset)) && !isRect) {
                            //触点超出了边界框边距，点变为不可见
                            //当前移动点如果在X基准点上不做删除特理
                            moveState = MOVE_STATE_DELETE;
                        } else {
                            //落点在允许偏移内，但超过了上边界
                            //设置为可见，可移动
                            moveState = MOVE_STATE_NORMAL;
                        }
                        delta[1] = bounds.top - position.y;
                    }

                    //向外通知当前移动点的状态
                    if (moveState == MOVE_STATE_DELETE && listener != null) {
                        listener.onPointMovedOut(this, pointType);
                    }

                    // Apply deltas
                    position.x += delta[0];
                    position.y += delta[1];

                    lastTouch.set(x, y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP ends a drag; ACTION_CANCEL and other actions reach the final
                // return false and leave dragging as it was.
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onPointReleased();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public void setListener(CurveAnchorListener listener) {
        this.listener = listener;
    }

    public interface CurveAnchorListener {
        // 抬起手指时调用
        void onPointReleased();

        // 按下时调用
        void onPointPressed(int pointType);

        // 拖拽出边界时调用
        public void onPointMovedOut(CurveAnchorPoint point, int pointType);
    }

    /**
     * 设置当前中心点的归一化坐标, x和y的范围都是0-1之间
     *
     * @param nX x的归一化坐标
     * @param nY y的归一化坐标
     */
    public void setNormalizedPoint(float nX, float nY) {
        // y is flipped so nY 0 is the bottom edge and 1 the top. With bounds left 0, top 100,
        // width 200, height 400, (0.25, 0.75) maps to (50, 200). Inputs outside 0-1 are not
        // clamped.
        normalizedPoint = new PointF(nX, nY);
        float bWidth = bounds.width();
        float bHeight = bounds.height();
        float bTop = bounds.top;

        float x = bounds.left + (bWidth * nX);
        float y = bTop + (bHeight * (1 - nY));

        position.set(x, y);
    }

    public void loadDrawable() {
        // Reads the static buttonDrawableId, so changing it affects each point that loads
        // afterwards.
        drawable = ContextCompat.getDrawable(this.context, buttonDrawableId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    void scale(float factor) {
        // Scales about the origin (0, 0), not the bounds; bounds and normalizedPoint are left as
        // they were.
        position.x *= factor;
        position.y *= factor;
    }
}
