package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A FotorTextView whose text shrinks, down to a minimum size, to fit its width and lines.
 */
public class FotorAutoFitTextView extends FotorTextView {
    private final AutofitTextHelper helper;

    public FotorAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutofitTextHelper.create(this, attrs, 0);
    }

    /**
     * The smallest size, in scaled pixels, that the text may shrink to.
     */
    public void setMinTextSize(int size) {
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.onExternalTextSizeChange(unit, size);
        }
    }
}
