/*
 * Specializes CurveChannel only by the color resource ids returned from getActiveColorRes and
 * getDefaultColorRes; the constructor passes context and rect straight through.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.R;

public class RedCurve extends CurveChannel {

    public RedCurve(Context context, RectF rect) {
        super(context, rect);
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.fotor_curve_line_red_60_percent;
    }

    @Override
    protected int getDefaultColorRes() {
        return R.color.fotor_curve_line_red;
    }
}
