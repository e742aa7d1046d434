/*
 * A horizontally scrolling angle dial. It hosts a single DashboardView as its content, draws a
 * fixed cursor line at its own center, and turns the scroll position into a signed offset measured
 * in ticks. After DashboardView lays out, it reports its center. The listener here then stores
 * originX, the scroll position that puts the zero tick under the cursor, and scrolls there.
 * Scrolling is clamped to ±maxDegree ticks around originX, and flings are given zero velocity.
 * Each scroll change reports the offset to the OnDashboardChangeListener. Touches scroll the dial
 * only when a TouchAllowance is set and allows it.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.caldebex.fotorsdk.R;

/**
 * 带刻度的view
 */
public class DashboardScrollView extends HorizontalScrollView {

    /**
     * 中间零点值
     */
    private int originX = 0;

    /**
     * 最大角度,默认25度
     */
    private float maxDegree = 25.0f;
    /**
     * 指针颜色
     */
    private int cursorColor = Color.RED;

    /**
     * 指针绘制
     */
    private float cursorTop, cursorBottom;
    private Paint cursorPaint;
    private DashboardView dashboardView;
    /**
     * When null, every touch is consumed without scrolling; see onTouchEvent.
     */
    private TouchAllowance touchAllowance;
    private OnDashboardChangeListener listener;

    public DashboardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpDashboard();
    }

    /**
     * 初始化view
     */
    private void setUpDashboard() {
        // The color resource replaces the Color.RED field default before the paint is built.
        cursorColor = getResources().getColor(R.color.fotor_controlNormal_light);
        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(getResources().getDimension(R.dimen.fotor_dashboard_cursor_line_width));

        // HorizontalScrollView accepts only one direct child, so any existing child is cleared
        // before the dashboard is added.
        removeAllViews();

        dashboardView = new DashboardView(getContext());
        addView(dashboardView);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Tick spacing scales with screen width and overrides the XML lineDistance. A 1080 px wide
        // screen gives 1080 × 0.022222223 ≈ 24 px per tick.
        dashboardView.setLineDistance(screenWidth * 0.022222223f);
        dashboardView.setListener(new DashboardView.OnCenterChangeListener() {
            @Override
            public void onCenterChanged(PointF center, float height) {
                float indicatorHeight = getResources().getDimension(R.dimen.fotor_dashboard_cursor_line_height);
                // The cursor spans the fixed resource height and is centered on the dashboard's
                // tick row. It is shifted by this view's top padding because the child is laid out
                // inside that padding.
                cursorTop = center.y - indicatorHeight / 2 + getPaddingTop();
                cursorBottom = center.y + indicatorHeight / 2 + getPaddingTop();
                // Example: center.x 1452 and a width of 1080 give originX 912. At scrollX 912 the
                // zero tick sits at 1452 − 912 = 540, the middle of the view.
                originX = (int) center.x - getWidth() / 2;
                scrollTo(originX, 0);
            }
        });
    }

    /**
     * Signed pixel distance from the zero position; it is positive when scrolled toward the
     * positive ticks on the right.
     */
    private int getOffset() {
        return getScrollX() - originX;
    }

    @Override
    public void draw(Canvas canvas) {
        // The cursor is drawn after the children so it sits on top. Adding getScrollX converts the
        // screen-center x into content coordinates, so the line stays fixed on screen while the
        // ticks scroll beneath it.
        super.draw(canvas);
        // Draw the scroll indicator.
        canvas.drawLine(getWidth() / 2 + getScrollX() + getPaddingLeft(), cursorTop, getWidth() / 2 + getScrollX() + getPaddingLeft(), cursorBottom, cursorPaint);
    }

    @Override
    public void fling(int velocity) {
        // Velocity is forced to zero, so the dial stops where the finger lifts instead of
        // coasting.
        super.fling(0);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // With maxDegree 25 and a tick spacing of 24 px, scrollX is held within originX ± 600
        // before the superclass applies it.
        if (scrollX > originX + maxDegree * dashboardView.getLineDistance()) {
            scrollX = (int) (originX + maxDegree * dashboardView.getLineDistance());
        }
        //最小x值
        if (scrollX < originX - maxDegree * dashboardView.getLineDistance()) {
            scrollX = (int) (originX - maxDegree * dashboardView.getLineDistance());
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Offset is measured in ticks and may be fractional. With scrollX 960, originX 912 and
            // a spacing of 24, it is 2.0.
            float offset = getOffset() / dashboardView.getLineDistance();
            listener.onOffsetChanged(offset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down and up are reported to the listener whether or not touch scrolling is allowed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
        }
        if (touchAllowance != null && touchAllowance.isTouchAllowed()) {
            return super.onTouchEvent(ev);
        }
        // Returning true keeps receiving the gesture while bypassing the scroll handling, so the
        // dial does not move.
        return true;
    }

    /**
     * 设置当前所在角度
     */
    public void setDegree(float degree) {
        // The degree is clamped to ±maxDegree. The smooth scroll then triggers onScrollChanged,
        // which reports the resulting offset.
        if (degree > maxDegree) {
            degree = maxDegree;
        } else if (degree < -maxDegree) {
            degree = -maxDegree;
        }
        smoothScrollTo((int) (originX + degree * dashboardView.getLineDistance()), 0);
    }

    /**
     * 设置指针颜色
     */
    public void setCursorColor(int color) {
        cursorColor = color;
        cursorPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置可允许的最大角度
     *
     * @param maxDegree 最大角度
     */
    public void setMaxDegree(float maxDegree) {
        // This affects only later clamping; the current scroll position is not corrected.
        this.maxDegree = maxDegree;
    }

    /**
     * 添加dashboard滚动监听
     *
     * @param listener 监听回调
     */
    public void setOnDashboardChangeListener(OnDashboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The delegate is asked on every touch event whether the gesture may scroll the dial.
     */
    public void setDisableTouchDelegate(TouchAllowance delegate) {
        this.touchAllowance = delegate;
    }

    public static interface OnDashboardChangeListener {
        void onOffsetChanged(float offset);

        void onTouchUp();

        void onTouchDown();
    }

    public interface TouchAllowance {
        boolean isTouchAllowed();
    }


}
