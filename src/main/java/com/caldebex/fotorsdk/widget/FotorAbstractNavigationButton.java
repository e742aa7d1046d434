package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

/**
 * A tool button (an image button): an icon above a name, both placed by fractions of the button's height that each
 * kind of button sets in initSizeRatios. Selected, it shows the name in the accent colour.
 */
public abstract class FotorAbstractNavigationButton extends FotorImageButton {
    protected float iconSizeRatio;
    protected float iconTopRatio;
    protected float textTopRatio;
    protected float textBottomRatio;
    /** Where the icon was last drawn; subclasses draw their badges against it. */
    protected final Rect iconRect = new Rect();
    /** The label's font, from the typeface attribute; null for the default font. */
    protected Typeface typeface;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList textColors = ColorStateList.valueOf(Color.WHITE);
    private Drawable icon;
    private String buttonName;
    private boolean proInIconCenter;
    private boolean needProIcon;
    private Drawable proIcon;

    public FotorAbstractNavigationButton(Context context) {
        this(context, null);
    }

    public FotorAbstractNavigationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorAbstractNavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizeRatios();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorNavigationButton, defStyleAttr, 0);
        String typefacePath = a.getString(R.styleable.FotorNavigationButton_fotorNavigationBtn_typeface);
        a.recycle();
        if (typefacePath != null) {
            try {
                typeface = TypefaceUtils.createFromAssetPath(context, typefacePath);
                textPaint.setTypeface(typeface);
            } catch (RuntimeException ignore) {
            }
        }
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = theme.getColor(0, Color.YELLOW);
        theme.recycle();
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{accent, Color.WHITE});
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /**
     * Sets the fractions of the height that place the icon and the name.
     */
    protected void initSizeRatios() {
        iconSizeRatio = 0.5F;
        iconTopRatio = 0.1F;
        textTopRatio = 0.7F;
        textBottomRatio = 0.05F;
    }

    public void setButtonNameResource(int resId) {
        setButtonName(getContext().getString(resId));
    }

    public void setButtonName(String name) {
        buttonName = name;
        setContentDescription(name);
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        icon = drawable;
        invalidate();
    }

    public void setImageResource(int resId) {
        setImageDrawable(getResources().getDrawable(resId, getContext().getTheme()));
    }

    /**
     * Whether a pro mark belongs on the icon's centre rather than on the button's corner.
     */
    public void setProInIconCenter(boolean proInIconCenter) {
        this.proInIconCenter = proInIconCenter;
        invalidate();
    }

    public boolean isProInIconCenter() {
        return proInIconCenter;
    }

    /**
     * Whether the button carries the pro mark (a paid tool).
     */
    public void setNeedProIcon(boolean needProIcon) {
        this.needProIcon = needProIcon;
        invalidate();
    }

    public boolean isNeedProIcon() {
        return needProIcon;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (icon != null && icon.isStateful()) {
            icon.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (icon != null) {
            int size = (int) (height * iconSizeRatio);
            int left = (width - size) / 2;
            int top = (int) (height * iconTopRatio);
            iconRect.set(left, top, left + size, top + size);
            icon.setBounds(iconRect);
            icon.draw(canvas);
            if (needProIcon) {
                if (proIcon == null) {
                    proIcon = getResources().getDrawable(R.drawable.icon_pro_small, getContext().getTheme());
                }
                // A third of the icon, on its centre or on its top-right corner.
                int mark = Math.max(1, size / 3);
                int markLeft = proInIconCenter ? left + (size - mark) / 2 : left + size - mark;
                int markTop = proInIconCenter ? top + (size - mark) / 2 : top;
                proIcon.setBounds(markLeft, markTop, markLeft + mark, markTop + mark);
                proIcon.draw(canvas);
            }
        }
        if (!TextUtils.isEmpty(buttonName)) {
            float textTop = height * textTopRatio;
            float textBottom = height * (1f - textBottomRatio);
            textPaint.setTextSize(Math.max(1f, (textBottom - textTop) * 0.8f));
            textPaint.setColor(textColors.getColorForState(getDrawableState(), Color.WHITE));
            CharSequence text = TextUtils.ellipsize(buttonName, textPaint, width, TextUtils.TruncateAt.END);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = (textTop + textBottom - metrics.ascent - metrics.descent) / 2f;
            canvas.drawText(text, 0, text.length(), width / 2f, baseline, textPaint);
        }
    }
}
