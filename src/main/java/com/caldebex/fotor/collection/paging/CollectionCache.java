/*
 * Keeps process-wide static state: two maps of photos by id, split into kept (visible) and not
 * kept (hidden), a map of ids to saved positions, and a dirty flag set whenever either kind of map
 * changes. initialize must run first. Until then, and after clear, savePosition and updateCache do
 * nothing and the getters return null. removeCached and removeByPositions strip from a list any
 * photo found in those maps, while saveToDisk and loadFromDisk persist a photo list under the key
 * with a "cacheCollection_" prefix.
 */
package com.caldebex.fotor.collection.paging;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.caldebex.fotor.cache.CacheEntry;
import com.caldebex.fotor.collection.model.CachableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.store.CacheStore;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionCache {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(CollectionCache.class.getSimpleName(), LoggerFactory.LoggerType.LOCAL_FILE);
    private static SparseArray<ContestPhotoData> visiblePhotos;
    private static SparseArray<ContestPhotoData> hiddenPhotos;
    private static SparseIntArray positionIds;
    private static boolean dirty = false;

    public static void savePosition(int lastId, int position) {
        if (null != positionIds) {
            // Keyed by lastId, so saving again for the same id overwrites the earlier position.
            positionIds.put(lastId, position);
            setDirty(true);
        }
    }

    public static void saveToDisk(List<ContestPhotoData> models, Context context, String key) {
        CachableData cache = new CachableData(models);
        CacheStore.saveCache(context, "cacheCollection_" + key, cache);
    }

    public static SparseIntArray getPositions() {
        return positionIds;
    }

    public static SparseArray<ContestPhotoData> getVisiblePhotos() {
        return visiblePhotos;
    }

    public static SparseArray<ContestPhotoData> getHiddenPhotos() {
        return hiddenPhotos;
    }

    public static void initialize() {
        visiblePhotos = new SparseArray<ContestPhotoData>();
        hiddenPhotos = new SparseArray<ContestPhotoData>();
        positionIds = new SparseIntArray();
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static boolean removeByPositions(List<ContestPhotoData> list, SparseIntArray positions) {
        boolean removed = false;
        if (positions == null || positions.size() == 0)
            return removed;
        // Removes through the iterator so the list can change while it is walked; the list passed
        // in must support removal.
        Iterator<ContestPhotoData> itr = list.iterator();
        while (itr.hasNext()) {
            ContestPhotoData data = itr.next();
            // SparseIntArray.get returns 0 for a missing key, so an id saved with position 0
            // counts as absent and stays in the list.
            if (positions.get(data.id) != 0) {
                itr.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static boolean removeCached(List<ContestPhotoData> list, SparseArray<ContestPhotoData> cached) {
        boolean removed = false;
        if (cached == null || cached.size() == 0)
            return removed;
        Iterator<ContestPhotoData> itr = list.iterator();
        while (itr.hasNext()) {
            ContestPhotoData data = itr.next();
            ContestPhotoData cache = cached.get(data.id);
            if (cache != null) {
                itr.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static List<ContestPhotoData> loadFromDisk(Context context, String key) {
        CacheEntry<CachableData> cache = CacheStore.loadCache(context, "cacheCollection_" + key, CachableData.class);
        if (cache != null && cache.getData() != null && cache.getData().getList() != null) {
            List<ContestPhotoData> models = new ArrayList<ContestPhotoData>();
            List<ContestPhotoData> cacheList = cache.getData().getList();
            for (int i = 0; i < cacheList.size(); i++) {
                //过滤掉重复数据。
                ContestPhotoData result = cacheList.get(i);
                // contains relies on ContestPhotoData.equals, so what counts as a repeat depends
                // on that method. The first copy is kept and later ones are only logged.
                if (!models.contains(result)) {
                    models.add(result);
                } else {
                    logger.error("catch repeated value in CollectionUtils.readFromCacheDB()");
                }
            }
            return models;
        }
        // null means nothing usable was stored under the key, as distinct from an empty list when
        // the stored list was empty.
        return null;
    }

    public static void clear() {
        if (null != visiblePhotos) {
            visiblePhotos.clear();
        }
        // The maps are cleared and then nulled, which returns the class to its uninitialized
        // state; initialize must run again before updates take effect.
        visiblePhotos = null;
        if (null != hiddenPhotos)
            hiddenPhotos.clear();
        hiddenPhotos = null;
        if (null != positionIds)
            positionIds.clear();
        positionIds = null;
        dirty = false;
    }

    public static void updateCache(int id, ContestPhotoData item, boolean keep) {
        if (visiblePhotos == null || hiddenPhotos == null) return;
        // Moving the id between the two maps means updateCache alone never leaves an id in both.
        // For example, updateCache(7, p, false) after a keep moves 7 from visible to hidden.
        if (keep) {
            visiblePhotos.put(id, item);
            hiddenPhotos.remove(id);
        } else {
            hiddenPhotos.put(id, item);
            visiblePhotos.remove(id);
        }
        setDirty(true);
    }

    public static void setDirty(boolean isDraty) {
        dirty = isDraty;
    }
}
