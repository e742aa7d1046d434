/*
 * Behaves as EffectsParams, but overwrites paramType with SENCE once the parent constructor has
 * run.
 */
package com.caldebex.fotorsdk.filter.params;

/**
 * 场景模式
 */

public class SenceParams extends EffectsParams {

    public SenceParams() {
        super();
        this.paramType = ParamsType.SENCE;
    }
}
