/*
 * A process-wide singleton: init stores the configuration and starts a fixed pool of background
 * threads. displayImage resolves the options and target size, records the request's memory key in
 * targetKeys under the target's id, and either shows a memory hit at once or shows the loading
 * image and queues a LoadAndDisplayTask. Each new request for a target overwrites its entry, and
 * an empty uri, a memory hit or cancelDisplayTask removes it. Every public call except getInstance
 * and isInited throws until init has run.
 */
package com.caldebex.fotorsdk.uil.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.memory.MemoryCache;
import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageAware;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.uil.utils.MemoryCacheUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from http(s), file, content, assets:// and drawable:// uris, off the main thread,
 * through a memory and a disk cache, and shows them in their targets. A target that is given a
 * new uri drops the result of its earlier one. init must be called once before use.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    /**
     * Stands in for a null listener so later code needs no null checks.
     */
    private static final ImageLoadingListener EMPTY_LISTENER = new SimpleImageLoadingListener();

    /**
     * Bound to the main thread's looper.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** The memory-cache key of the latest request of each target, by target id. */
    final Map<Integer, String> targetKeys = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Null until init.
     */
    ImageLoaderConfiguration configuration;
    private ExecutorService executor;

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Sets the configuration; calls after the first are ignored.
     */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration != null) {
            return;
        }
        this.configuration = configuration;
        // Synchronized with the null check above, so racing first calls create one pool.
        executor = Executors.newFixedThreadPool(configuration.threadPoolSize, runnable -> {
            Thread thread = new Thread(() -> {
                // setThreadPriority affects the calling thread, so it has to run inside the new
                // thread, not in the factory.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "uil-loader");
            // Daemon threads don't keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    public boolean isInited() {
        return configuration != null;
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public DiskCache getDiskCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    public MemoryCache getMemoryCache() {
        checkConfiguration();
        return configuration.memoryCache;
    }

    public void clearMemoryCache() {
        checkConfiguration();
        configuration.memoryCache.clear();
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, new ImageViewAware(imageView), null, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, new ImageViewAware(imageView), options, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri, new ImageViewAware(imageView), options, listener);
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        displayImage(uri, imageAware, options, null);
    }

    /**
     * Shows the image of the uri in the target: at once from the memory cache, else after a
     * background load. The listener hears the start, then the completion, failure or cancel.
     */
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        checkConfiguration();
        if (imageAware == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        if (listener == null) {
            listener = EMPTY_LISTENER;
        }
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        View view = imageAware.getWrappedView();
        // An empty or null uri starts no load; dropping the entry abandons the target's earlier
        // request, and the listener gets a start and a completion with a null bitmap.
        if (TextUtils.isEmpty(uri)) {
            targetKeys.remove(imageAware.getId());
            listener.onLoadingStarted(uri, view);
            // With no empty-uri image set this clears the target.
            imageAware.setImageDrawable(options.getImageForEmptyUri(configuration.context.getResources()));
            listener.onLoadingComplete(uri, view, null);
            return;
        }
        // A size of 0, such as a view not yet laid out, falls back to the configured maximum.
        int width = imageAware.getWidth() > 0 ? imageAware.getWidth() : configuration.maxImageWidth;
        int height = imageAware.getHeight() > 0 ? imageAware.getHeight() : configuration.maxImageHeight;
        String key = MemoryCacheUtils.generateKey(uri, width, height);
        // Recorded before any load, so a later request for the same target overwrites it.
        targetKeys.put(imageAware.getId(), key);
        listener.onLoadingStarted(uri, view);

        // The memory cache is read only when the options ask for it, and a recycled bitmap counts
        // as a miss.
        Bitmap cached = options.cacheInMemory ? configuration.memoryCache.get(key) : null;
        if (cached != null && !cached.isRecycled()) {
            // Nothing is pending once a memory hit is shown.
            targetKeys.remove(imageAware.getId());
            options.displayer.display(cached, imageAware, LoadedFrom.MEMORY_CACHE);
            listener.onLoadingComplete(uri, view, cached);
            return;
        }
        Drawable loading = options.getImageOnLoading(configuration.context.getResources());
        // With resetViewBeforeLoading and no loading image, a null drawable clears the target.
        if (loading != null || options.resetViewBeforeLoading) {
            imageAware.setImageDrawable(loading);
        }
        // The result arrives later, from the pool.
        executor.execute(new LoadAndDisplayTask(this, uri, key, width, height, imageAware, options, listener));
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, listener);
    }

    /**
     * Loads the image, at most at screen size, for the listener alone.
     */
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        // Its size of 0 falls back to the configured maximum, and each call makes a new target
        // with its own id, so loadImage calls don't drop one another.
        displayImage(uri, new NonViewAware(), options, listener);
    }

    public void cancelDisplayTask(ImageView imageView) {
        cancelDisplayTask(new ImageViewAware(imageView));
    }

    /**
     * Drops the pending result for the target; its listener hears a cancel.
     */
    public void cancelDisplayTask(ImageAware imageAware) {
        // Only the target's entry is removed here.
        targetKeys.remove(imageAware.getId());
    }

    /**
     * A target with no view, for loadImage.
     */
    private static class NonViewAware implements ImageAware {
        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public View getWrappedView() {
            return null;
        }

        @Override
        public boolean isCollected() {
            return false;
        }

        @Override
        public int getId() {
            // An id from this object's identity, different for each instance.
            return System.identityHashCode(this);
        }

        @Override
        public boolean setImageDrawable(Drawable drawable) {
            // Returns false and shows nothing, since there is no view.
            return false;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            return false;
        }
    }
}
