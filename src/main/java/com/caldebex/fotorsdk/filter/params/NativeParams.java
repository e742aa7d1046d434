/*
 * Abstract base whose final isGPUParams always returns true; the constructor just forwards the
 * type.
 */
package com.caldebex.fotorsdk.filter.params;

/**
 * 基于OpenGL的参数。
 *
 */
public abstract class NativeParams extends BaseParams {

    public NativeParams(ParamsType type) {
        super(type);
    }

    @Override
    public final boolean isGPUParams() {
        return true;
    }
}
