/*
 * Shows a square curve editor: a 4x4 grid with a diagonal, drawn under four curve channels kept in
 * a SparseArray under keys 1 to 4. The channels are created on the first onSizeChanged and share
 * the view's curveRect, so later resizes change their bounds too and they are told the old
 * rectangle to rescale. Touches go only to the selected channel, and channel callbacks are passed
 * on to a CurveListener as curve-mode and point changes. selectedChannel stays null until that
 * first size change, so drawing, touches and channel calls depend on layout having happened.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.editor.R;

import java.util.List;

/**
 * Relays channel callbacks to the CurveListener and redraws on request.
 */
public class FotorCurveView extends FrameLayout implements CurveChannel.ChannelCallback {
    private static final int outlineColorRes = R.color.fotor_curve_line_outline_color;
    private static final int gridColorRes = R.color.fotor_curve_line_grid_color;
    /**
     * Last curve-mode value sent to the listener; it is updated only when a listener is set.
     */
    private boolean hasCurve = false;
    private Context context;
    private CurveListener curveListener;
    private SparseArray<CurveChannel> curveChannels;
    private Paint paint;
    private RectF curveRect;
    private Path gridPath;
    private CurveChannel selectedChannel;
    private boolean firstLayout;
    private float outlineWidth;
    private float gridWidth;
    private final PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    public FotorCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FotorCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Software layering lets the xfermode used for the grid take effect; setWillNotDraw(false)
        // is needed because a FrameLayout skips onDraw by default.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        this.context = context;
        firstLayout = true;
        curveChannels = new SparseArray<CurveChannel>();
        gridPath = new Path();
        curveRect = new RectF();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        gridWidth = this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_grid_width);
        // The grid outline here is grid width plus two inline strokes, wider than a channel's
        // outline, which adds only one.
        outlineWidth = gridWidth + this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_inline_stroke_width) * 2;
        paint.setStrokeWidth(this.context.getResources().getDimensionPixelSize(R.dimen.fotor_curve_view_inline_stroke_width));
    }

    /**
     * Keys 1 to 4 are the channel ids that resetChannel and selectChannel accept; the first
     * channel starts selected. Every channel gets the same curveRect instance.
     */
    private void createChannels() {
        CurveChannel channel;

        channel = new RgbCurve(context, curveRect);
        channel.setCallback(this);
        curveChannels.put(1, channel);

        channel = new RedCurve(context, curveRect);
        channel.setCallback(this);
        curveChannels.put(2, channel);

        channel = new GreenCurve(context, curveRect);
        channel.setCallback(this);
        curveChannels.put(3, channel);

        channel = new BlueCurveChannel(context, curveRect);
        channel.setCallback(this);
        curveChannels.put(4, channel);

        selectedChannel = curveChannels.get(1);

    }

    public void setOnCurveChangedListener(CurveListener listener) {
        curveListener = listener;
    }

    @Override
    public void onPointsChanged(boolean hasCurve, float[] curvePoints) {
        if (curveListener != null) {
            this.hasCurve = hasCurve;
            curveListener.onCurveModeChanged(hasCurve);
            curveListener.onCurvePointsChanged(curvePoints);
        }
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    public boolean isCurveEnabled() {
        return hasCurve;
    }

    /**
     * Resets the channel stored under the given key, 1 to 4.
     */
    public void resetChannel(int channel) {
        curveChannels.get(channel).reset();
    }

    /**
     * Switching shows the new channel's snapshot. hasCurve becomes true when a snapshot exists,
     * and a null snapshot makes setPoints reset the channel. Selecting the current channel does
     * nothing.
     */
    public void selectChannel(int channel) {
        CurveChannel channelObj = curveChannels.get(channel);
        if (channelObj == selectedChannel) {
            return;
        }

        selectedChannel = channelObj;
        List<CurveAnchorPoint> points = channelObj.getSnapshotPoints();
        if (curveListener != null) {
            hasCurve = points != null;
            curveListener.onCurveModeChanged(hasCurve);
        }
        selectedChannel.setPoints(points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        paint.setColor(ContextCompat.getColor(context, outlineColorRes));
        paint.setStrokeWidth(outlineWidth);
        canvas.drawPath(gridPath, paint);

        paint.setColor(ContextCompat.getColor(context, gridColorRes));
        paint.setStrokeWidth(gridWidth);
        paint.setXfermode(xferMode);
        canvas.drawPath(gridPath, paint);

        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
        CurveChannel channel;
        for (int i = 0, length = curveChannels.size(); i < length; i++) {
            int key = curveChannels.keyAt(i);
            channel = curveChannels.get(key);
            if (channel != selectedChannel) {
                channel.setCurveColor(ContextCompat.getColor(context, channel.isModified() ? channel.getActiveColorRes() : channel.getGridColorRes()));
                channel.drawCurve(canvas, false);
            }
        }

        int color = ContextCompat.getColor(context, selectedChannel.getDefaultColorRes());
        selectedChannel.setCurveColor(color);
        selectedChannel.drawCurve(canvas, true);
    }

    /**
     * Forces a square view whose side is the smaller spec size; 1080 by 800 measures as 800 by
     * 800.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        w = Math.min(w, h);
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
    }

    /**
     * The curve rectangle is the view inset by the anchor radius plus grid width, so anchors on
     * the edges stay fully visible. Example: 800 px, radius 24, grid 2 gives 26 to 774.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect rect = new Rect(0, 0, w, h);
        RectF oldRect = new RectF();
        // The old rectangle is copied before curveRect is overwritten, because channels compare
        // against it in onRectChanged.
        oldRect.set(curveRect);
        curveRect.set(rect);
        float radius = ContextCompat.getDrawable(context,
                CurveAnchorPoint.buttonDrawableId).getIntrinsicWidth() / 2f;
        curveRect.inset(radius + gridWidth, radius + gridWidth);
        if (firstLayout) {
            createChannels();
            firstLayout = false;
        } else if (!oldRect.equals(curveRect)) {
            for (int i = 0, length = curveChannels.size(); i < length; i++) {
                CurveChannel channel = curveChannels.valueAt(i);
                channel.onRectChanged(oldRect);
            }
        }

        float width = curveRect.width();
        float height = curveRect.height();
        float left = curveRect.left;
        float top = curveRect.top;
        float right = curveRect.right;
        float bottom = curveRect.bottom;

        // Three inner lines each way split the rectangle into quarters; the last segment runs from
        // bottom-left to top-right, marking the identity curve.
        float xOffset = width / 4f;
        float yOffset = height / 4f;
        Path path = new Path();

        gridPath.reset();
        gridPath.addRect(curveRect, Path.Direction.CW);
        // draw grid

        for (int i = 1; i < 4; i++) {
            path.moveTo(left + xOffset * i, top);
            path.lineTo(left + xOffset * i, bottom);
            gridPath.addPath(path);
            path.reset();
        }

        for (int i = 1; i < 4; i++) {
            path.moveTo(left, top + yOffset * i);
            path.lineTo(right, top + yOffset * i);
            gridPath.addPath(path);
            path.reset();
        }

        path.moveTo(left, bottom);
        path.lineTo(right, top);
        gridPath.addPath(path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the selected channel handles touches, and its result tells the framework whether
        // the gesture was used.
        return selectedChannel.onTouch(event);
    }

    public interface CurveListener {
        void onCurveModeChanged(boolean hasCurve);

        void onCurvePointsChanged(float[] points);
    }
}
