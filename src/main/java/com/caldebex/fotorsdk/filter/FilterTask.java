/*
 * Base for filter tasks. It holds the host's context, the source and result bitmaps, the params
 * and a cache flag, and subclasses produce output in process. release drops every reference and
 * marks the task recycled, and finalize calls release only when that has not happened yet.
 */
package com.caldebex.fotorsdk.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.BaseParams;

public abstract class FilterTask {

    public interface ContextProvider {
        Context getContext();
    }

    protected Context context;
    protected Bitmap sourceBitmap;
    protected Bitmap resultBitmap;
    protected BaseParams params;
    protected boolean cacheEnabled;
    protected boolean recycled;

    protected ContextProvider host;

    public FilterTask(ContextProvider host, Bitmap sourceBitmap, Bitmap resultBitmap, BaseParams params, boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        this.host = host;
        // The context is read once here, so host must be non-null when the task is built.
        this.context = host.getContext();
        this.sourceBitmap = sourceBitmap;
        this.resultBitmap = resultBitmap;
        this.params = params;
        this.recycled = false;
    }

    /**
     * Nulls are set on the references only; the bitmaps themselves are not recycled here.
     */
    public void release() {
        this.params = null;
        this.sourceBitmap = null;
        this.resultBitmap = null;
        recycled = true;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public BaseParams getParams() {
        return params;
    }

    public abstract Bitmap process();

    @Override
    protected void finalize() throws Throwable {
        if (!recycled) {
            release();
        }
        super.finalize();
    }
}
