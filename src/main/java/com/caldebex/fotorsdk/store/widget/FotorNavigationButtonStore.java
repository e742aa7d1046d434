/*
 * Navigation button that overlays a number badge centred on the top-right corner of its inherited
 * icon rectangle when the count is positive. setNewNum stores the count and redraws. onDraw uses a
 * circle for one digit or a pill of two circles and a filling rectangle for longer numbers, and
 * centres the digits in the button's own typeface. The badge is clamped so it stays within the
 * right and top edges of the view.
 */
package com.caldebex.fotorsdk.store.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;

/**
 * {@link FotorNavigationButtonStore} 是一个可显示新内容数量的导航按钮；
 * 继承自 {@link FotorNavigationButton}
 *
 */
public class FotorNavigationButtonStore extends FotorNavigationButton {
    private int newNum = 0;
    private Paint indicatorPaint;

    private TextPaint countPaint;
    private int indicatorRadius;

    public FotorNavigationButtonStore(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public FotorNavigationButtonStore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        newNum = 0;

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.fotor_store_new_indicator));
        indicatorRadius = getResources().getDimensionPixelSize(
                R.dimen.fotor_store_entrance_btn_new_indicator_radius);

        countPaint = new TextPaint();
        countPaint.setAntiAlias(true);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextSize(getResources().getDimension(R.dimen.fotor_main_navigation_btn_textsize));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (newNum > 0) {
            String newNumStr = String.valueOf(newNum);
            // One digit gives a width of two radii; longer numbers widen it by half, e.g. radius 8
            // gives 16 or 24.
            int tempWidth = indicatorRadius * 2;
            if (newNumStr.length() > 1) {
                tempWidth = tempWidth * 3 / 2;
            }

            float left = iconRect.right;
            // Keeps half the badge width inside the view's right edge, e.g. width 100 and badge 24
            // move a centre at 95 to 88.
            left = left + tempWidth / 2.0f > getWidth() ? getWidth() - tempWidth / 2.0f : left;
            float top = iconRect.top;
            // Pushes the centre down to one radius when the icon is too close to the top, e.g.
            // icon top 4 and radius 8 give 8, so the circle starts at the view top.
            top = top - indicatorRadius < 0 ? indicatorRadius : top;
            if (newNumStr.length() <= 1) {
                canvas.drawCircle(left, top, indicatorRadius, indicatorPaint);
            } else {
                // 画两个圆
                canvas.drawCircle(left - indicatorRadius / 2.0f, top, indicatorRadius, indicatorPaint);
                canvas.drawCircle(left + indicatorRadius / 2.0f, top, indicatorRadius, indicatorPaint);

                // 画填充矩形
                RectF rectF = new RectF();
                // The rectangle bridges the two circle centres, one radius wide and a full
                // diameter tall.
                rectF.left = left - indicatorRadius / 2.0f;
                rectF.top = top - indicatorRadius;
                rectF.right = rectF.left + indicatorRadius;
                rectF.bottom = rectF.top + indicatorRadius * 2;
                canvas.drawRect(rectF, indicatorPaint);
            }

            // Uses the inherited typeface field so the badge digits match the button's text font.
            countPaint.setTypeface(typeface);
            StaticLayout layout = new StaticLayout(newNumStr, countPaint, tempWidth,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

            canvas.save();
            // 计算绘制文字的位置
            canvas.translate(left - layout.getWidth() / 2.0f, top - layout.getHeight() / 2.0f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    public void setNewNum(int newNum) {
        // Redraws at once; zero or negative hides the badge on the next draw.
        this.newNum = newNum;
        invalidate();
    }
}
