/*
 * Runs a PersonSegmenter on the first bitmap passed to execute, off the main thread, and delivers
 * the outcome to the callback. If segmentation throws an Exception, applyEffectOnly runs on the
 * same bitmap, and the callback gets whatever that returns.
 */
package com.caldebex.fotorsdk.editor.art;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.utils.FotorAsyncTask;

public class ModelExecuteTask extends FotorAsyncTask<Bitmap, Void, ModelExecutionResult> {

    public interface ModelResultCallback {
        void onResult(ModelExecutionResult result);
    }

    private PersonSegmenter runner;
    private ModelResultCallback callback;

    public ModelExecuteTask(@NonNull PersonSegmenter runner, @NonNull ModelResultCallback callback) {
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected ModelExecutionResult doInBackground(Bitmap... bitmaps) {
        Bitmap bmp = bitmaps[0];
        try {
            return runner.segment(bmp);
        } catch (Exception e){
            e.printStackTrace();
            return runner.applyEffectOnly(bmp);
        }
    }

    @Override
    protected void onPostExecute(ModelExecutionResult result) {
        // The callback is called on every completion; it is declared non-null in the constructor.
        callback.onResult(result);
    }
}
