package com.caldebex.fotorsdk.widget.utils;

import android.view.View;

import com.caldebex.fotorsdk.utils.FastClickUtils;

/**
 * A click listener that ignores a tap that follows the previous one too closely.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        // A tap that safeClick refuses is dropped, and onSafeClick never sees it.
        if (FastClickUtils.safeClick()) {
            onSafeClick(v);
        }
    }
}
