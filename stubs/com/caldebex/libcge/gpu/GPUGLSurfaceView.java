package com.caldebex.libcge.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the engine's GL surface: no GL thread or context exists on the JVM, so queued
 * events run at once on the calling thread, and each requested render draws the renderer's frame
 * with a plain canvas.
 */
public class GPUGLSurfaceView extends GLSurfaceView {
    private com.caldebex.libcge.gpu.Renderer renderer;
    private Bitmap frame;
    private final Rect dst = new Rect();

    public GPUGLSurfaceView(Context context) {
        this(context, null);
    }

    public GPUGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer instanceof com.caldebex.libcge.gpu.Renderer ? (com.caldebex.libcge.gpu.Renderer) renderer : null;
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    /**
     * Runs r at once on the calling thread, unlike GLSurfaceView, which queues it for its GL
     * thread.
     */
    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void requestRender() {
        frame = renderer != null ? renderer.renderFrame() : null;
        invalidate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, null, dst, null);
        }
    }
}
