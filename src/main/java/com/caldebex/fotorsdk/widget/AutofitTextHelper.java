/*
 * Fits a TextView's text into its available width and line limit by shrinking the text size
 * between a minimum and a maximum. Once enabled, a text watcher and a layout-change listener call
 * autofit, which binary-searches a pixel size using StaticLayout line counts and measured widths,
 * then applies it with setTextSize. The size the view had before fitting is kept as
 * originalTextSize and put back when fitting is disabled. Registered listeners hear of each size
 * change, and the autofitting flag lets onExternalTextSizeChange ignore size changes made during a
 * fit.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.caldebex.fotorsdk.R;

import java.util.ArrayList;

public class AutofitTextHelper {

    private TextView textView;
    private TextPaint textPaint;

    /**
     * True only while fitTextSize runs, so onExternalTextSizeChange can tell the helper's own
     * setTextSize calls from outside ones.
     */
    private boolean autofitting;
    /**
     * Starts false, so the first setEnabled(true) attaches both listeners, and setEnabled(false)
     * on a fresh helper does nothing.
     */
    private boolean enabled;

    /**
     * Pixel size restored when fitting is disabled; only the constructor and
     * onExternalTextSizeChange update it, and updating it does not refit.
     */
    private float originalTextSize;
    private float minTextSize;
    private float maxTextSize;
    /**
     * Fitting stops once the search interval (high minus low) is narrower than this many pixels.
     */
    private float precision;
    /**
     * Values of zero or below, or Integer.MAX_VALUE, make fitTextSize return without resizing.
     */
    private int maxLines;

    private TextWatcher textWatcher = new AutofitTextWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    /**
     * Created on the first addOnAutofitChangeListener call; stays null until then.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;

    /**
     * Reads sizeToFit, minTextSize and precision from the FotorAutofitTextView attributes, using
     * the constructor's values as defaults; sizeToFit defaults to true, so fitting is enabled when
     * attrs is null or leaves it unset.
     */
    public static AutofitTextHelper create(TextView view, AttributeSet attrs, int defStyleAttr) {
        AutofitTextHelper result = new AutofitTextHelper(view);
        boolean sizeToFit = true;
        if (attrs != null) {
            final Context context = view.getContext();
            // The cast truncates the default minimum, e.g. 8sp at scaledDensity 2.625 is 21.0 px
            // and becomes 21.
            final int minTextSize = (int) result.getMinTextSize();
            final float precision = result.getPrecision();

            final TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.FotorAutofitTextView, defStyleAttr, 0);

            sizeToFit = a.getBoolean(R.styleable.FotorAutofitTextView_sizeToFit, sizeToFit);
            final int minSize = a.getDimensionPixelSize(R.styleable.FotorAutofitTextView_minTextSize, minTextSize);
            final float sizeToFitPrecision = a.getFloat(R.styleable.FotorAutofitTextView_precision, precision);
            a.recycle();

            // These setters call autofit whenever a value changes, even though fitting is not
            // enabled yet, because autofit does not check enabled.
            result.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minSize)
                    .setPrecision(sizeToFitPrecision);
        }
        result.setEnabled(sizeToFit);
        return result;
    }

    /**
     * The maximum starts at the view's current size, so fitting only shrinks text unless
     * setMaxTextSize raises the limit.
     */
    private AutofitTextHelper(TextView view) {
        final Context context = view.getContext();
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        textView = view;
        textPaint = new TextPaint();

        applyOriginalTextSize(view.getTextSize());
        maxLines = getInitialMaxLines(view);

        // The minimum is 8sp in pixels, e.g. 8 × scaledDensity 2.0 = 16 px.
        minTextSize = MIN_TEXT_SIZE * scaledDensity;
        maxTextSize = originalTextSize;

        precision = PRECISION;
    }

    /**
     * Compares the view's size before and after fitting and notifies listeners only when it
     * differs.
     */
    private void autofit() {
        final float oldSize = textView.getTextSize();
        autofitting = true;
        fitTextSize(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        autofitting = false;
        final float newSize = textView.getTextSize();
        if (newSize != oldSize) {
            notifyListeners(newSize, oldSize);
        }
    }

    /**
     * Tries maxTextSize first and searches for a smaller size only when the text overflows: one
     * line wider than the padded width, or more lines than maxLines.
     */
    private static void fitTextSize(TextView textView, TextPaint textPaint,
                                    float minTextSize, float maxTextSize,
                                    int maxLines, float precision) {
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // A view that has not been laid out yet has zero width; it is fitted later, when the
        // layout listener fires.
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        final TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Measures the text as the view shows it, e.g. after a single-line transformation has
            // replaced line breaks.
            text = method.getTransformation(text, textView);
        }
        final Context context = textView.getContext();
        Resources res = Resources.getSystem();
        DisplayMetrics displayMetrics;

        float size = maxTextSize;
        final float high = size;
        float low = 0;

        if (context != null) {
            res = context.getResources();
        }
        displayMetrics = res.getDisplayMetrics();
        // Copies the view's typeface and other paint settings so measurements match what is drawn.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(size);
        // For one-line text the width check short-circuits; otherwise a StaticLayout at
        // maxTextSize is built to count lines.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || getLineCountForSize(text, textPaint, size, targetWidth, displayMetrics) > maxLines) {
            size = binarySearchTextSize(text, textPaint, targetWidth, maxLines, low, high, precision, displayMetrics);
        }
        // Enforces the minimum after the search, even if the text still overflows at that size.
        if (size < minTextSize) {
            size = minTextSize;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Recursive bisection on [low, high]: e.g. high 40, low 0 tries 20; too many lines searches
     * [0, 20], too few searches [20, 40], and so on until the interval is narrower than precision.
     */
    private static float binarySearchTextSize(CharSequence text,
                                              TextPaint textPaint,
                                              float width,
                                              int maxLines,
                                              float low,
                                              float high,
                                              float precision,
                                              DisplayMetrics displayMetrics) {
        final float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;
        // COMPLEX_UNIT_PX leaves mid unchanged, so the paint gets exactly mid pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        // For one line no layout is built; lineCount stays 1 and the widest-line check below uses
        // measureText instead.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }
        if (lineCount > maxLines) {
            if (high - low < precision) {
                return low;
            }
            return binarySearchTextSize(text, textPaint, width, maxLines, low, mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            return binarySearchTextSize(text, textPaint, width, maxLines, mid, high, precision, displayMetrics);
        } else {
            // With exactly maxLines lines, the widest line decides whether the size can still grow
            // or must shrink.
            float maxWidth = 0;
            if (maxLines == 1) {
                maxWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxWidth) {
                        maxWidth = layout.getLineWidth(i);
                    }
                }
            }
            if (high - low < precision) {
                // Returns the lower bound, the smaller of the two, once the interval is below
                // precision.
                return low;
            } else if (maxWidth > width) {
                return binarySearchTextSize(text, textPaint, width, maxLines, low, mid, precision, displayMetrics);
            } else if (maxWidth < width) {
                return binarySearchTextSize(text, textPaint, width, maxLines, mid, high, precision, displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * Counts the lines the text wraps to at the given pixel size within width, using the same
     * layout settings as the search.
     */
    private static int getLineCountForSize(CharSequence text,
                                           TextPaint textPaint,
                                           float size,
                                           float width,
                                           DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        final StaticLayout layout = new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * Single-line views give 1; from Jelly Bean up the view's getMaxLines is used; older versions
     * give -1, which turns fitting off.
     */
    private static int getInitialMaxLines(TextView view) {
        int result = -1;
        TransformationMethod method = view.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            result = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            result = view.getMaxLines();
        }
        return result;
    }

    /**
     * Listeners are called in the order they were added, with the new size first.
     */
    private void notifyListeners(float newSize, float oldSize) {
        if (listeners == null) {
            return;
        }
        for (OnTextSizeChangeListener listener : listeners) {
            listener.onTextSizeChange(newSize, oldSize);
        }
    }

    private void applyMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autofit();
        }
    }

    private void applyMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }
    }

    /**
     * Records the size only; no refit happens here.
     */
    private void applyOriginalTextSize(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    private class AutofitTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits on every edit, including the text changes that setText makes.
            autofit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Refits whenever the view's bounds change, for example after its first layout gives
            // it a width.
            autofit();
        }
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float previousSize);
    }

    /**
     * In sp; the constructor converts it to pixels with scaledDensity.
     */
    private static final int MIN_TEXT_SIZE = 8;
    private static final float PRECISION = 0.5f;

    // Getters and Setters

    public AutofitTextHelper addOnAutofitChangeListener(OnTextSizeChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        if (listeners == null) {
            listeners = new ArrayList<OnTextSizeChangeListener>();
        }
        listeners.add(listener);
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Disabling detaches both listeners and restores originalTextSize; enabling fits immediately.
     */
    public AutofitTextHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * A change refits at once; zero or less, or Integer.MAX_VALUE, turns fitting off.
     */
    public AutofitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autofit();
        }
        return this;
    }

    public AutofitTextHelper setMaxTextSizeInSp(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Converts to pixels with the view's display metrics, or the system's when the context is
     * null, e.g. 20sp at scaledDensity 2 gives 40 px; an equal value does not refit.
     */
    public AutofitTextHelper setMaxTextSize(int unit, float size) {
        final Context context = textView.getContext();
        final Resources res = Resources.getSystem();
        DisplayMetrics notNullDM;

        if (context == null) {
            notNullDM = res.getDisplayMetrics();
        } else {
            notNullDM = context.getResources().getDisplayMetrics();
        }

        final float maxTextSize = TypedValue.applyDimension(unit, size, notNullDM);
        applyMaxTextSize(maxTextSize);
        return this;
    }

    public AutofitTextHelper setMinTextSize(int unit, float size) {
        final Context context = textView.getContext();
        final Resources res = Resources.getSystem();
        DisplayMetrics notNullDM;
        if (context == null) {
            notNullDM = res.getDisplayMetrics();
        } else {
            notNullDM = context.getResources().getDisplayMetrics();
        }

        final float minTextSize = TypedValue.applyDimension(unit, size, notNullDM);
        applyMinTextSize(minTextSize);
        return this;
    }

    public AutofitTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }
        return this;
    }

    /**
     * Call when the text size is set from outside so it becomes the size restored on disable;
     * calls made while autofitting are ignored, so sizes the helper sets are not recorded.
     */
    public void onExternalTextSizeChange(int unit, float size) {
        if (autofitting) {
            return;
        }
        final Context context = textView.getContext();
        final Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        final float textSize =
                TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
        applyOriginalTextSize(textSize);
    }
}
