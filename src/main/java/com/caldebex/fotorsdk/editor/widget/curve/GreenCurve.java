/*
 * Specializes CurveChannel only by the two color resource ids it returns from getActiveColorRes
 * and getDefaultColorRes; the constructor passes context and rect straight through.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.R;

public class GreenCurve extends CurveChannel {
    public GreenCurve(Context context, RectF rect) {
        super(context, rect);
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.fotor_curve_line_green_60_percent;
    }

    @Override
    protected int getDefaultColorRes() {
        return R.color.fotor_curve_line_green;
    }
}
