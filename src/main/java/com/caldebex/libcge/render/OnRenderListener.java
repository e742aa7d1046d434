package com.caldebex.libcge.render;

import com.caldebex.libcge.CGEProcessor;

/**
 * Listener of a rendered result.
 */
public interface OnRenderListener extends CGEProcessor.ResultCallback {
}
