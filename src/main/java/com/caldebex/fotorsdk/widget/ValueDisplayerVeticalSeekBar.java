/*
 * A frame layout whose content is inflated from a layout resource by either constructor and added
 * as a child that fills the frame.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;

public class ValueDisplayerVeticalSeekBar extends FrameLayout {
    public ValueDisplayerVeticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating without a root drops the layout root's own layout params, so the MATCH_PARENT
        // params below decide the child's size.
        View view = inflater.inflate(R.layout.fotor_value_display_vetical_seek_bar_layout, null);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, flp);
    }

    public ValueDisplayerVeticalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

}
