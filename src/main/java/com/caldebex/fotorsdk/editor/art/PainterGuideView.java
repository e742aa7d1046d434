/*
 * Coach-mark overlay that dims the whole view, cuts a transparent rounded window with a dashed
 * outline near the bottom right, and draws an arrow, a wrapped guide message and an outlined OK
 * button above it. initViews sets up paints and margins once. onSizeChanged calls layoutContent,
 * which places the window and builds the text layouts for the current size. onDraw and
 * onTouchEvent both recompute the button origin with the same formula, so they must stay in step.
 * A press and release inside the button notifies the GuideClickListener.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.editor.R;

public class PainterGuideView extends View {

    private RectF guideRect;
    private Paint fillPaint;
    private PorterDuffXfermode clearXfermode;
    private Bitmap arrowBitmap;
    private TextPaint textPaint;
    private StaticLayout guideTextLayout;
    private StaticLayout okTextLayout;
    private Rect guideTextBounds;
    private Rect okTextBounds;
    private Paint strokePaint;
    private int textLeftMargin;
    private int buttonRightMargin;
    private DashPathEffect dashEffect;
    private RectF buttonRect;
    private int bottomPadding;
    private int navBarHeight;
    /**
     * Set by a down event inside the button and cleared by any up event, so a tap counts only if
     * it starts on the button.
     */
    private boolean pressed = false;

    private GuideClickListener listener;

    public PainterGuideView(Context context) {
        super(context);
        initViews();
    }

    public PainterGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void layoutContent(int width, int height) {
        // The window spans the inner width from one third across to the right padding. With width
        // 1080 and padding 30: 30 + 1020 / 3 = 370, so it runs from 370 to 1050.
        float left = bottomPadding + ((width - 2 * bottomPadding) / 3);
        final float top = height - SizeUtils.dp2px(138);
        guideRect.set(left, top, width - bottomPadding, height - navBarHeight);
        String text = getContext().getString(R.string.art_frist_guide_des);
        // The wrap width leaves room for the left text margin and the right button margin.
        guideTextLayout = new StaticLayout(text, textPaint,
                width - textLeftMargin - buttonRightMargin,
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
        textPaint.getTextBounds(text, 0, text.length(), guideTextBounds);

        String okText = getContext().getString(R.string.art_tfl_frist_ok);
        TextPaint okTextPaint = new TextPaint(textPaint);
        okTextPaint.setTextSize(SizeUtils.sp2px(12));
        okTextLayout = new StaticLayout(okText, okTextPaint,
                width, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
        okTextPaint.getTextBounds(okText, 0, okText.length(), okTextBounds);
        // The offset moves the rect but not its width or height, which are the only values used
        // later.
        okTextBounds.offset(10, 10);
        // buttonRect and the layouts exist only after the first size change, so drawing or
        // touching must come after layout.
        buttonRect = new RectF();

        invalidate();
    }

    private void initViews() {
        navBarHeight = getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.fotor_art_bottom_padding);
        guideRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.art_guid_arrow);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(SizeUtils.sp2px(14));
        guideTextBounds = new Rect();
        okTextBounds = new Rect();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.WHITE);
        dashEffect = new DashPathEffect(new float[]{15f, 5}, 0);

        textLeftMargin = SizeUtils.dp2px(36);
        buttonRightMargin = SizeUtils.dp2px(44);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        // The offscreen layer lets the CLEAR fill below erase only the dim layer, so the content
        // underneath shows through the window instead of a hole.
        int count = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawColor(Color.parseColor("#B0141414"));

        /* draw arrow */
        canvas.drawBitmap(arrowBitmap,
                guideRect.left - arrowBitmap.getWidth(),
                guideRect.top - arrowBitmap.getHeight(),
                fillPaint);
        // strokePaint is shared: the dash effect set for the window must be cleared so the button
        // outline is solid on each redraw.
        strokePaint.setPathEffect(null);

        /* draw ok button */
        int innerSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        final float buttonLeft = getWidth() - buttonRightMargin - okTextBounds.width();
        // The button sits above the arrow, raised by one text-bounds height per OK line.
        final float buttonTop = guideRect.top - arrowBitmap.getHeight() - okTextLayout.getLineCount() * okTextBounds.height();
        canvas.translate(buttonLeft, buttonTop);
        // In translated coordinates, the rect is padded 30 px on each side and 20 px at the
        // bottom; onTouchEvent hit-tests against this same rect.
        buttonRect.set(-30, 0, okTextBounds.width() + 30, okTextBounds.height() * okTextLayout.getLineCount() + 20);
        canvas.drawRoundRect(buttonRect, SizeUtils.dp2px(16), SizeUtils.dp2px(16), strokePaint);
        okTextLayout.draw(canvas);
        canvas.restoreToCount(innerSaveCount);

        /* draw text */
        innerSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        final float textHeight = guideTextBounds.height() * guideTextLayout.getLineCount();
        // The guide text ends 30 px above the button, with its height estimated as single-line
        // bounds height times line count.
        canvas.translate(textLeftMargin, buttonTop - textHeight - 30);
        guideTextLayout.draw(canvas);
        canvas.restoreToCount(innerSaveCount);

        strokePaint.setPathEffect(dashEffect);
        /* draw rectangle */
        final float radius = 10;
        // The stroke is drawn before the clear fill, which then erases the window interior and the
        // inner half of the 5 px dashed outline.
        canvas.drawRoundRect(guideRect, radius, radius, strokePaint);
        fillPaint.setXfermode(clearXfermode);
        canvas.drawRoundRect(guideRect, radius, radius, fillPaint);

        fillPaint.setXfermode(null);

        // Restoring composites the dim layer, with its cut-out window, onto the view.
        canvas.restoreToCount(count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutContent(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float buttonLeft = getWidth() - buttonRightMargin - okTextBounds.width();
        final float buttonTop = guideRect.top - arrowBitmap.getHeight() - okTextLayout.getLineCount() * okTextBounds.height();
        // The touch is moved into the button's local coordinates to match the translate in onDraw.
        final float buttonTouchX = event.getX() - buttonLeft;
        final float buttonTouchY = event.getY() - buttonTop;
        if (buttonTouchX >= buttonRect.left && buttonTouchX <= buttonRect.right &&
                buttonTouchY >= buttonRect.top && buttonTouchY <= buttonRect.bottom) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pressed = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (pressed && listener != null) {
                    listener.onGuideClick(this);
                }
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            pressed = false;
        }
        // Every event is consumed, so views beneath the overlay get no touches while it is shown.
        return true;
    }

    public interface GuideClickListener {
        void onGuideClick(View v);
    }

    public void setListener(GuideClickListener listener) {
        this.listener = listener;
    }
}
