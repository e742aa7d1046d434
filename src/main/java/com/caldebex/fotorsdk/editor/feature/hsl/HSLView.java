/*
 * Shows one swatch per colour channel and three sliders that edit the hue, saturation and
 * brightness of whichever channel is selected. Slider progress for every channel is kept in
 * values, so picking another swatch loads that channel's stored progress back into the sliders.
 * Each slider change is written to the selected channel and then, if a MappingListener is set,
 * passed on as the value from toDisplayValue, with the channel name and the source of the change.
 */
package com.caldebex.fotorsdk.editor.feature.hsl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.caldebex.fotorsdk.filter.params.utils.HslChannels;

/**
 * The HSL tool: a row of colour swatches and three sliders (hue, saturation, brightness) for the
 * chosen colour. Sliders run 0..200 with 100 as no change; the listener gets the shifted value.
 */
public class HSLView extends LinearLayout {

    /**
     * Receives each slider change for the selected channel; the value argument is what
     * toDisplayValue returned for the raw progress.
     */
    public interface MappingListener {
        void onHslHueChanged(String color, int value, boolean fromUser);

        void onHslSaturationChanged(String color, int value, boolean fromUser);

        void onHslBrightnessChanged(String color, int value, boolean fromUser);

        int toDisplayValue(int progress);

        int toRawValue(int progress);
    }

    /**
     * Slider indexes, which are also the column indexes of each row of values.
     */
    private static final int HUE = 0, SATURATION = 1, BRIGHTNESS = 2;
    private final LinearLayout swatches;
    private final SeekBar[] sliders = new SeekBar[3];
    /**
     * One row per HslChannels.CHANNELS entry, holding the progress of the hue, saturation and
     * brightness sliders in that order.
     */
    private int[][] values;
    /**
     * Row of values that slider changes write to; it is also the channel name sent to the
     * listener.
     */
    private int selected;
    private MappingListener listener;

    public HSLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swatches = new LinearLayout(context);
        addView(swatches, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < sliders.length; i++) {
            final int part = i;
            SeekBar slider = new SeekBar(context);
            slider.setMax(200);
            // The progress is set before the change listener is attached, because values is not
            // allocated until after this loop and onSliderChanged would fail on it.
            slider.setProgress(100);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSliderChanged(part, progress, fromUser);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sliders[i] = slider;
            addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        values = new int[HslChannels.CHANNELS.length][3];
        reset();
    }

    public void setMappingListener(MappingListener listener) {
        this.listener = listener;
    }

    /**
     * One swatch per channel, in HslChannels' order.
     */
    public void setColorData(int[] colors) {
        swatches.removeAllViews();
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(colors[i]);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // 28 dp in pixels, so at density 2 each swatch is 56 px tall; width 0 with weight 1
            // splits the row evenly.
            int size = (int) (28 * getResources().getDisplayMetrics().density);
            swatches.addView(swatch, new LayoutParams(0, size, 1));
        }
        // Reapplies the selected mark to the new swatches and reloads the sliders. The stored
        // selection must still be a valid row of values.
        select(selected);
    }

    /**
     * index must be below HslChannels.CHANNELS.length, the number of rows in values.
     */
    public void select(int index) {
        // Set first, so the progress callbacks that setProgress fires below write into the new
        // channel's row (with the value it already holds) and report the new channel.
        selected = index;
        for (int part = 0; part < sliders.length; part++) {
            sliders[part].setProgress(values[index][part]);
        }
        for (int i = 0; i < swatches.getChildCount(); i++) {
            swatches.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Back to no change on every channel.
     */
    public void reset() {
        for (int[] channel : values) {
            channel[HUE] = channel[SATURATION] = channel[BRIGHTNESS] = 100;
        }
        // Set before the sliders move, so their callbacks land on channel 0, which already holds
        // 100.
        selected = 0;
        for (SeekBar slider : sliders) {
            slider.setProgress(100);
        }
    }

    private void onSliderChanged(int part, int progress, boolean fromUser) {
        // Stored even without a listener, so switching channels can restore it.
        values[selected][part] = progress;
        if (listener == null) {
            return;
        }
        String color = HslChannels.CHANNELS[selected];
        int value = listener.toDisplayValue(progress);
        if (part == HUE) {
            listener.onHslHueChanged(color, value, fromUser);
        } else if (part == SATURATION) {
            listener.onHslSaturationChanged(color, value, fromUser);
        } else {
            listener.onHslBrightnessChanged(color, value, fromUser);
        }
    }
}
