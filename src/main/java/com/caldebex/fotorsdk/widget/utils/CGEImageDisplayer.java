package com.caldebex.fotorsdk.widget.utils;

import android.content.Context;

/**
 * The displayer of the app's photo lists: a short fade-in of each picture that was not in memory.
 */
public class CGEImageDisplayer extends FadeInBitmapDisplayer {
    static final int FADE_DURATION = 300;

    public CGEImageDisplayer(Context context) {
        // Each picture not taken from memory fades in over 300 ms.
        super(FADE_DURATION);
    }
}
