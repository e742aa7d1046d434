/*
 * Draws an overlay over an image showing the in-focus region of a depth-of-field effect, as a
 * circle, a rotated band or a rotated ellipse, with a dot at its centre. setImage supplies the
 * image's on-screen rectangle and pixel size, and derives the size limits and default shape from
 * them. It must be called before any draw or touch, because both read lensRect. One finger drags
 * the centre. Two fingers resize the shape and rotate it. Each change, and each mode switch, is
 * reported through notifyListener converted into image pixels. The overlay fades in on touch down
 * and fades out on touch up, on a mode change and on becoming visible, through an alpha value
 * shared by two animators.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import android.animation.ValueAnimator;

import com.caldebex.fotorsdk.editor.R;

/**
 * <p>类描述:景深的覆盖层绘制类 (线性, 圆形, 椭圆</p>
 */
public class FotorTiltShiftView extends FrameLayout implements View.OnTouchListener {
    public enum TiltShiftMode {
        MODE_CIRCLE, // 圆形
        MODE_LINE, // 线性
        MODE_ELLIPSE, // 椭圆
    }

    private TiltShiftMode mode = TiltShiftMode.MODE_CIRCLE;
    private int touchState = 0; // 0:初始状态; 1:单点拖动中; 2:双点缩放中
    private RectF lensRect; // 镜头容器的区域坐标, 绝对坐标
    private PointF center = new PointF(); // 相对于镜头容器左上角的坐标, 即相对位置
    private PointF touchPointA = new PointF(); // 用于双指缩放, 记录touch点的位置信息, 只关注X和Y
    private PointF touchPointB = new PointF(); // 用于双指缩放的第二根手指
    /**
     * The finger position and shape centre captured at ACTION_DOWN. A drag sets the centre to
     * downCenter plus the total finger movement, rather than adding up per-event deltas.
     */
    private PointF downPoint = new PointF();
    private PointF downCenter = new PointF();
    private ProgressBar progressBar;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;

    private int alpha = 255;
    private boolean hidden = false;
    /**
     * Length of the lens rectangle's diagonal, used in drawLineMode so the band still covers the
     * view after any rotation.
     */
    private int diagonal;
    private Paint strokePaint; // 线条
    private float lineHalfWidth; // 线宽范围为 [minLineHalfWidth, maxRadius]
    private float outerRadius;
    private float maxRadius;
    private float minRadius;
    private float circleRadius; // 圆半径范围为 (minRadius, maxRadius)
    private float ellipseRadiusX; // 椭圆半径范围为 (minRadius, maxRadius)
    private float ellipseRadiusY; // 椭圆半径范围为 (minRadius, maxRadius)
    private float minLineHalfWidth;
    private float startLineHalfWidth;
    private float startCircleRadius;
    private int imageWidth, imageHeight;

    private float centerRadius; //中心点半径
    private Paint centerPaint; // 中心点的填充区域
    private Paint centerStrokePaint; // 中心线的描线区域

    private float angle; // 椭圆时的角度范围为[-180, 180]
    private float lineAngle; // 线性时的角度范围为[-180, 180]
    private float startAngle;
    /**
     * These three are captured at pointer down, with y pointing up rather than down: the slope of
     * the line through the two fingers, the slope of the ellipse's X axis, and the slope
     * perpendicular to that axis.
     */
    private float touchSlope;
    private float lineSlope;
    private float perpSlope;
    /**
     * startSpan is the finger distance at pointer down. startOffset is the part of the current
     * gesture's ellipse resize that has already been applied.
     */
    private float startSpan;
    private float startOffset;
    private TiltShiftViewListener listener = null;
    private boolean touchable = true;

    public FotorTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FotorTiltShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setWillNotDraw(false);
        centerPaint = new Paint();
        centerPaint.setColor(getResources().getColor(R.color.fotor_tilt_shift_view_center_point_color));
        centerPaint.setAntiAlias(true);

        centerStrokePaint = new Paint();
        centerStrokePaint.setAntiAlias(true);
        centerStrokePaint.setColor(getResources().getColor(R.color.fotor_black_60_percent_opacity));
        centerStrokePaint.setStrokeWidth(1);
        centerStrokePaint.setStyle(Paint.Style.STROKE);

