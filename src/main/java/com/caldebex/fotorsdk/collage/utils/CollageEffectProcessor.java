/*
 * Renders effect filters into caller-supplied bitmaps, one request at a time, in the background.
 * queueRender stores a request under its url and starts a RenderTask on a serial executor if none
 * is running. The task takes requests oldest first and copies each one's params into the shared
 * effectsParams that the single EffectFilter was built with. It then processes the request and
 * passes the target bitmap to the request's callback. When the loop ends the task restarts if more
 * requests arrived, and cancellation clears the queue and releases the renderer.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.FilterTask.ContextProvider;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.plugins.BindPackAssetSource;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.libcge.CGEProcessor;

import java.util.LinkedHashMap;

public class CollageEffectProcessor implements ContextProvider {
    private Context context;
    /**
     * Keyed by url, so a second request for the same url replaces the waiting one. LinkedHashMap
     * keeps the first insertion's position, so with a and b queued, re-queueing a still renders a
     * before b.
     */
    private final LinkedHashMap<String, PendingRender> pendingQueue = new LinkedHashMap<String, PendingRender>();
    private final FotorAsyncTask.SerialExecutor executor = new FotorAsyncTask.SerialExecutor();
    /**
     * Non-null while a task is active; startRenderTask checks it so it never launches a second
     * task.
     */
    private RenderTask renderTask;
    private EffectsParams effectsParams;
    private EffectFilter renderer;
    
    private class RenderTask extends FotorAsyncTask<Void, PendingRender, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            renderTask = null;
            // A request queued after doInBackground found the queue empty would otherwise wait for
            // the next queueRender call.
            if (!isQueueEmpty()) {
                startRenderTask();
            }
        }

        @Override
        protected void onProgressUpdate(PendingRender... values) {
            super.onProgressUpdate(values);
            PendingRender render = values[0];
            if (render.callback != null) {
                render.callback.onResult(render.target);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // 任务取消，需要的话恢复内存状态.
            renderTask = null;
            resetQueue();
        }

        private void applyItem(PendingRender render) {
            // A request missing any field is polled and dropped without a callback.
            if (render.isComplete()) {
                // The renderer was built around effectsParams, so copying into that object is how
                // each request's settings reach it, and the copy must come before process().
                effectsParams.setFrom(render.params);
                renderer.reset(false);
                renderer.updatePreview(render.source);
                renderer.setOutputBitmap(render.target);
                renderer.setTextureLoader(TextureLoaderFactory.create(getContext(), render.plugin, AssetsLevel.MEDIUM));
                renderer.process();
                // Hands the finished target to onProgressUpdate, which invokes the request's
                // callback.
                publishProgress(render);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cancellation is checked only between items, so an item already in process() runs to
            // the end first.
            while (!isCancelled() && !isQueueEmpty()){
                PendingRender render = pollQueue();
                applyItem(render);
            }
            return null;
        }
    }
    
    private class PendingRender {
        EffectsParams params;
        Bitmap source;
        Bitmap target;
        CGEProcessor.ResultCallback callback;
        BindPackAssetSource plugin;

        PendingRender(EffectsParams params, CGEProcessor.ResultCallback callback, Bitmap src, Bitmap out, BindPackAssetSource plugin) {
            this.callback = callback;
            this.source = src;
            this.target = out;
            // Copies the caller's params into a fresh EffectsParams via setFrom instead of keeping
            // the caller's object.
            this.params = new EffectsParams();
            this.params.setFrom(params);
            this.plugin = plugin;
        }
        
        boolean isComplete() {
            return params != null && callback != null && source != null && target != null
                    && plugin != null;
        }
    }
    
    public CollageEffectProcessor(Context context) {
        this.context = context;
        effectsParams = new EffectsParams();
        renderer = new EffectFilter(this, null, null, effectsParams, AssetsLevel.MEDIUM);
    }
    
    private void startRenderTask(){
        if(renderTask == null){
            renderTask = new RenderTask();
            renderTask.executeOnExecutor(executor);
        }
    }
    
    private boolean isQueueEmpty(){
        synchronized (pendingQueue) {
            return pendingQueue.isEmpty();
        }
    }
    
    private void resetQueue(){
        synchronized (pendingQueue) {
            this.pendingQueue.clear();
        }
        renderer.release();
        
    }
    
    private PendingRender pollQueue(){
        PendingRender render = null;
        synchronized (pendingQueue) {
            if(!pendingQueue.isEmpty()){
                // The first key in iteration order is the oldest entry, which gives first-in,
                // first-out order.
                String key = pendingQueue.keySet().iterator().next();
                render = pendingQueue.get(key);
                pendingQueue.remove(key);
            }
        }
        return render;
    }
    
    private void enqueue(String url, PendingRender queueItem) {
        if (null != queueItem) {
            synchronized (pendingQueue) {
                pendingQueue.put(url, queueItem);
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
    
    public void cancelRender(){
        // With a task active, onCancelled later clears the queue and releases the renderer;
        // without one, this is done directly.
        if(renderTask != null){
            renderTask.cancel(true);
        }else {
            resetQueue();
        }
    }
    
    public void queueRender(String url, EffectsParams params, CGEProcessor.ResultCallback resultCallback,
            Bitmap src, Bitmap out, BindPackAssetSource plugin) {
        PendingRender render = new PendingRender(params, resultCallback, src, out, plugin);
        enqueue(url, render);
        startRenderTask();
    }

}
