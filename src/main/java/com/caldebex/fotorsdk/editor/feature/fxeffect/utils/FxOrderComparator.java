/*
 * Orders effects by their float fxOrder in ascending order.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect.utils;

import com.caldebex.fotorsdk.entity.EffectInfo;

import java.util.Comparator;

public class FxOrderComparator implements Comparator<EffectInfo> {

    @Override
    public int compare(EffectInfo effectInfo1, EffectInfo effectInfo2) {
        // The sign of the difference is used, so 0.5 against 0.2 gives 1 instead of truncating to
        // 0. Equal orders give 0, and Collections.sort keeps their existing order.
        float result = effectInfo1.getFxOrder() - effectInfo2.getFxOrder();
        if (result < 0)
            return -1;
        else if (result > 0) {
            return 1;
        }
        return 0;
    }
}
