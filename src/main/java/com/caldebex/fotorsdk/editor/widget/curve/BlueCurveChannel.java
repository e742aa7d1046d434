/*
 * Supplies the blue channel's curve colours: a full-strength line colour and a 60-percent variant,
 * which CurveChannel subclasses return from the two colour hooks.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.R;

public class BlueCurveChannel extends CurveChannel {

    public BlueCurveChannel(Context context, RectF rectF) {
        super(context, rectF);
    }

    @Override
    protected int getDefaultColorRes() {
        return R.color.fotor_curve_line_blue;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.fotor_curve_line_blue_60_percent;
    }


}
