/*
 * Holds the effect-pack data passed to setData and derives from it a flat effect list,
 * per-category effect lists and the category list shared through EffectCategoryManager. The
 * default pack's effect list serves as the editable favorites list. setData must run before the
 * other methods, because it fills the fields they read. Favorite and show-state changes are
 * written to the database helpers first and are applied in memory only when the write succeeds;
 * they are then reported to the registered FxEffectListener objects. Reordering happens in
 * effectInfos through swapEffects and updateEffectOrder, and saveEffectOrder broadcasts the final
 * id order when it differs from the snapshot setData took.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.content.Context;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.caldebex.fotorsdk.editor.EffectListReceiver;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.db.entity.FxEffectFavorite;
import com.caldebex.fotorsdk.editor.feature.entity.EffectCategoryInfo;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.trail.db.TrailEffectFavoriteDao;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FxEffectManager {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(FxEffectManager.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    public interface FxEffectListener {
        void onDataChanged();

        void onPackShowChanged(EffectPackInfo pack, boolean isShow);

        void onFavoriteChanged(boolean favorite);

        void onEffectIdsChanged(List<Integer> effectIds);
    }

    /**
     * Listeners are kept in the order they were added, and duplicates are kept, so a listener
     * added twice is notified twice.
     */
    private final List<FxEffectListener> listeners;
    /**
     * Flat list of the effects of every pack. setData refills it and rebuildCategories walks it.
     */
    private final List<EffectInfo> allEffects;
    private final Context context;
    private List<EffectPackInfo> packInfos;
    /**
     * Effects from the pack collection, keyed by effect id. getEffectBlend and removeFavorite look
     * entries up here.
     */
    private SparseArray<EffectInfo> favoritesById;
    /**
     * This is the default pack's own list, not a copy, so additions, removals and swaps here
     * change that pack's list.
     */
    private List<EffectInfo> effectInfos;
    /**
     * Snapshot of effectInfos taken by setData. saveEffectOrder compares the current list against
     * it to detect changes.
     */
    private List<ExpandData> originalEffects;
    private SparseArray<EffectPackInfo> packsById;
    private Map<Long, CharSequence> packNames;
    private final ArrayMap<Long, EffectPackInfo> packsByPackId;

    public FxEffectManager(Context context) {
        this.context = context;
        listeners = new ArrayList<>();
        effectsByCategory = new SparseArray<>();
        allEffects = new ArrayList<>();
        packsByPackId = new ArrayMap<>();
    }

    public void addListener(FxEffectListener listener) {
        listeners.add(listener);
    }

    /**
     * The order of steps matters: allEffects and packsById must be filled before rebuildCategories
     * reads them, and notifyDataChanged runs last so listeners see the finished state.
     */
    public void setData(EffectPackCollection packCollection, boolean isTrailNewInstall) {
        packsById = packCollection.packsById;
        favoritesById = packCollection.effectsById;
        packInfos = packCollection.packs;
        allEffects.clear();
        packNames = new HashMap<>();
        for (EffectPackInfo pack : packInfos) {
            packNames.put(pack.getPackID(), pack.packName);
            List<EffectInfo> packInfo = pack.fxEffectInfos;
            if (packInfo != null) {
                allEffects.addAll(packInfo);
            }
            packsByPackId.put(pack.getPackID(), pack);
        }
        originalEffects = new ArrayList<>();
        effectInfos = packCollection.defaultPack.fxEffectInfos;
        originalEffects.addAll(effectInfos);
        rebuildCategories(isTrailNewInstall);
        notifyDataChanged();
    }

    private FxEffectFavorite createFavorite(EffectInfo info) {
        FxEffectFavorite favorite = new FxEffectFavorite();
        favorite.setFxID(info.getId());
        favorite.setFxName(info.getTitle());
        favorite.setName(info.getTitle());
        favorite.setType(PluginType.FX_EFFECT.getTypeIntValue());
        favorite.setFxOrder(info.getFxOrder());
        return favorite;
    }

    /**
     * Persists a favorite and prepends it to effectInfos. The caller's info is marked favorite
     * only if the database insert succeeds.
     */
    public boolean addFavorite(EffectInfo info, boolean storage) {
        final float minOrder;
        if (effectInfos.size() > 0) {
            // Example: if the first favorite has order 500, the new one gets -500 and sorts ahead
            // of it. With an empty list, the new order is 0.
            minOrder = effectInfos.get(0).getFxOrder() - 1000;
        } else {
            minOrder = 0f;
        }
        EffectInfo fxEffectInfo;
        // An entry already from the favorite list is stored as it is. Any other entry is copied,
        // so the original keeps its list type and selection state.
        if (info.getEffectListType() == EffectInfo.EffectListType.TYPE_FAVORITE_LIST) {
            fxEffectInfo = info;
        } else {
            fxEffectInfo = new EffectInfo(info);
            fxEffectInfo.setFavorite(true);
            fxEffectInfo.setSelected(false);
            fxEffectInfo.setFxOrder(minOrder);
            fxEffectInfo.setEffectListType(EffectInfo.EffectListType.TYPE_FAVORITE_LIST);
        }
        FxEffectFavorite favorite = createFavorite(fxEffectInfo);
        // The in-memory list and the favorite flag change only when the insert succeeds. The
        // storage flag only decides whether listeners are told.
        boolean result = FxEffectFavorite.insert(context, favorite);
        if (result) {
            info.setFavorite(true);
            effectInfos.add(0, fxEffectInfo);
            if (storage) {
                notifyFavoriteChanged(true);
            }
        }
        return result;
    }

    public boolean removeFavorite(EffectInfo info, boolean storage) {
        TrailEffectFavoriteDao favoriteDao = new TrailEffectFavoriteDao();
        boolean trailFavoriteDelete = favoriteDao.setFavorite(context, info.getId(), false);
        boolean trailEffectDelete = FxEffectFavorite.delete(context, info.getId());
        // Processing continues when either the trail-table delete or the favorite delete reports
        // success.
        if (trailEffectDelete || trailFavoriteDelete) {
            EffectInfo findInfo = null;
            EffectInfo findFavoriteInfo = null;
            // Finds the counterpart in the other collection. A favorite-list entry looks up its
            // pack entry in favoritesById; any other entry looks up its favorite copy in
            // effectInfos by id.
            if (info.getEffectListType() == EffectInfo.EffectListType.TYPE_FAVORITE_LIST) {
                findFavoriteInfo = info;
                for (int i = 0; i < favoritesById.size(); i++) {
                    int key = favoritesById.keyAt(i);
                    if (info.getId() == key) {
                        findInfo = favoritesById.valueAt(i);
                        break;
                    }
                }
            } else {
                findInfo = info;
                for (EffectInfo effectInfo : effectInfos) {
                    if (effectInfo.getId() == info.getId()) {
                        findFavoriteInfo = effectInfo;
                        break;
                    }
                }
            }
            // Both entries must be found. Otherwise the method returns false whatever the deletes
            // returned, and no flags or list entries change.
            if (findInfo != null && findFavoriteInfo != null) {
                info.setFavorite(false);
                findInfo.setFavorite(false);
                effectInfos.remove(findFavoriteInfo);
                if (storage) {
                    notifyFavoriteChanged(false);
                }
                return true;
            }
        }
        return false;
    }

    private void notifyDataChanged() {
        if (listeners != null) {
            for (FxEffectListener listener : listeners) {
                listener.onDataChanged();
            }
        }
    }

    private void notifyPackShowChanged(EffectPackInfo pack, boolean isShow) {
        if (listeners != null) {
            for (FxEffectListener listener : listeners) {
                listener.onPackShowChanged(pack, isShow);
            }
        }
    }

    private void notifyFavoriteChanged(boolean added) {
        if (listeners != null) {
            for (FxEffectListener listener : listeners) {
                listener.onFavoriteChanged(added);
            }
        }
    }

    /**
     * The stored show state is written first; if that fails, the pack flag, the categories and the
     * listeners are left untouched. rebuildCategories gets false here, so new-install dots stay
     * only on categories already showing one.
     */
    public boolean setPackShown(final EffectPackInfo pack, final boolean shown) {
        boolean ok = EffectPackDao.updateShowState(context, pack.tid, shown);
        if (ok) {
            pack.isShow = shown;
            rebuildCategories(false);
            notifyPackShowChanged(pack, shown);
        }
        return ok;
    }

    private final SparseArray<List<EffectInfo>> effectsByCategory;

    /**
     * A missing category yields a fresh empty list that is not stored, so adding to it does not
     * affect later lookups.
     */
    public List<EffectInfo> getEffectsByCategory(int categoryId) {
        List<EffectInfo> list = effectsByCategory.get(categoryId);
        return list == null ? new ArrayList<EffectInfo>() : list;
    }

    /**
     * Regroups allEffects into effectsByCategory and rewrites, in place, the category list held by
     * EffectCategoryManager, so every holder of that list sees the new contents.
     */
    private void rebuildCategories(boolean isTrailNewInstall) {
        effectsByCategory.clear();
        SparseArray<EffectCategoryInfo> categoriesById = EffectCategoryManager.getInstance().categoriesById;
        List<Integer> newCategoryIds = new ArrayList();
        for (int j = 0; j < allEffects.size(); j++) {
            EffectInfo effect = allEffects.get(j);
            // Each effect's own id is the key into packsById. Effects whose pack is missing or
            // hidden, or that have no category ids, are left out of every category.
            int packId = effect.getId();
            EffectPackInfo pack = this.packsById.get(packId);
            if (pack == null || !pack.isShow) {
                continue;
            }
            List<Integer> ids = EffectCategoryManager.getInstance().categoryPackIds.get(packId);
            if (ids == null) {
                continue;
            }
            // For a pack flagged as newly installed, a trail new install marks all of its
            // categories. Otherwise, only categories already showing a dot keep it.
            if (PreferenceUtils.isEffectNewInstall(context, pack.tid)) {
                if (isTrailNewInstall) {
                    newCategoryIds.addAll(ids);
                } else {
                    for (Integer catId : ids) {
                        EffectCategoryInfo category = categoriesById.get(catId);
                        if (category != null && category.showDot) {
                            newCategoryIds.add(catId);
                        }
                    }
                }
            }
            // An effect that belongs to several categories is appended to each of them.
            for (Integer catId : ids) {
                List<EffectInfo> list = effectsByCategory.get(catId);
                if (list == null) {
                    list = new ArrayList<>();
                    effectsByCategory.put(catId, list);
                }
                list.add(effect);
            }
        }

        List<EffectCategoryInfo> categories = EffectCategoryManager.getInstance().getCategories();
        categories.clear();
        // SparseArray iterates keys in ascending order, so regular categories are added by
        // ascending id. Category ids absent from categoriesById are dropped even if they hold
        // effects.
        for (int i = 0; i < effectsByCategory.size(); i++) {
            int categoryId = effectsByCategory.keyAt(i);
            if (categoriesById.indexOfKey(categoryId) >= 0) {
                EffectCategoryInfo info = categoriesById.get(categoryId);
                // Each rebuild recomputes showDot from newCategoryIds and resets checked.
                info.showDot = newCategoryIds.contains(info.id);
                info.checked = false;
                categories.add(info);
            }
        }
        // Built-in "all" and "favorite" categories, placed before the regular ones
        EffectCategoryInfo allCategory = new EffectCategoryInfo(-976,
                context.getResources().getString(R.string.fotor_fx_effect_category_all));

        EffectCategoryInfo favoriteCategory = new EffectCategoryInfo(-975,
                context.getResources().getString(R.string.fotor_fx_effect_category_favorite));
        // The dot shows if any regular category was flagged, or on a trail new install when the
        // preferences report any new install. The favorite category gets no dot or checked state
        // here.
        allCategory.showDot = !newCategoryIds.isEmpty() || (isTrailNewInstall && PreferenceUtils.hasEffectNewInstall(context));
        allCategory.checked = isTrailNewInstall;

        // Adding the favorite category at index 0 and then the all category at index 0 leaves the
        // order: all, favorite, then the regular categories.
        categories.add(0, favoriteCategory);
        categories.add(0, allCategory);

    }

    public int getEffectBlend(int effectId) {
        EffectInfo info = favoritesById.get(effectId);
        if (info != null) {
            return info.getDefaultBlend();
        }
        // Returns 100 when the effect id is unknown.
        return 100;
    }

    public List<EffectPackInfo> getPackInfos() {
        return packInfos;
    }

    public List<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    /**
     * Looks up the int-keyed map from the collection. getPackByPackId instead uses the map keyed
     * by the long pack id, built in setData.
     */
    public EffectPackInfo getPackById(int packId) {
        return packsById.get(packId);
    }

    public EffectPackInfo getPackByPackId(long packId) {
        return packsByPackId.get(packId);
    }

    /**
     * Positions are found with indexOf, so equals decides the match. Only the in-memory order
     * changes; updateEffectOrder persists the new order.
     */
    public boolean swapEffects(ExpandData from, ExpandData to) {
        int fromIndex = effectInfos.indexOf(from);
        int toIndex = effectInfos.indexOf(to);
        if (fromIndex >= 0 && toIndex >= 0) {
            Collections.swap(effectInfos, fromIndex, toIndex);
            return true;
        }
        return false;
    }

    /**
     * Ids follow pack order, then effect order within each shown pack. An id present in several
     * shown packs appears more than once.
     */
    public List<Integer> getShownEffectIds() {
        List<Integer> effectIds = new ArrayList<>();
        for (EffectPackInfo pack : packInfos) {
            if (pack.isShow) {
                for (EffectInfo info : pack.fxEffectInfos) {
                    effectIds.add(info.getId());
                }
            }
        }
        return effectIds;
    }

    /**
     * Gives the moved entry an order value between its neighbours, so sorting by order reproduces
     * the list, then saves that value to the store matching the entry's source.
     */
    public void updateEffectOrder(ExpandData info) {
        // A list of zero or one entries has no neighbour to derive an order from, so nothing is
        // updated.
        if (effectInfos.size() <= 1) {
            return;
        }
        int index = effectInfos.indexOf(info);
        if (index < 0) {
            return;
        }

        EffectInfo fxEffectInfo = effectInfos.get(index);
        final float order;

        // Example: neighbours 1000 and 2000 give 1500. At the front, with the next entry at 1000,
        // the order is 0. At the end, with the previous entry at 2000, the order is 3000.
        if (index == 0) {
            order = effectInfos.get(index + 1).getFxOrder() - 1000;
        } else if (index == effectInfos.size() - 1) {
            order = effectInfos.get(index - 1).getFxOrder() + 1000;
        } else {
            EffectInfo beforeFxEffect = effectInfos.get(index - 1);
            EffectInfo afterFxEffect = effectInfos.get(index + 1);
            order = (beforeFxEffect.getFxOrder() + afterFxEffect.getFxOrder()) / 2;
        }
        fxEffectInfo.setFxOrder(order);
        if (FotorLoggerFactory.debugEnabled) {
            for (ExpandData effectData : effectInfos) {
                EffectInfo effectInfo = (EffectInfo) effectData;
                logger.info("after swap's order is : " + effectInfo.getFxOrder());
            }
        }
        // Trail-sourced effects keep their order in the trail favorites table; all other effects
        // keep it in FxEffectFavorite.
        if (fxEffectInfo.getEffectSource() == EffectInfo.EffectSource.FROM_TRAIL) {
            TrailEffectFavoriteDao favoriteDao = new TrailEffectFavoriteDao();
            favoriteDao.updateFxOrder(context, fxEffectInfo.getId(), fxEffectInfo.getFxOrder());
        } else {
            FxEffectFavorite.updateOrder(context, fxEffectInfo.getId(), fxEffectInfo.getFxOrder());
        }
    }

    /**
     * Broadcasts the current id order only when it differs from the snapshot taken by setData.
     */
    public void saveEffectOrder() {
        if (originalEffects == null || effectInfos == null) {
            return;
        }
        boolean update;
        if (originalEffects.size() == effectInfos.size()) {
            update = false;
            for (int i = 0; i < originalEffects.size(); i++) {
                // Compares references, not equals, so any swap or replaced entry counts as a
                // change.
                if (originalEffects.get(i) != effectInfos.get(i)) {
                    update = true;
                    break;
                }
            }
        } else {
            update = true;
        }
        if (update) {
            StringBuilder idsBuilder = new StringBuilder();
            // Example: ids 12, 7 and 30 become "12,7,30", with no trailing comma.
            for (int i = 0; i < effectInfos.size(); i++) {
                idsBuilder.append(effectInfos.get(i).getId());
                if (i != effectInfos.size() - 1) {
                    idsBuilder.append(",");
                }
            }
            logger.info("effect info id after change is : " + idsBuilder.toString());
            // originalEffects is not updated here, so a second call without a new setData
            // broadcasts again.
            EffectListReceiver.broadcastEffectIds(context, idsBuilder.toString());
        } else {
            logger.info("effect info list not change.");
        }
    }

    public void removeListener(FxEffectListener listener) {
        listeners.remove(listener);
    }

    /**
     * The id list is built once, and the same instance is passed to every listener.
     */
    public void notifyEffectIdsChanged() {
        List<Integer> effectIds = getShownEffectIds();
        if (listeners != null) {
            for (FxEffectListener listener : listeners) {
                listener.onEffectIdsChanged(effectIds);
            }
        }
    }

    /**
     * Clears the flag on the pack objects in place and returns the same list that getPackInfos
     * returns.
     */
    public List<EffectPackInfo> clearNewPackFlags() {
        for (EffectPackInfo pack : packInfos) {
            pack.isNewPack = false;
        }
        return packInfos;
    }

    public Map<Long, CharSequence> getPackNames() {
        return packNames;
    }
}
