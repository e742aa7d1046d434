/*
 * Draws a horizontal ruler of ticks, symmetric around a center point, that serves as the scrolling
 * content of DashboardScrollView. On a layout change it derives the center from its size and the
 * label text height, reports it through OnCenterChangeListener, and then builds a list of
 * precomputed Tick rectangles. The list has 119 entries: the zero tick plus ticks 1 to 59 on each
 * side. Every fifth tick is taller and carries a degree label. onDraw paints each tick's rectangle
 * and label with one shared Paint. Dimensions, colors, margin and typeface come from styled
 * attributes with pixel defaults.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂抹仪表盘draw
 */
public class DashboardView extends View {

    private float normalLineHeight;
    private float normalLineWidth;
    private int normalLineColor;

    // 等级刻度宽度和高度
    private float bigLineHeight;
    private float bigLineWidth;
    private int bigLineColor;

    // 刻度之间的间距
    private float lineDistance;

    // 正常刻度字体颜色
    private int normalTextColor;
    // 正常刻度字体大小
    private float normalTextSize;
    // 0点刻度字体颜色
    private int oriTextColor;
    // 0点刻度字体大小
    private float oriTextSize;
    // 文字与线之间的间距
    private int textMargin;

    private Typeface typeface;

    /**
     * Shared by onMeasure, onLayout and onDraw. onLayout reads whatever height the most recent
     * getTextBounds call left here.
     */
    private Rect textBounds = new Rect();
    private Paint textPaint;
    /**
     * buildTicks changes only the x of this point. Its y stays at the center.y set in onLayout, so
     * side ticks line up vertically with the zero tick.
     */
    private PointF scratchPoint = new PointF();
    private PointF center = new PointF();

