/*
 * A FrameLayout that also draws a divider line near its bottom edge, in a colour taken from the
 * bottomLine_Color attribute (with a resource default) or set later through setBottomLineColor.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.R;

public class FotorOperationToolPanel extends FrameLayout {

    //底部边框颜色
    private int bottomLineColor;
    private Paint linePaint;

    public FotorOperationToolPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorOperationToolPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FotorOperToolPanel, defStyleAttr, 0);
        setBottomLineColor(a.getColor(R.styleable.FotorOperToolPanel_fotorOperToolPanel_bottomLine_Color,
                getResources().getColor(R.color.fotor_divider_line_color)));
        a.recycle();
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default; without this call the divider is never drawn.
        setWillNotDraw(false);
        linePaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(bottomLineColor);
        // This dimension only sets how far above the bottom edge the line sits. linePaint's stroke
        // width is never set, so it keeps the Paint default of 0, a one-pixel hairline.
        float lineWidth = getContext().getResources().getDimension(R.dimen.fotor_main_tool_panel_line_size);
        canvas.drawLine(0, getHeight() - lineWidth, getWidth(), getHeight() - lineWidth, linePaint);
    }

    public void setBottomLineColor(int linerColor) {
        this.bottomLineColor = linerColor;
        invalidate();
    }
}
