/*
 * A CGEProcessor from a context and flags; all its rendering comes from the inherited methods.
 */
package com.caldebex.libcge.impl;

import android.content.Context;

import com.caldebex.libcge.CGEProcessor;

public class GpuCGEProcessor extends CGEProcessor {
    public GpuCGEProcessor(Context context, boolean flipX, boolean flipY, boolean keepSource) {
        super(context, flipX, flipY, keepSource);
    }
}