    private List<Tick> ticks = new ArrayList<Tick>();
    private OnCenterChangeListener listener;


    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The R.style.DashboardView default style supplies values that the XML attributes and the
        // theme leave unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyle, R.style.DashboardView);
        readAttributes(a);
        initPaint();
    }

    /**
     * 使用指定的中心点，生成指定大小的矩形
     *
     * @param center 相对绘制位置
     * @param width  宽
     * @param height 高
     * @return 矩形
     */
    private RectF createRectAt(PointF center, float width, float height) {
        // Example: center (100, 50), width 3 and height 60 give left 98.5, right 101.5, top 20 and
        // bottom 80.
        RectF rect = new RectF();
        rect.left = center.x - width / 2;
        rect.right = center.x + width / 2;
        rect.top = center.y - height / 2;
        rect.bottom = center.y + height / 2;
        return rect;
    }

    /**
     * 读取XML中的参数
     */
    private void readAttributes(TypedArray a) {
        // Fallback values are raw pixels, not dp, because getDimensionPixelSize returns its
        // default unchanged.
        normalLineHeight = a.getDimensionPixelSize(R.styleable.DashboardView_normalLineHeight, 40);
        normalLineWidth = a.getDimensionPixelSize(R.styleable.DashboardView_normalLineWidth, 3);
        normalLineColor = a.getColor(R.styleable.DashboardView_normalLineColor, Color.GRAY);
        bigLineHeight = a.getDimensionPixelSize(R.styleable.DashboardView_bigLineHeight, 60);
        bigLineWidth = a.getDimensionPixelSize(R.styleable.DashboardView_bigLineWidth, 3);
        bigLineColor = a.getColor(R.styleable.DashboardView_bigLineColor, Color.WHITE);
        lineDistance = a.getDimensionPixelSize(R.styleable.DashboardView_lineDistance, 60);
        normalTextColor = a.getColor(R.styleable.DashboardView_normalTextColor, Color.GRAY);
        normalTextSize = a.getDimensionPixelSize(R.styleable.DashboardView_normalTextSize, 24);
        oriTextColor = a.getColor(R.styleable.DashboardView_oriTextColor, Color.WHITE);
        oriTextSize = a.getDimensionPixelSize(R.styleable.DashboardView_oriTextSize, 24);
        textMargin = a.getDimensionPixelSize(R.styleable.DashboardView_textMargin, 10);
        setTypeface(a.getString(R.styleable.DashboardView_typeface));
        // The TypedArray is recycled and must not be read after this point.
        a.recycle();
    }

    /**
     * 初始化Paint
     */
    private void initPaint() {
        textPaint = new Paint();
        textPaint.setTextSize(normalTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        // Padding is forced to zero, so the padding terms in onMeasure and onLayout add nothing.
        setPadding(0, 0, 0, 0);
    }

    /**
     * 构建刻度
     */
    private void buildTicks() {
        // Clearing first keeps a rebuild after a layout or a spacing change from duplicating
        // ticks.
        ticks.clear();

        float width;
        // Ticks run from index 0 to 59 on each side. The measured width of 120 × lineDistance
        // leaves room for 60 spacings on each side of the center.
        for (int i = 0; i < 60; i++) {
            float left = center.x - lineDistance * i;
            float right = center.x + lineDistance * i;

            String text = null;
            float height = normalLineHeight;
            width = normalLineWidth;
            int fillColor = normalLineColor;
            int textColor = normalTextColor;
            // Example: i = 10 produces big ticks labeled "-10°" on the left and "10°" on the
            // right.
            if (i % 5 == 0) {
                height = bigLineHeight;
                width = bigLineWidth;
                fillColor = bigLineColor;
                text = i + "°";
            }

            if (i == 0) {
                // The zero tick is added only once. It takes its size from the branch above (0 % 5
                // == 0) and its label color from oriTextColor.
                ticks.add(new Tick(createRectAt(center, width, height), text, bigLineColor, oriTextColor));
            } else {
                scratchPoint.x = left;
                RectF leftRect = createRectAt(scratchPoint, width, height);
                scratchPoint.x = right;
                RectF rightRect = createRectAt(scratchPoint, width, height);
                // Unlabeled ticks get an empty string, which onDraw skips.
                ticks.add(new Tick(leftRect, text == null ? "" : ("-" + text), fillColor, textColor));
                ticks.add(new Tick(rightRect, text == null ? "" : text, fillColor, textColor));
            }
        }
    }

    public float getLineDistance() {
        return lineDistance;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Tick tick : ticks) {
            // One FILL paint draws both the rectangle and the text, so its color is set again
            // before each.
            textPaint.setColor(tick.fillColor);
            canvas.drawRect(tick.bounds, textPaint);

            textPaint.setColor(tick.labelColor);
            // The size is reset on every pass, so every label is drawn at normalTextSize.
            textPaint.setTextSize(normalTextSize);
            if (typeface != null) {
                textPaint.setTypeface(typeface);
            }
            if (!TextUtils.isEmpty(tick.label)) {
                // Bounds are measured without the final character, the degree sign, so the label
                // is centered on its digits only.
                textPaint.getTextBounds(tick.label.substring(0, tick.label.length() - 1), 0, tick.label.length() - 1, textBounds);
                // x is the tick's center minus half the digit width. The baseline sits
                // bigLineHeight / 2 + textMargin above the tick's vertical center, which places it
                // textMargin above the top of a big tick.
                canvas.drawText(tick.label, tick.bounds.left / 2 + tick.bounds.right / 2 - textBounds.width() / 2, tick.bounds.top / 2 + tick.bounds.bottom / 2 - bigLineHeight / 2 - textMargin, textPaint);
            }


        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Ticks are rebuilt only when the bounds change; other layout passes keep the existing
        // list.
        if (changed) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // textBounds is filled in onMeasure (AT_MOST or UNSPECIFIED height) or in onDraw. It is
            // empty if neither has run yet.
            int height = getHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height() - textMargin;
            // Integer division rounds down. A width of 2883 gives center.x 1441.
            center.x = scratchPoint.x = width / 2;
            // Example: height 100, text height 20 and margin 10 leave 70 for the ticks, so
            // center.y = 35 + 30 = 65, the middle of the area below the text.
            center.y = scratchPoint.y = height / 2 + textBounds.height() + textMargin;

            // The listener runs before the ticks are rebuilt. DashboardScrollView uses this center
            // to place its cursor and scroll to zero.
            if (listener != null) listener.onCenterChanged(center, bigLineHeight);

            // Ticks are rebuilt on the new center and on scratchPoint's new y.
            buildTicks();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0, measuredHeight = 0;

        int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);

        int sugWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sugHeight = MeasureSpec.getSize(heightMeasureSpec);


        // For size
        if (widthSpec == MeasureSpec.EXACTLY) {
            measuredWidth = sugWidth;
        } else if (widthSpec == MeasureSpec.UNSPECIFIED || widthSpec == MeasureSpec.AT_MOST) {
            // Example: a spacing of 24 and a big-tick width of 3 give 24 × 120 + 3 = 2883 px.
            measuredWidth = (int) (Math.abs(lineDistance * 30 * 4 + bigLineWidth) + getPaddingLeft() + getPaddingRight());
        }
        // Height
        if (heightSpec == MeasureSpec.EXACTLY) {
            measuredHeight = sugHeight;
        } else if (heightSpec == MeasureSpec.UNSPECIFIED || heightSpec == MeasureSpec.AT_MOST) {
            // The same paint settings as onDraw are used so the measured label height matches the
            // drawn text.
            textPaint.setTextSize(normalTextSize);
            textPaint.setTypeface(typeface);
            textPaint.getTextBounds("1°", 0, 2, textBounds);
            measuredHeight = (int) (bigLineHeight + textBounds.height() + textMargin + getPaddingTop() + getPaddingBottom());
        }

        // If both modes left the size at 0, the default View measurement is used instead.
        if (measuredWidth == 0 && measuredHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void setLineDistance(float lineDistance) {
        this.lineDistance = lineDistance;
        // Ticks are rebuilt around the current center. Before the first layout that center is (0,
        // 0), and the next changed layout rebuilds them again.
        buildTicks();
        invalidate();
    }

    /**
     * 变量监听
     */
    public static interface OnCenterChangeListener {
        void onCenterChanged(PointF center, float height);
    }

    public void setListener(OnCenterChangeListener listener) {
        this.listener = listener;
    }

    public void setTypeface(String typefaceName) {
        // A null name leaves the typeface unchanged, and any Throwable from loading also keeps the
        // previous one.
        if (typefaceName != null) {
            try {
                typeface = TypefaceUtils.createFromAssetPath(getContext(), typefaceName);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * One precomputed tick: its rectangle in view coordinates, its label (empty for none), and its
     * fill and label colors.
     */
    private class Tick {
        RectF bounds;
        String label;
        int fillColor;
        int labelColor;

        public Tick(RectF bounds, String label, int fillColor, int labelColor) {
            this.bounds = bounds;
            this.label = label;
            this.fillColor = fillColor;
            this.labelColor = labelColor;
        }
    }


}
