/*
 * Wraps a SeekBar with a value label that floats above the thumb while the user drags. The panel
 * is the bar's change listener. Each callback first updates the label when showValue allows it,
 * then forwards the event to the optional OnChangedListener, passing the panel in place of the
 * bar. The label is shown when tracking starts, moved on each progress change and hidden when
 * tracking stops.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider with the value shown above its thumb while it is moved.
 */
public class FotorSliderPanelLayout extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener but reports the panel; callers that need the bar
     * itself use getSeekBar.
     */
    public interface OnChangedListener {
        void onProgressChanged(FotorSliderPanelLayout panel, int value, boolean fromUser);

        void onStartTrackingTouch(FotorSliderPanelLayout panel);

        void onStopTrackingTouch(FotorSliderPanelLayout panel);
    }

    private final SeekBar seekBar;
    private final TextView valueView;
    private OnChangedListener listener;
    private boolean showValue = true;

    public FotorSliderPanelLayout(Context context) {
        this(context, null);
    }

    public FotorSliderPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView = new TextView(context);
        valueView.setVisibility(INVISIBLE);
        // The label is pinned to the top and the bar to the bottom. The label starts INVISIBLE
        // rather than GONE, so it keeps a measured width, which placeValue uses to centre it.
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        seekBar = new SeekBar(context);
        // A SeekBar holds a single change listener, so setting another one through getSeekBar
        // would cut off both the label and the OnChangedListener.
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Turning display off hides the label at once. Turning it on shows nothing until the next drag
     * starts.
     */
    public void setIsShowValue(boolean showValue) {
        this.showValue = showValue;
        if (!showValue) valueView.setVisibility(INVISIBLE);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setProgressDrawable(Drawable drawable) {
        seekBar.setProgressDrawable(drawable);
    }

    public Drawable getThumbDrawable() {
        return seekBar.getThumb();
    }

    /**
     * Centres the label on the thumb: x is the bar's left edge plus its left padding plus the
     * track width scaled by progress / max. Example: a bar at left 0, width 500, padding 25 on
     * each side gives a 450 px track; progress 30 of 100 gives x = 25 + 135 = 160, and a 40 px
     * wide label gets translationX 140. A max of 0 puts the label at the track start instead of
     * dividing by zero.
     */
    private void placeValue(int progress) {
        valueView.setText(String.valueOf(progress));
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float x = seekBar.getLeft() + seekBar.getPaddingLeft() + (seekBar.getMax() == 0 ? 0 : track * progress / (float) seekBar.getMax());
        valueView.setTranslationX(x - valueView.getWidth() / 2f);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (showValue) placeValue(progress);
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (showValue) {
            placeValue(bar.getProgress());
            valueView.setVisibility(VISIBLE);
        }
        if (listener != null) listener.onStartTrackingTouch(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Hidden whether or not showValue is set; hiding an already invisible label has no effect.
        valueView.setVisibility(INVISIBLE);
        if (listener != null) listener.onStopTrackingTouch(this);
    }
}
