package com.caldebex.libcge.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.caldebex.libcge.CGENativeLibrary;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the engine's OpenGL renderer (native GPU code that can't run on the JVM): it keeps
 * the image and the current script and renders them in Java through CGENativeLibrary; the GL
 * callbacks do nothing.
 */
public class Renderer implements GLSurfaceView.Renderer {
    private Bitmap image;
    private String script;
    private Bitmap frame;

    public Renderer(Bitmap image, Context context) {
        this.image = image;
    }

    public void setScript(String script) {
        this.script = script;
    }

    /**
     * Renders the image with the current script into target.
     */
    public void renderTo(Bitmap target) {
        if (image != null && target != null) {
            CGENativeLibrary.processScript(image, target, script, null);
        }
    }

    /**
     * The image rendered with the current script, for the view to show.
     */
    Bitmap renderFrame() {
        if (image == null) {
            return null;
        }
        if (frame == null || frame.getWidth() != image.getWidth() || frame.getHeight() != image.getHeight()) {
            frame = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        }
        renderTo(frame);
        return frame;
    }

    public void release() {
        image = null;
        frame = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
