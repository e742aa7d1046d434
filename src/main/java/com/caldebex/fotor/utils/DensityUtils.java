/*
 * Converts dp to pixels by multiplying by the application's display density and truncating toward
 * zero.
 */
package com.caldebex.fotor.utils;

import com.caldebex.fotor.App;

public class DensityUtils {
    public static int dpToPx(final float dp) {
        return (int) (dp * App.instance.getResources().getDisplayMetrics().density);
    }
}
