/*
 * Renders effect thumbnails for image views and caches them. displayImage picks the blend, builds
 * a key from the effect id, pack id and blend, and cancels any task still running for the same
 * view. It then shows a cached bitmap at once or starts a Task. The Task renders in the background
 * with render(), which runs the effect on a mutable copy of the shared source picture, and on
 * completion caches and shows the result. The tasks map, keyed by view, holds the pending task per
 * view; onDestroy cancels them all and empties the cache.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders effect thumbnails: each effect's script on one small source picture, with the effect's
 * pack textures and blend, shown in an image view. Thumbnails are cached by effect and blend.
 */
public class EffectThumbLoader {

    public interface IThumbPluginDelegate {
        @Nullable
        PluginRegistry.AssetLoader getCurrentPlugin(EffectInfo effectInfo);
    }

    public interface IThumbBlendDelegate {
        int getBlend(EffectInfo effectInfo);
    }

    public interface BitmapLoadListener {
        void onBitmapLoadStart(View view, EffectInfo info);

        void onBitmapLoadCompletion(View view, EffectInfo info);

        void onBitmapLoadCancelled(View view, EffectInfo info);
    }

    private final FilterTask.ContextProvider contextProvider;
    private final IThumbPluginDelegate pluginDelegate;
    private final IThumbBlendDelegate blendDelegate;
    private final Bitmap source;
    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so this keeps up to 48
     * thumbnails whatever their byte size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(48);
    private final Map<ImageView, Task> tasks = new HashMap<>();

    public EffectThumbLoader(FilterTask.ContextProvider contextProvider, IThumbPluginDelegate pluginDelegate,
                             @Nullable IThumbBlendDelegate blendDelegate, Bitmap source) {
        this.contextProvider = contextProvider;
        this.pluginDelegate = pluginDelegate;
        this.blendDelegate = blendDelegate;
        this.source = source;
    }

    /**
     * Shows the effect's thumbnail in the view, rendering it in the background when not cached;
     * a newer request for the same view cancels the older one.
     */
    public void displayImage(ImageView view, EffectInfo info, int level, @Nullable BitmapLoadListener listener) {
        // Without a blend delegate the effect's own default blend is used; the blend is part of
        // the key, so each blend is cached separately.
        int blend = blendDelegate != null ? blendDelegate.getBlend(info) : info.getDefaultBlend();
        String key = info.getId() + "_" + info.getPackId() + "_" + blend;
        Task running = tasks.remove(view);
        if (running != null) {
            // The superseded task's listener hears of the cancel with that task's own effect info,
            // not the new one.
            running.cancel(false);
            if (running.listener != null) {
                running.listener.onBitmapLoadCancelled(view, running.info);
            }
        }
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (listener != null) {
                listener.onBitmapLoadCompletion(view, info);
            }
            return;
        }
        if (listener != null) {
            listener.onBitmapLoadStart(view, info);
        }
        Task task = new Task(view, info, blend, key, listener);
        tasks.put(view, task);
        task.execute();
    }

    public void onDestroy() {
        for (Task task : tasks.values()) {
            task.cancel(false);
        }
        tasks.clear();
        cache.evictAll();
    }

    private Bitmap render(EffectInfo info, int blend) {
        // A missing or recycled source gives null, which onPostExecute neither caches nor shows,
        // though the listener still hears completion.
        if (source == null || source.isRecycled()) {
            return null;
        }
        EffectsParams params = new EffectsParams();
        params.setId(info.getId());
        params.setEffectScript(info.getEffectScript());
        params.setBlend(blend);
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        EffectFilter filter = new EffectFilter(contextProvider, source, result, params, null, AssetsLevel.SMALL);
        PluginRegistry.AssetLoader plugin = pluginDelegate != null ? pluginDelegate.getCurrentPlugin(info) : null;
        // Textures come from the effect's plugin when the delegate names one; with no delegate the
        // plugin passed is null.
        filter.setTextureLoader(TextureLoaderFactory.create(contextProvider.getContext(), plugin, AssetsLevel.SMALL));
        Bitmap out = filter.process();
        filter.release();
        return out;
    }

    private class Task extends FotorAsyncTask<Void, Void, Bitmap> {
        final ImageView view;
        final EffectInfo info;
        final int blend;
        final String key;
        final BitmapLoadListener listener;

        Task(ImageView view, EffectInfo info, int blend, String key, BitmapLoadListener listener) {
            this.view = view;
            this.info = info;
            this.blend = blend;
            this.key = key;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return render(info, blend);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The entry is removed only if it is still this task, so an older task that finishes
            // does not drop the newer task that replaced it for the same view.
            if (tasks.get(view) == this) {
                tasks.remove(view);
            }
            if (bitmap != null) {
                // The cache key was fixed at request time from the blend in use then.
                cache.put(key, bitmap);
                view.setImageBitmap(bitmap);
            }
            if (listener != null) {
                listener.onBitmapLoadCompletion(view, info);
            }
        }
    }
}
