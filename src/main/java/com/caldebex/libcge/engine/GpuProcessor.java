/*
 * A CGEProcessor built with the context-and-flags constructor, rendering scripts through the
 * methods it inherits.
 */
package com.caldebex.libcge.engine;

import android.content.Context;

import com.caldebex.libcge.CGEProcessor;

public class GpuProcessor extends CGEProcessor {
    public GpuProcessor(Context context, boolean flipX, boolean flipY, boolean keepSource) {
        super(context, flipX, flipY, keepSource);
    }
}
