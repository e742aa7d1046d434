/*
 * Base for adjustment panels: the constructor inflates the subclass layout without attaching it to
 * the parent, reads the panel height in pixels, then hands the inflated root to bindViews. All
 * three hooks run inside this constructor, before subclass field initializers, so they must not
 * depend on subclass fields.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePanel {
    private View rootView;
    private int panelHeight;

    BasePanel(@NonNull Context context, @Nullable ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        panelHeight = context.getResources().getDimensionPixelSize(getHeightRes());
        bindViews(rootView);
    }

    @LayoutRes
    abstract int getLayoutRes();

    @DimenRes
    abstract int getHeightRes();

    public int getPanelHeight() {
        return panelHeight;
    }

    public View getRootView() {
        return rootView;
    }

    abstract void bindViews(View rootView);


    /**
     * Prefixes positive values with a plus sign: 5 gives "label +5", 0 gives "label 0" and -3
     * gives "label -3".
     */
    void bindLabel(TextView labelView, int progress, CharSequence label) {
        String p;
        if (progress > 0) {
            p = "+" + progress;
        } else {
            p = String.valueOf(progress);
        }
        String text = String.format("%s %s", label, p);
        labelView.setText(text);
    }
}
