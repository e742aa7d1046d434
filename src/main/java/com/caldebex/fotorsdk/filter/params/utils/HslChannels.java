package com.caldebex.fotorsdk.filter.params.utils;

import android.graphics.Color;

/**
 * The colour channels of the HSL tool: script names and the colours shown for them.
 */
public class HslChannels {
    public static final String[] CHANNELS = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "magenta"};

    /**
     * COLORS[i] is the swatch for CHANNELS[i], so both arrays must keep the same order and length
     * (8).
     */
    public static final int[] COLORS = {Color.rgb(235, 64, 52), Color.rgb(245, 145, 40), Color.rgb(240, 215, 40),
            Color.rgb(70, 190, 70), Color.rgb(60, 200, 220), Color.rgb(50, 100, 230), Color.rgb(140, 70, 210),
            Color.rgb(220, 60, 180)};
}
