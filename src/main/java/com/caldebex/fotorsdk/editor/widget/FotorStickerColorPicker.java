/*
 * Builds one equal-width swatch for each entry in COLORS and reports the tapped colour to the
 * listener. Which swatch is selected is kept only in the child views' selected state.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches for tinting a sticker.
 */
public class FotorStickerColorPicker extends LinearLayout {

    public interface ColorPickerListener {
        void onColorPicked(int color);
    }

    /**
     * Eight colours, in the left-to-right order of the swatches.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.rgb(235, 64, 52), Color.rgb(245, 145, 40),
            Color.rgb(240, 215, 40), Color.rgb(70, 190, 70), Color.rgb(50, 100, 230), Color.rgb(140, 70, 210)};
    private ColorPickerListener listener;

    public FotorStickerColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The colour is captured per swatch, so each click handler reports its own colour.
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped swatch as selected. Because every child is a swatch,
                    // this also clears the one selected before.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(getChildAt(i) == v);
                    }
                    if (listener != null) {
                        listener.onColorPicked(color);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row equally, so each of the eight swatches
            // takes an eighth.
            addView(swatch, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }
}
