/*
 * Navigation button that only replaces the base class's icon and text size ratios with its own
 * values.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FotorNavigationButton extends FotorAbstractNavigationButton {

    public FotorNavigationButton(Context context) {
        super(context);
    }

    public FotorNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FotorNavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initSizeRatios() {
        super.initSizeRatios();
        // Set after super.initSizeRatios so these values override whatever the base class assigns.
        this.iconSizeRatio = 0.45F;
        this.iconTopRatio = 0.15F;
        this.textTopRatio = 0.71F;
        this.textBottomRatio = 0.03F;
    }

}
