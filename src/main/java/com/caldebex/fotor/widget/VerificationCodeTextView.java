/*
 * Draws a row of rounded boxes for a code, one character per box, and takes keyboard input through
 * a VerificationInputConnection that calls back into this view. The connection turns IME commits
 * and key presses into onInput, onDelete and onSubmit calls, which edit the shared code buffer and
 * schedule a redraw. onMeasure derives the box size from the available width, onSizeChanged then
 * sets the text size and drawing origin from it, and onDraw paints boxes and characters. A
 * CodeListener is told about deletions and about a finished code, either as soon as the last box
 * fills or when Enter is pressed.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Fires the listener's completion callback at most once per fill when needCountDone is set,
 * because input beyond codeLength is dropped.
 */
public class VerificationCodeTextView extends View implements VerificationInputConnection.InputListener {

    private int codeLength = 6;
    private int boxSize = 0;
    private int boxSpacing = 0;

    private int cornerRadius;
    private final RectF boxRect = new RectF();
    private Paint boxPaint;
    private int emptyColor, filledColor, errorColor;
    private TextPaint textPaint;
    private Rect textBounds;
    private int strokeWidth;
    /**
     * Holds the entered characters; its length decides how many boxes draw as filled.
     */
    private StringBuilder code;

    private boolean error = false;
    private boolean needCountDone = false; // 是否需要计数

    private InputMethodManager inputMethodManager;
    private VerificationInputConnection inputConnection;
    private CodeListener doneListener;

    private float startX;
    private float startY;

    public VerificationCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Without attributes, the colors, corner radius and stroke width keep Java's default of 0, and
     * the spacing stays 0.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        code = new StringBuilder();

        // The single connection is created here and handed out on every onCreateInputConnection
        // call, so the listener set here stays attached.
        inputConnection = new VerificationInputConnection(this, true);
        inputConnection.setListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        setOnClickListener(view -> onContainerClick(view));

        textBounds = new Rect();

        boxPaint = new Paint();
        boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.color_262b33));
        textPaint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeTextView);
            codeLength = ta.getInteger(R.styleable.VerificationCodeTextView_codeBoxCount, 6);
            boxSize = ta.getDimensionPixelSize(R.styleable.VerificationCodeTextView_codeSize, 0);
            boxSpacing = ta.getDimensionPixelSize(R.styleable.VerificationCodeTextView_codeSpacing, 10);

            emptyColor = ta.getColor(R.styleable.VerificationCodeTextView_codeColorEmpty, Color.GRAY);
            filledColor = ta.getColor(R.styleable.VerificationCodeTextView_codeColorFilled, Color.BLACK);
            errorColor = ta.getColor(R.styleable.VerificationCodeTextView_codeColorError, Color.RED);

            cornerRadius = ta.getDimensionPixelSize(R.styleable.VerificationCodeTextView_codeCornerRadius, 8);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeTextView_codeBoxStroke, 1);
            boxPaint.setStrokeWidth(strokeWidth);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            ta.recycle();
        }
    }


    @SensorsDataInstrumented
    private void onContainerClick(View view) {
        // Toggles the soft keyboard, so a tap on a shown keyboard hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // when input another time, please empty the code, or you will see old code
    public void clearCode () {
        // Empties the buffer so the next drawing shows only empty boxes.
        code.delete(0, code.length());
        invalidate();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the IME for a numeric keyboard with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return inputConnection;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        float x = startX;
        float y = startY;

        for (int i = 0; i < codeLength; i++) {

            float right = x + boxSize;
            float bottom = y + boxSize;

            if (i < code.length()) {
                // Filled box
                boxPaint.setColor(filledColor); // Use the filled color for filled boxes
            } else {
                // Empty box
                boxPaint.setColor(emptyColor); // Use the default or specified 'empty' color
            }

            // Error state overrides both the filled and the empty color, so every box draws in the
            // error color.
            if (error) {
                boxPaint.setColor(errorColor);
            }

            boxPaint.setStrokeWidth(strokeWidth);

            boxRect.set(x, y, right, bottom);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint);

            // 如果 i 下标有值，绘制文字
            if (i < code.length()) {
                String digit = String.valueOf(code.charAt(i));
                textPaint.getTextBounds(digit, 0, 1, textBounds); // 测量字符信息
                // The baseline works out to y + boxSize/2 + textHeight/2, which centers the glyph
                // bounds; with boxSize 91 and a glyph 40 px high the baseline sits at y + 65.5.
                canvas.drawText(
                        digit,
                        x + boxSize / 2f - textBounds.width() / 2f,
                        y + boxSize / 2f - textBounds.height() / 2f + textBounds.height(),
                        textPaint);
            }

            // Steps to the next box; its left edge is boxSize + boxSpacing to the right.
            x += boxSize + boxSpacing;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingEnd();
        // Splits the content width into codeLength boxes after spacing and one stroke; with 600
        // px, spacing 10, 6 boxes and stroke 1 this gives (600 - 51) / 6 = 91 by integer division.
        boxSize = ((totalWidth - (boxSpacing * (codeLength - 1) + strokeWidth)) / codeLength);
        // 设置视图的高度
        int vh = boxSize + getPaddingTop() + getPaddingBottom() + strokeWidth * 2;
        // The computed height is forced as EXACTLY, ignoring the parent's height spec, while the
        // width spec is passed through unchanged.
        int height = MeasureSpec.makeMeasureSpec(vh, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int height = h - getPaddingTop() - getPaddingBottom();
        // Relies on boxSize already set by onMeasure; text is 60% of the box, so 91 gives 54.6 px.
        textPaint.setTextSize(boxSize * 0.6f); // Set the text size to be a bit smaller than the box size

        startX = getPaddingStart();
        // Centers the row vertically in the content height; with height 93 and box 91, startY is
        // 1.
        startY = (height - boxSize) / 2f;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            // Takes focus whenever the window gains it so the IME sends its input to this view.
            requestFocus();
        }
    }

    @Override
    public void onDelete() {

        // Deleting from an empty code is a no-op and the listener is not told.
        if (code.length() == 0) {
            return;
        }

        code.deleteCharAt(code.length() - 1);

        if (doneListener != null) {
            doneListener.onDelete();
        }

        postInvalidate();

    }

    @Override
    public void onSubmit() {
        // Enter only reports a code whose length equals codeLength; shorter codes are ignored.
        if (code.length() == codeLength && doneListener != null) {
            doneListener.onCodeComplete(code.toString());
        }
    }

    public void setDoneListener(CodeListener listener) {
        doneListener = listener;
    }

    public void setError(boolean error) {
        this.error = error;
        postInvalidate();
    }

    public void setNeedCountDone (boolean needCountDone) {
        this.needCountDone = needCountDone;
    }

    @Override
    public void onInput(String text) {

        // Input is dropped once every box is filled, so the buffer never grows past codeLength
        // here.
        if (code.length() >= codeLength) {
            return;
        }

        code.append(text);
        postInvalidate();

        // Automatic completion only when needCountDone is set; otherwise the caller must wait for
        // onSubmit.
        if (code.length() == codeLength && needCountDone) {
            if (doneListener != null) {
                doneListener.onCodeComplete(code.toString());
            }

        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the framework this view edits text, which is needed for the IME to open for it.
        return true;
    }

    public interface CodeListener {
        void onCodeComplete(String code);
        void onDelete();
    }
}
