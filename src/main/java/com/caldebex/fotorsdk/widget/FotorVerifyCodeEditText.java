/*
 * Verification-code input that replaces the normal EditText drawing with figureCount equal cells.
 * The cell where the next character goes gets a highlight background, typed characters are
 * centered in their cells, and each cell has a bottom line colored as filled or empty. Attributes
 * are read before the paints are built from them, so the constructor's order matters. The view
 * listens to its own text to redraw, report each change to a VerifyCodeListener, cut input longer
 * than figureCount, and report the whole code once its length equals figureCount.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.R;

public class FotorVerifyCodeEditText extends FotorEditText implements TextWatcher {
    /**
     * Count of typed characters; it picks the highlighted cell and how many bottom lines use the
     * selected color.
     */
    private int inputLength = 0;//输入长度
    private int figureCount;//验证码位数

    private int codeMargin;//输入框的间距
    private int cellWidth = 0;//输入宫格的单个宽度

    private Paint cellPaint;//单个输入框的颜色
    private Paint selectedCellPaint;//选中单个输入框的颜色
    private Paint linePaint;//底线框颜色
    private Paint selectedLinePaint;//选中底线框颜色

    private int selectedBackgroundColor;//输入框选中背景颜色

    private float lineHeight;//底线的高度
    private int selectedLineColor;//底线选中颜色
    private int normalLineColor;//底线默认颜色

    private VerifyCodeListener verifyCodeListener;

    public FotorVerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FotorVerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        initPaints();
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        addTextChangedListener(this);
        // Background and padding are cleared so the drawn cells fill the whole view, since onDraw
        // subtracts padding from each cell's width and height.
        setPadding(0, 0, 0, 0);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 初始化各项属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FotorVerifyCodeEditText);
        // figureCount divides the width in onDraw, so it must be at least 1.
        figureCount = typedArray.getInteger(R.styleable.FotorVerifyCodeEditText_figures, 4);//验证码位数
        codeMargin = (int) typedArray.getDimension(R.styleable.FotorVerifyCodeEditText_verCodeMargin, 0);//位间距

        selectedLineColor = typedArray.getColor(R.styleable.FotorVerifyCodeEditText_bottomLineSelectedColor, getCurrentTextColor());
        normalLineColor = typedArray.getColor(R.styleable.FotorVerifyCodeEditText_bottomLineNormalColor,
                ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        lineHeight = typedArray.getDimension(R.styleable.FotorVerifyCodeEditText_bottomLineHeight, dpToPx(5));

        selectedBackgroundColor =
                typedArray.getColor(R.styleable.FotorVerifyCodeEditText_selectedBackgroundColor,
                        ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        selectedCellPaint = new Paint();
        selectedCellPaint.setColor(selectedBackgroundColor);

        cellPaint = new Paint();
        cellPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        selectedLinePaint = new Paint();
        selectedLinePaint.setColor(selectedLineColor);
        selectedLinePaint.setStrokeWidth(lineHeight);

        linePaint = new Paint();
        linePaint.setColor(normalLineColor);
        linePaint.setStrokeWidth(lineHeight);
    }

    /**
     * The listener hears each text change and the code once all figures are typed.
     */
    public void setVerifyCodeListener(VerifyCodeListener verifyCodeListener) {
        this.verifyCodeListener = verifyCodeListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If a paste makes the text 6 long with 4 figures, the delete below trims it to 4. That
        // edit fires the callbacks again, and on the second pass the length equals figureCount, so
        // onInputCompleted runs then.
        inputLength = getText().length();
        this.postInvalidate();
        if (getText().length() == figureCount) {
            if (verifyCodeListener != null) {
                verifyCodeListener.onInputCompleted(getText());
            }
        } else if (getText().length() > figureCount) {
            getText().delete(figureCount, getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        inputLength = getText().length();
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        inputLength = getText().length();
        // Cells share the width left after the margins: 400 px wide, margin 20 and 4 figures give
        // (400 - 60) / 4 = 85 px per cell, with cell i starting at i * 105. Integer division can
        // leave a few pixels unused at the right.
        cellWidth = (getMeasuredWidth() - codeMargin * (figureCount - 1)) / figureCount;
        int width = cellWidth - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        //画方框
        for (int i = 0; i < figureCount; i++) {
            canvas.save();
            int left = i * width + i * codeMargin;
            int right = left + width;
            // The cell at index inputLength takes the next character; once all figures are typed
            // no index matches, so no cell is highlighted.
            if (i == inputLength) {//选中位
                canvas.drawRect(left, 0, right, height, selectedCellPaint);
            } else {//未选中
                canvas.drawRect(left, 0, right, height, cellPaint);
            }
            canvas.restore();
        }

        String code = getText().toString();
        //写字符
        for (int i = 0; i < code.length(); i++) {
            canvas.save();
            float startX = i * width + i * codeMargin + width / 2;
            TextPaint paint = getPaint();
            // This changes the alignment and color of the view's own text paint, which is reused
            // for every character.
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(getCurrentTextColor());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Centers the font's top-to-bottom box in the cell: the free height, height minus
            // (bottom - top), is halved to place the box top, and subtracting the negative top
            // turns that into the baseline.
            float baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(String.valueOf(code.charAt(i)), startX, baseline, paint);
            canvas.restore();
        }

        //画底线
        for (int i = 0; i < figureCount; i++) {
            canvas.save();
            // Each line sits half its stroke width above the bottom edge, so its full thickness
            // stays inside the view.
            float lineY = height - lineHeight / 2;
            int startX = i * width + i * codeMargin;
            int endX = startX + width;
            if (i < inputLength) {
                canvas.drawLine(startX, lineY, endX, lineY, selectedLinePaint);
            } else {
                canvas.drawLine(startX, lineY, endX, lineY, linePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputLength = getText().length();
        this.postInvalidate();
        if (verifyCodeListener != null) {
            verifyCodeListener.onTextChanged(getText(), start, before, count);
        }
    }

    public interface VerifyCodeListener {
        void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);

        void onInputCompleted(CharSequence text);
    }
}
