/*
 * A CGEProcessor built from a context and flags, rendering through its inherited script methods.
 */
package com.caldebex.libcge.render;

import android.content.Context;

import com.caldebex.libcge.CGEProcessor;

public class GpuRenderer extends CGEProcessor {
    public GpuRenderer(Context context, boolean flipX, boolean flipY, boolean keepSource) {
        super(context, flipX, flipY, keepSource);
    }
}
