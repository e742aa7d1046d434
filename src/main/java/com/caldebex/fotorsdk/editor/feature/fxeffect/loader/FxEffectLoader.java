/*
 * Loads the FX effect packs from installed plugins and hands them, with a favorites pack, to a
 * listener. startLoad asks the plugin service for a task whose doInBackground runs reloadEffects.
 * That step reads the saved pack records, builds each FX_EFFECT plugin's pack through
 * collectPackEffects, and indexes every parsed effect and its pack by effect id in a new
 * EffectPackCollection. The favorites pack is then built from those indexes, stored favorites and
 * trail effects. onPostExecute gives the collection to the listener and drops this loader's
 * reference, while packCount keeps the number of normal packs.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect.loader;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.db.entity.FxEffectFavorite;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackType;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectPackCollection;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectPackDao;
import com.caldebex.fotorsdk.editor.feature.fxeffect.utils.FxOrderComparator;
import com.caldebex.fotorsdk.editor.trail.entity.TrailEffectInfoGroup;
import com.caldebex.fotorsdk.editor.trail.operators.TrailEffectOperator;
import com.caldebex.fotorsdk.entity.EffectConfig;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.FeaturePack;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FxEffectLoader {
	private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(FxEffectLoader.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

	private LoadCallback listener;
	private EffectPackCollection loadResult;
	private Context context;
	/**
	 * Saved pack records keyed by pack id; a plugin whose pack id has no entry here is left out of
	 * the result.
	 */
	private Map<Long, EffectPackInfo> packInfoMap;
	/**
	 * Number of normal packs found by the last reload; 0 before any load, and still readable after
	 * loadResult is cleared.
	 */
	private int packCount;
	private PluginService pluginService;

    public FxEffectLoader(Context context, PluginService pluginService) {
        this.context = context;
		this.pluginService = pluginService;
	}

    /**
     * Called once per loaded plugin; the pack is added to packs only after its effects are parsed,
     * so returning early leaves it out of the list.
     */
    private void collectPackEffects(final PluginRef pluginRef, List<EffectPackInfo> packs, EffectPackInfo pack, EffectConfig config) {
		 FeaturePack featurePack = ((PluginRegistry.AssetLoader) pluginRef).getFeaturePack();
        if (featurePack == null) {
            return;
        }

		// Packs with no saved record, such as those FxEffectPurchaseObserver never stored, are
		// skipped entirely.
		EffectPackInfo savedInfo = packInfoMap.get(featurePack.getPackID());
		if (savedInfo == null) {
			return;
		}

		pack.tid = featurePack.getPackID();
		pack.type = EffectPackType.NORMAL;
        pack.pluginRef = pluginRef;
        pack.setRecommendEnable(featurePack.isRecommendEnable());
        pack.setRecommendOrder(featurePack.getRecommendOrder());
		pack.packName = config.title;
		pack.packageKey = config.package_key;
        pack.isShow = savedInfo.isShow;
        pack.packCover = pluginRef.getPackConfig().getPackCover();
		List<EffectConfig.EffectItem> effectItems = config.classes;
		// Returning here skips packs.add, so a pack with no effect entries is not listed even
		// though its fields were already set.
		if (effectItems == null || effectItems.size() == 0) {
			return;
		}
		List<EffectInfo> effectInfos = new ArrayList<>();
		for (int i = 0; i < config.classes.size(); i++) {
			final EffectConfig.EffectItem effectItem = config.classes.get(i);
			// An entry whose algorithm file cannot be opened is skipped, so a pack may list fewer
			// effects than config.classes holds.
			final InputStream effectConfig = ((PluginRegistry.AssetLoader) pluginRef).openStream(effectItem.algorithm_file);
			if (effectConfig != null) {
				final EffectInfo effectInfo = new EffectInfo();
				effectInfo.parseScript(effectConfig);
				effectInfo.setTitle(effectItem.title);
				effectInfo.setDefaultBlend(effectItem.defaultBlend);
				effectInfo.parseAlgoInfo(effectItem.algorithm_file);
				effectInfo.setPackId(pack.tid);
				effectInfos.add(effectInfo);
				// Both maps are keyed by effect id, so a later effect with the same id replaces an
				// earlier one; buildFavoriteList and addTrailEffects later resolve favorites
				// through them.
				loadResult.effectsById.put(effectInfo.getId(), effectInfo);
				loadResult.packsById.put(effectInfo.getId(), pack);
			}
		}
		pack.fxEffectInfos = effectInfos;
		packs.add(pack);
	}

	/**
	 * The order is required: collectPackEffects reads packInfoMap, and createFavoritePack looks up
	 * effects that only exist once loadPackList has filled effectsById.
	 */
	private void reloadEffects() {
		packInfoMap = EffectPackDao.loadPacks(context);

		loadResult = new EffectPackCollection();
		packCount = 0;
        List<EffectPackInfo> packInfos = loadPackList();
		packCount = packInfos.size();
        //包的列表
        loadResult.packs.addAll(packInfos);
        //收藏列表
		loadResult.defaultPack = createFavoritePack();
	}

	/**
	 * Fills effectInfos with copies of stored favorites that still resolve to a loaded effect and
	 * returns those copies keyed by effect id. The original effect is also marked favorite so it
	 * shows as such in its own pack.
	 */
	private SparseArray<EffectInfo> buildFavoriteList(List<EffectInfo> effectInfos) {
		SparseArray<EffectInfo> favoriteByKeyId = new SparseArray<>();
		List<FxEffectFavorite> favorites = FxEffectFavorite.getAllFavorites(context);
		if (favorites != null && favorites.size() > 0) {
			for (int i = 0; i < favorites.size(); i++) {
				FxEffectFavorite favorite = favorites.get(i);
				EffectInfo favoriteInfo = loadResult.effectsById.get(favorite.getFxID());
				if (favoriteInfo != null) {
					favoriteInfo.setFavorite(true);
					// A copy is used so that the favorite order and list type do not change the
					// effect shown in its normal pack.
					EffectInfo favoriteEffect = new EffectInfo(favoriteInfo);
					favoriteEffect.setFxOrder(favorite.getFxOrder());
					favoriteEffect.setEffectListType(EffectInfo.EffectListType.TYPE_FAVORITE_LIST);
					// packsById always holds the id here, because collectPackEffects put the
					// effect and its pack together.
					favoriteEffect.setPackId(loadResult.packsById.get(favoriteEffect.getId()).pluginRef.getPackId());
					effectInfos.add(favoriteEffect);
					favoriteByKeyId.put(favoriteEffect.getId(), favoriteEffect);
				} else {
					// 这个滤镜已经失效
					FxEffectFavorite.delete(context, favorite.getFxID());
				}
			}
		}
		return favoriteByKeyId;
	}

	/**
	 * 把还不在收藏列表中的trail特效加入收藏列表
	 */
	private void addTrailEffects(SparseArray<EffectInfo> favoriteByKeyId, EffectPackInfo pack,
								 List<EffectInfo> effectInfos) {
		// A trail effect whose id is already a favorite copy is skipped. Otherwise it replaces any
		// normal effect with that id in effectsById and packsById, after the normal one is marked
		// favorite. The favorites pack's pluginRef becomes the trail group's plugin.
		TrailEffectOperator operator = new TrailEffectOperator(context);
		TrailEffectInfoGroup group = operator.loadAllTrails();
		if (group != null) {
			pack.pluginRef = group.getPlugin();
			for (EffectInfo trailEffectInfo : group.getItems()) {
				int id = trailEffectInfo.getId();
				if (favoriteByKeyId.get(id) == null) {
					EffectInfo normalEffect = loadResult.effectsById.get(id);
					if (normalEffect != null) {
						normalEffect.setFavorite(true);
					}
					trailEffectInfo.setEffectSource(EffectInfo.EffectSource.FROM_TRAIL);
					trailEffectInfo.setEffectListType(EffectInfo.EffectListType.TYPE_FAVORITE_LIST);
					trailEffectInfo.setFavorite(true);
					effectInfos.add(trailEffectInfo);
					loadResult.packsById.put(trailEffectInfo.getId(), pack);
					loadResult.effectsById.put(trailEffectInfo.getId(), trailEffectInfo);

				}
			}
		}
	}

    private EffectPackInfo createFavoritePack() {
        EffectPackInfo pack = new EffectPackInfo();
        pack.type = EffectPackType.FAVORITE;
        pack.packName = context.getString(R.string.fotor_favorites);

        List<EffectInfo> effectInfos = new ArrayList<>();
		// itemsMap is passed on so that addTrailEffects does not add a trail effect already
		// present as a stored favorite.
		SparseArray<EffectInfo> itemsMap = buildFavoriteList(effectInfos);
		// 加入美颜的effect，只加在收藏列表里
		addTrailEffects(itemsMap, pack, effectInfos);
        //按Order值升序排序
        Collections.sort(effectInfos, new FxOrderComparator());

        pack.fxEffectInfos = effectInfos;
        return pack;
    }

	/**
	 * PluginServices.loadPlugins invokes the callback for each FX_EFFECT plugin, and
	 * collectPackEffects decides whether the pack goes into packInfos.
	 */
	private List<EffectPackInfo> loadPackList() {
        List<EffectPackInfo> packInfos = new ArrayList<>();

        PluginServices.loadPlugins(pluginService, PluginType.FX_EFFECT, packInfos, EffectPackInfo.class,
                EffectConfig.class, new PluginServices.PluginLoadCallback<EffectPackInfo, EffectConfig>() {

                    @Override
                    public void onPluginLoaded(PluginRef pluginRef, List<EffectPackInfo> packs, EffectPackInfo pack, EffectConfig config) {
                        collectPackEffects(pluginRef, packs, pack, config);
                    }
                });
		return packInfos;
	}

	public int getPackCount() {
		return packCount;
	}

	/**
	 * 加载特效列表
	 */
	public void startLoad(boolean isForceUpdated) {
		// isForceUpdated is passed straight to the plugin service's loadAsync.
		pluginService.loadAsync(isForceUpdated, new PluginTaskCallback<Object>() {
			@Override
			public void onPreExecute(final Boolean started) {
				// onLoadStart fires only when the service reports that the task actually started.
				if (listener != null && started) {
					listener.onLoadStart();
				}
			}

			@Override
			public Object doInBackground(final Bundle result) {
				// With no listener the reload is skipped.
				if (listener == null) {
					return null;
				}
				reloadEffects();
				return null;
			}

			@Override
			public void onPostExecute(final Boolean success, final Object data) {
				if (listener != null) {
					listener.onLoadFinished(loadResult, success);
				}
				// Cleared so this loader holds no collection after delivery; the next load builds
				// a new one.
				loadResult = null;
			}
		});
	}

	/**
	 * Releases the plugin service given to the constructor, so that service should not be used
	 * through this loader afterwards.
	 */
	public void release() {
		pluginService.release();
	}

	public interface LoadCallback {
		void onLoadStart();
		void onLoadFinished(EffectPackCollection packCollection, boolean success);
	}

	public void setListener(final LoadCallback listener) {
		this.listener = listener;
	}
}
