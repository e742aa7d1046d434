/*
 * Effects parameters whose type is overwritten with BORDER after the parent constructor runs.
 */
package com.caldebex.fotorsdk.filter.params;

public class BorderParams extends EffectsParams {
    public BorderParams() {
        this.paramType = ParamsType.BORDER;
    }
}
