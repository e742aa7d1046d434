package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One entry of a slot's popup menu: its icon on the left of its label.
 */
public class PopupMenuButton extends AppCompatTextView {

    public PopupMenuButton(Context context) {
        super(context);
        // Twelve dp of padding on each side, doubled on the right, and the same gap between icon
        // and label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding * 2, padding);
        setCompoundDrawablePadding(padding);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The icon is shown at its own size; null removes it.
     */
    public void setIconDrawalbe(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
