/*
 * Caches contest photo data per namespace string (identify) in three layers: a process-wide
 * LruCache keyed "identify_id", a per-identify SparseArray filled by background saves, and SQLite
 * through ContestPhotoDao. addPhotos puts photos into the LruCache at once, then queues a SaveTask
 * that writes them to the database and fills the SparseArray with the saved results.
 * getPhotoOfType tries the LruCache, then the SparseArray, then the database, and puts any
 * database hit back into the LruCache. Instances that share an identify are reference-counted: the
 * constructor acquires and finalize releases. When the last one releases, that instance's memory
 * entries are cleared, and database rows are cleared too unless the identify is "fotor".
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.LruCache;

import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.records.ContestPhotoDao;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ContestPhotoCache {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(ContestPhotoCache.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    /**
     * Keyed by identify. It is written inside SaveTask and clear, and read in getPhotoOfType, all
     * holding its lock.
     */
    private static Map<String, SparseArray<ContestPhotoData>> memoryCaches = new HashMap<String, SparseArray<ContestPhotoData>>();
    //用于内存管理
    private static LruCache<String, ContestPhotoData> memoryCache = null;

    private static final Map<String, Integer> refCounts = new HashMap<String, Integer>();

    private static Executor saveExecutor;
    private static Executor loadExecutor;

    static {
        // LruCache's default sizeOf counts 1 per entry, so this limit is an entry count. It is one
        // eighth of the reported total, floored at 5, then multiplied by 1024. For example, a
        // report of 64 gives 8 × 1024 = 8192 entries.
        int cacheSize = (int) (SystemUtils.getApplicationTotalMemory() / 8.0);
        cacheSize = Math.max(cacheSize, 5) * 1024;
        logger.debug("photo cache max size:" + cacheSize);
        memoryCache = new LruCache<String, ContestPhotoData>(cacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, ContestPhotoData oldValue, ContestPhotoData newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };

        // Fixed pools of five threads with unbounded queues, so submitted tasks queue up and are
        // never rejected.
        saveExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(), createThreadFactory(3, "photo-cache-save-pool-"));

        loadExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(), createThreadFactory(3, "photo-cache-load-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String threadNamePrefix) {
        return new NamedThreadFactory(threadPriority, threadNamePrefix);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so the pools are numbered in creation order: the save pool is
         * created first and names its threads "photo-cache-save-pool-1-thread-N", and the load
         * pool uses 2.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        NamedThreadFactory(int priority, String threadNamePrefix) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement()
                    + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM choose its default.
            Thread t = new Thread(group, r, namePrefix
                    + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            // Priority 3 is below Thread.NORM_PRIORITY (5), so cache threads yield to normal work.
            t.setPriority(priority);
            return t;
        }
    }

    /**
     * Returns true when this was the last holder. A missing count is treated as 0 and also returns
     * true. For example, with two holders the first release stores 1 and returns false; the second
     * removes the entry and returns true.
     */
    private boolean release(String identify) {
        synchronized (refCounts) {
            Integer count = refCounts.get(identify);
            if (count == null) {
                count = 0;
            }
            count = count - 1;
            if (count <= 0) {
                refCounts.remove(identify);
                return true;
            } else {
                refCounts.put(identify, count);
                return false;
            }
        }
    }

    private void acquire(String identify) {
        synchronized (refCounts) {
            Integer count = refCounts.get(identify);
            if (count == null) {
                count = 0;
            }
            refCounts.put(identify, count + 1);
        }
    }

    private String identify;
    private Context context;
    private Set<Integer> ids;

    public ContestPhotoCache(String identify) {
        if (TextUtils.isEmpty(identify)) {
            // A null or empty identify falls back to the shared "fotor" namespace, whose database
            // rows clear() never deletes.
            identify = "fotor";
        }
        logger.debug("photo cache manager identify:" + identify);
        this.ids = new HashSet<Integer>();
        this.identify = identify;
        // The application context is kept, and later database calls use it rather than any context
        // passed in.
        this.context = App.instance;
        acquire(identify);

    }

    /**
     * Empties this identify's SparseArray and removes from the LruCache only the ids added through
     * this instance, then deletes the identify's database rows unless it is "fotor".
     */
    public void clear() {
        logger.debug("clearCache");
        synchronized (memoryCaches) {
            SparseArray<ContestPhotoData> memoryCacheSet = memoryCaches.get(identify);
            if (memoryCacheSet != null) {
                memoryCacheSet.clear();
            }
        }
        for (int id : ids) {
            memoryCache.remove(cacheKey(id));
        }
        ids.clear();
        if ("fotor".equals(identify)) {
            //这种情况下不能清除
            logger.error("you can't remove data from sqlite Because you are bad boy");
        } else {
            ContestPhotoDao.deleteByIdentify(context, identify);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Runs when the instance is garbage collected. Shared data is cleared only if no other
        // instance still holds this identify.
        if (release(identify)) {
            clear();
        }
    }

    private String cacheKey(int id) {
        // Prefixing with identify keeps namespaces apart in the shared LruCache, for example "abc"
        // and 42 give "abc_42".
        return identify + "_" + id;
    }

    public String getIdentify() {
        return identify;
    }

    public ContestPhotoData getPhoto(int id) {
        return getPhotoOfType(id, null);
    }

    public <T extends ContestPhotoData> T getPhotoOfType(int id, Class<T> photoClass) {
        String id_key = cacheKey(id);
        ContestPhotoData data = memoryCache.get(id_key);
        if (data == null) {
            synchronized (memoryCaches) {
                SparseArray<ContestPhotoData> memoryCacheSet = memoryCaches.get(identify);
                if (memoryCacheSet != null && data == null) {
                    logger.debug("memory can't find photo data:" + id);
                    data = memoryCacheSet.get(id);
                }
            }
        }
        T photo = null;
        if (data == null) {
            logger.debug("load photo data from sqlite:" + id);
            // A database hit refills the LruCache but not the SparseArray.
            photo = ContestPhotoDao.getPhoto(context, id, identify, photoClass);
            if (photo != null) {
                memoryCache.put(id_key, photo);
            }
        } else {
            try {
                // With a null class the unchecked cast does not throw here. A type mismatch with a
                // given class throws ClassCastException, which is swallowed, leaving photo null so
                // the error below is logged.
                photo = photoClass == null ? (T) data : photoClass.cast(data);
            } catch (Exception e) {
                // ignore
            }
        }
        if (photo == null) {
            logger.error("why photo data can't found? your call clear too early?id:" + id + ",identify:" + identify);
        }
        return photo;
    }

    public <T extends ContestPhotoData> void addPhoto(Context context, T photo) {
        List<T> photos = new ArrayList<T>();
        photos.add(photo);
        // The context argument is ignored in favor of the stored application context.
        this.addPhotos(this.context, photos);
    }

    public <T extends ContestPhotoData> void addPhotos(Context context, List<T> photos) {
        for (ContestPhotoData photoData : photos) {
            // Filling the LruCache first lets an immediate getPhoto find the photo before the
            // queued save has run.
            memoryCache.put(cacheKey(photoData.id), photoData);
            ids.add(photoData.id);
        }
        // The task keeps a reference to the list it was given and reads it later on a pool thread.
        SaveTask<T> saveTask = new SaveTask<T>(photos);
        saveExecutor.execute(saveTask);
    }

    private class SaveTask<T extends ContestPhotoData> implements Runnable {
        private List<T> photos;

        public SaveTask(List<T> photos) {
            this.photos = photos;
        }

        @Override
        public void run() {
            // The database write is done while holding the memoryCaches lock. Saves therefore run
            // one at a time, and a lookup that misses the LruCache waits until the current save
            // finishes.
            synchronized (memoryCaches) {
                logger.debug("save photo datas to database");
                SparseArray<ContestPhotoData> memoryCacheSet = memoryCaches.get(identify);
                if (memoryCacheSet == null) {
                    memoryCacheSet = new SparseArray<ContestPhotoData>();
                    memoryCaches.put(identify, memoryCacheSet);
                }
                List<ContestPhotoData> results = ContestPhotoDao.savePhotos(context, identify, photos);
                for (ContestPhotoData df : results) {
                    // Stores the objects the DAO returns, keyed by id, so a later save of the same
                    // id replaces the earlier entry.
                    memoryCacheSet.put(df.id, df);
                }
            }
        }
    }
}
