/*
 * A CGEProcessor built from a context and flags; it renders scripts only through inherited
 * methods.
 */
package com.caldebex.libcge.engine;

import android.content.Context;

import com.caldebex.libcge.CGEProcessor;

public class FallbackProcessor extends CGEProcessor {
    public FallbackProcessor(Context context, boolean flipX, boolean flipY, boolean keepSource) {
        super(context, flipX, flipY, keepSource);
    }
}