        centerRadius = getResources().getDimension(R.dimen.fotor_tilt_shift_view_center_point_radius);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.fotor_tilt_shift_draw_stroke_width));
        setOnTouchListener(this);

        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.fotor_progress_medium, null);
        progressBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(progressBar, lp);
    }

    private boolean isCircleMode() {
        return mode == TiltShiftMode.MODE_CIRCLE;
    }

    private boolean isEllipseMode() {
        return mode == TiltShiftMode.MODE_ELLIPSE;
    }

    private boolean isLineMode() {
        return mode == TiltShiftMode.MODE_LINE;
    }

    /**
     * Converts view pixels to image pixels. scale is view pixels per image pixel, taken from the
     * widths. Example: lensRect 540 wide over a 1080-pixel image gives scale 0.5, so a
     * circleRadius of 150 is reported as 300. cy uses the same width-based scale, so lensRect is
     * expected to have the image's aspect ratio. Angles are passed on unchanged, in degrees.
     */
    private void notifyListener() {
        if (listener != null) {
            float cx, cy, erx, ery, cr, bw;
            float scale;
            scale = lensRect.width() / (float) imageWidth;
            cx = center.x / scale;
            cy = center.y / scale;
            erx = ellipseRadiusX / scale;
            ery = ellipseRadiusY / scale;
            cr = circleRadius / scale;
            bw = lineHalfWidth / scale;
            PointF point = new PointF(cx, cy);
            listener.onParamsChanged(imageWidth, imageHeight, point, erx, ery, cr, bw, angle, lineAngle);
        }
    }

    /**
     * 设置景深的渲染模式
     */
    public void setMode(TiltShiftMode mode) {
        // Alpha is reset to 255 before fadeOut, so the new shape appears at full opacity and then
        // fades over 400 ms. notifyListener reports the current parameters once the mode has
        // changed.
        this.mode = mode;
        hidden = false;
        alpha = 255;
        invalidate();
        fadeOut();
        notifyListener();
    }

    /**
     * 获取当前的景深效果模式
     */
    public TiltShiftMode getCurrentMode() {
        return mode;
    }

    /**
     * 最大尺寸
     */
    public float getMaxRadius() {
        return maxRadius;
    }

    /**
     * 设置景深效果的数据(相对于ImageView的大小)
     *
     * @param rect        效果的绘制区域
     * @param imageWidth  原图的宽度
     * @param imageHeight 原图的高度
     */
    public void setImage(RectF rect, int imageWidth, int imageHeight) {
        // Example: a 600×400 rect gives maxRadius 200, minLineHalfWidth 20, minRadius 40,
        // lineHalfWidth 80, circleRadius 120 and ellipse radii 150 by 90. A lineAngle of 90 turns
        // the vertical band from drawLineMode into a horizontal one.
        lensRect = new RectF(rect);
        diagonal = (int) Math.sqrt(Math.pow(lensRect.width(), 2) + Math.pow(lensRect.height(), 2));
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        maxRadius = Math.min(lensRect.width(), lensRect.height()) / 2;
        minLineHalfWidth = Math.min(lensRect.width(), lensRect.height()) * 0.05f;
        minRadius = Math.min(lensRect.width(), lensRect.height()) * 0.1f;
        center.set(lensRect.width() / 2, lensRect.height() / 2);
        angle = 0;
        lineAngle = 90;
        lineHalfWidth = maxRadius * 0.4f;
        circleRadius = maxRadius * 0.6f;
        ellipseRadiusX = maxRadius * 0.75f;
        ellipseRadiusY = maxRadius * 0.45f;
        outerRadius = 0;
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke alpha is set before the shape is chosen, so all three modes follow the
        // current fade.
        strokePaint.setAlpha(alpha);
        if (mode == TiltShiftMode.MODE_CIRCLE) {
            drawCircleMode(canvas);
        } else if (mode == TiltShiftMode.MODE_LINE) {
            drawLineMode(canvas);
        } else if (mode == TiltShiftMode.MODE_ELLIPSE) {
            drawEllipseMode(canvas);
        }

        // center is stored relative to lensRect, so the lens rectangle's origin is added back to
        // get view coordinates.
        float x = center.x + lensRect.left;
        float y = center.y + lensRect.top;

        centerPaint.setAlpha(alpha);
        centerStrokePaint.setAlpha(alpha);
        canvas.drawCircle(x, y, centerRadius, centerPaint);
        canvas.drawCircle(x, y, centerRadius, centerStrokePaint);
    }

    /**
     * Gives the signed angle between the current finger line and the line at pointer down, using
     * atan((m1 - m2) / (1 + m1·m2)), so the result lies in (-90°, 90°). Example: a start slope of
     * 0 and a current slope of 1 give 45°. Vertical finger lines make a slope infinite, which can
     * yield NaN; the caller skips NaN.
     */
    private float calcAngle(MotionEvent event) {
        float x1 = event.getX(1) - event.getX(0);
        float y1 = event.getY(1) - event.getY(0);
        float slope = y1 / x1;
        x1 = touchPointB.x - touchPointA.x;
        y1 = touchPointB.y - touchPointA.y;
        float slope2 = y1 / x1;
        float angle = (float) Math.atan((slope - slope2) / (1 + slope * slope2));
        angle = (float) Math.toDegrees(angle);
        return angle;
    }

    /**
     * Shifts by 180° only once. A band or ellipse turned by 180° looks the same, so the drawn
     * shape does not change. Example: 200 becomes 20.
     */
    private float normalizeAngle(float angle) {
        if (angle > 180) {
            return angle - 180;
        } else if (angle < -180) {
            return angle + 180;
        }
        return angle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchable) { // 如果不可操作, 直接退出
            return false;
        }
        boolean handled = true;
        int action = event.getAction();
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
        // finger triggered them.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                fadeIn();
                downPoint.set(event.getX(), event.getY());
                downCenter.set(center.x, center.y);
                touchState = 1;
                if (listener != null) {
                    listener.onTouchDown();
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The starting sizes and angle are captured here, so the resize and rotation
                // during the gesture are measured from these values. Only pointers 0 and 1 are
                // used, even if more fingers are down.
                startCircleRadius = circleRadius;
                startLineHalfWidth = lineHalfWidth;
                if (isCircleMode() || isEllipseMode()) {
                    startAngle = angle;
                } else if (isLineMode()) {
                    startAngle = lineAngle;
                }
                touchPointA.set(event.getX(0), event.getY(0));
                touchPointB.set(event.getX(1), event.getY(1));
                startSpan = calcSpan(event);
                startOffset = 0;
                if (touchPointA.y == touchPointB.y) {
                    touchSlope = Float.POSITIVE_INFINITY;
                } else {
                    // The y difference is negated so that an upward finger line has a positive
                    // slope, matching lineSlope below.
                    touchSlope = (touchPointA.y - touchPointB.y) / (touchPointB.x - touchPointA.x);
                }
                // The ellipse angle is negated for the same y flip. Exact multiples of 90° are set
                // directly instead of using tan, and perpSlope is the negative reciprocal of
                // lineSlope.
                float angleInDegress = (float) Math.toRadians(-angle);
                if (Float.compare(angle, 0) == 0 || Float.compare(angle, 180) == 0 || Float.compare(angle, -180) == 0) { // x轴水平方向
                    lineSlope = 0;
                    perpSlope = Float.POSITIVE_INFINITY;
                } else if (Float.compare(angle, 90) == 0 || Float.compare(angle, -90) == 0) { // y轴垂直方向
                    lineSlope = Float.POSITIVE_INFINITY;
                    perpSlope = 0;
                } else {
                    lineSlope = (float) Math.tan(angleInDegress);
                    perpSlope = -(1 / lineSlope);
                }
                // If the fingers are 10 px or closer, the state stays at 1 and the gesture keeps
                // dragging the centre.
                if (startSpan > 10f) {
                    touchState = 2;
                }

            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchState == 1) {
                    float deltaX = event.getX() - downPoint.x;
                    float deltaY = event.getY() - downPoint.y;
                    // The centre is clamped to [0, width] × [0, height] of lensRect, so it never
                    // leaves the image.
                    center.x = downCenter.x + deltaX;
                    center.y = downCenter.y + deltaY;

                    // 调整center的限制范围
                    if (center.x < 0) {
                        center.x = 0;
                    } else if (center.x > lensRect.width()) {
                        center.x = lensRect.width();
                    }

                    if (center.y < 0) {
                        center.y = 0;
                    } else if (center.y > lensRect.height()) {
                        center.y = lensRect.height();
                    }
                    notifyListener();
                } else if (touchState == 2) {
                    float newSpan = calcSpan(event);
                    // At a span of 10 px or less the size is left unchanged, but the rotation
                    // below still applies.
                    if (newSpan > 10f) {
                        // Half the change in finger distance is applied to the radius. Example: a
                        // span going from 200 to 300 adds 50.
                        float scale = (newSpan - startSpan) / 2;
                        if (isCircleMode()) {
                            if (startCircleRadius + scale > maxRadius) {
                                scale = maxRadius - startCircleRadius;
                            }
                            circleRadius = startCircleRadius + scale;
                            if (circleRadius < minRadius) {
                                circleRadius = startCircleRadius + (minRadius - startCircleRadius);
                            } else {
                                circleRadius = startCircleRadius + scale;
                            }
                        } else if (isLineMode()) {
                            if (startLineHalfWidth + scale > maxRadius) {
                                scale = maxRadius - startLineHalfWidth;
                            }
                            lineHalfWidth = startLineHalfWidth + scale;
                            if (lineHalfWidth < minLineHalfWidth) {
                                lineHalfWidth = startLineHalfWidth + (minLineHalfWidth - startLineHalfWidth);
                            } else {
                                lineHalfWidth = startLineHalfWidth + scale;
                            }
                        } else if (isEllipseMode()) {
                            // Unlike the circle, the ellipse radii change step by step.
                            // startOffset removes the amount already applied in this gesture.
                            // Example: scales of 30 and then 50 apply +30 and then +20.
                            scale = scale - startOffset;
                            float touchAngle = (float) Math.atan(touchSlope);
                            float axisAngle = (float) Math.atan(lineSlope);
                            float perpAngle = (float) Math.atan(perpSlope);
                            float radiusXDelta = 0;
                            float radiusYDelta = 0;
                            // Directions from atan lie in (-90°, 90°). When the finger direction
                            // is not between the axis and its perpendicular, negative angles are
                            // shifted by π into [0, π), so differences are measured across the
                            // ±90° wrap.
                            if (((touchAngle >= axisAngle) && (touchAngle <= perpAngle))
                                    || ((touchAngle >= perpAngle) && (touchAngle <= axisAngle))) { // 小于90度
                            } else { // 所有角度转为正向的角度从0到180
                                if (touchAngle < 0) {
                                    touchAngle += Math.PI;
                                }
                                if (axisAngle < 0) {
                                    axisAngle += Math.PI;
                                }
                                if (perpAngle < 0) {
                                    perpAngle += Math.PI;
                                }
                            }

                            // xWeight is near 1 when the fingers lie along the ellipse's X axis and yWeight
                            // near 1 when along its perpendicular; the resize is split between the
                            // X and Y radii by these weights. If neither is in [0, 1] the radii
                            // stay unchanged.
                            float xWeight = (float) (Math.abs(touchAngle - axisAngle) / (Math.PI / 2));
                            float yWeight = (float) (Math.abs(touchAngle - perpAngle) / (Math.PI / 2));
                            xWeight = 1 - xWeight;
                            yWeight = 1 - yWeight;
                            if (xWeight >= 0 && xWeight <= 1) {
                                radiusXDelta = xWeight * scale;
                                radiusYDelta = scale - radiusXDelta;
                            } else if (yWeight >= 0 && yWeight <= 1) {
                                radiusYDelta = yWeight * scale;
                                radiusXDelta = scale - radiusYDelta;
                            }

                            // Each radius is clamped on its own to [minRadius, maxRadius].
                            // Example: radiusX 190 with a delta of 30 and a max of 200 ends at
                            // 200. startOffset still grows by the full scale.
                            float radiusX = ellipseRadiusX;
                            if (radiusX + radiusXDelta > maxRadius) {
                                radiusXDelta = maxRadius - radiusX;
                            }
                            ellipseRadiusX = radiusX + radiusXDelta;
                            if (ellipseRadiusX < minRadius) {
                                ellipseRadiusX = radiusX + (minRadius - radiusX);
                            } else {
                                ellipseRadiusX = radiusX + radiusXDelta;
                            }
                            float radiusY = ellipseRadiusY;
                            if (radiusY + radiusYDelta > maxRadius) {
                                radiusYDelta = maxRadius - radiusY;
                            }
                            ellipseRadiusY = radiusY + radiusYDelta;
                            if (ellipseRadiusY < minRadius) {
                                ellipseRadiusY = radiusY + (minRadius - radiusY);
                            } else {
                                ellipseRadiusY = radiusY + radiusYDelta;
                            }
                            startOffset += scale;
                        }
                    }
                    // Rotation applies on every two-finger move and is added to the angle captured
                    // at pointer down. Circle and ellipse share angle; the band uses lineAngle.
                    float touchAngle = calcAngle(event);
                    if (!Float.isNaN(touchAngle)) {
                        if (isCircleMode() || isEllipseMode()) {
                            angle = normalizeAngle(touchAngle + startAngle);
                        } else if (isLineMode()) {
                            lineAngle = normalizeAngle(touchAngle + startAngle);
                        }
                    }
                    notifyListener();
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger ends the gesture. The remaining finger does not drag the
                // centre until a new ACTION_DOWN. The start values are re-captured from the
                // current sizes.
                touchState = 0;
                startCircleRadius = circleRadius;
                startLineHalfWidth = lineHalfWidth;
            }
            break;

            case MotionEvent.ACTION_UP: {
                fadeOut();
                touchState = 0;
                if (listener != null) {
                    listener.onTouchUp();
                }
            }
            break;
        }
        // The view redraws after every event, even one that changed nothing.
        invalidate();
        return handled;
    }

    /**
     * The band is drawn as a vertical rectangle 2·lineHalfWidth wide, running from -diagonal to
     * 2·diagonal and rotated about the centre. Its ends stay off-screen, so only the two parallel
     * edges show.
     */
    private void drawLineMode(Canvas canvas) {
        RectF holeRectF = new RectF();
        holeRectF.top = -diagonal;
        holeRectF.bottom = diagonal * 2;
        holeRectF.left = center.x + lensRect.left - lineHalfWidth;
        holeRectF.right = holeRectF.left + lineHalfWidth * 2;
        canvas.save();
        canvas.rotate(lineAngle, center.x + lensRect.left, center.y + lensRect.top);
        canvas.drawRect(holeRectF, strokePaint);
        canvas.restore();
    }

    private void drawCircleMode(Canvas canvas) {
        canvas.drawCircle(lensRect.left + center.x, lensRect.top + center.y, circleRadius, strokePaint);
    }

    /**
     * The oval is built axis-aligned around the centre and then rotated by angle, so
     * ellipseRadiusX runs along the rotated X axis.
     */
    private void drawEllipseMode(Canvas canvas) {

        float cx = center.x + lensRect.left;
        float cy = center.y + lensRect.top;

        RectF holeRectF = new RectF();
        holeRectF.left = cx - ellipseRadiusX;
        holeRectF.right = cx + ellipseRadiusX;
        holeRectF.top = cy - ellipseRadiusY;
        holeRectF.bottom = cy + ellipseRadiusY;

        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawOval(holeRectF, strokePaint);
        canvas.restore();
    }

    /**
     * The distance between pointers 0 and 1, so the event must carry at least two pointers.
     */
    private float calcSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            fadeOut();
        }
    }

    public void fadeOut() {
        // Both animators are cancelled, and the new fade starts from the current alpha, so
        // reversing mid-fade does not jump in opacity. The same applies in fadeIn.
        hidden = true;
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        fadeOutAnimator = ValueAnimator.ofInt(alpha, 0);
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeOutAnimator.start();
    }

    public void fadeIn() {
        hidden = false;
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }

        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        // No duration is set here, so the fade-in uses ValueAnimator's default duration.
        fadeInAnimator = ValueAnimator.ofInt(alpha, 255);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeInAnimator.start();
    }

    /**
     * 设置外环的半径, 即控制外环的大小
     */
    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
        invalidate();
    }

    /**
     * 设置景深效果视图回调
     */
    public void setTiltShiftViewListener(TiltShiftViewListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        // When false, onTouch returns false straight away, so touches leave the shape and listener
        // untouched.
        this.touchable = touchable;
    }

    /**
     * 景深视图回调接口
     */
    public interface TiltShiftViewListener {
        /**
         * touch down的回调接口
         */
        void onTouchDown();

        /**
         * 参数变化的回调
         *
         * @param imageWidth      原图的宽度
         * @param imageHeight     原图的高度
         * @param center          中心点的坐标
         * @param radiusX         椭圆X轴的半径
         * @param radiusY         椭圆Y轴的半径
         * @param radius          圆形半径
         * @param lineHalfWidth   线形半宽
         * @param shapeAngle      椭圆绕中心点旋转的角度
         * @param lineRotateAngle 直线绕中心点旋转的角度
         */
        void onParamsChanged(int imageWidth, int imageHeight, PointF center, float radiusX, float radiusY, float radius, float lineHalfWidth, float shapeAngle, float lineRotateAngle);

        /**
         * touch up的回调接口
         */
        void onTouchUp();
    }
}
