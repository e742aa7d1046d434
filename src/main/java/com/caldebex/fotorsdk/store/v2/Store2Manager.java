/*
 * Manages the version-2 resource store. It loads the store's init data, publishes its modules
 * through LiveData, and answers questions about installed and paid resource packs. initialize
 * requests the init data from the network. On success the data is applied, cached to disk and used
 * to reconcile local resources; on failure an error is posted, then the last cached copy, or else
 * the bundled asset JSON, is applied instead. storeData is assigned only in applyInitResp, so
 * isInitialized and the status checks built on it report nothing useful until one of those paths
 * completes.
 */
package com.caldebex.fotorsdk.store.v2;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldebex.fotorsdk.api.ApiCenter.Callback2;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.log.FotorLoggerFactory.FotorLogger;
import com.caldebex.fotorsdk.manager.LocalResManager;
import com.caldebex.fotorsdk.paid.GsonHolder;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.api.pojo.Store2InitData;
import com.caldebex.fotorsdk.store.api.pojo.Store2InitResp;
import com.caldebex.fotorsdk.store.api.pojo.Store2RecommendData;
import com.caldebex.fotorsdk.store.v2.bean.PriorityItem;
import com.caldebex.fotorsdk.store.v2.bean.Store2DetailResp;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;
import com.caldebex.fotorsdk.uil.utils.IoUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorResUtils;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;

public class Store2Manager {
    /**
     * Eager singleton, created in the static block near the end of the class; the constructor is
     * private, so getInstance is the only way in.
     */
    private static final Store2Manager INSTANCE;

    /**
     * True while a network init request is outstanding, so repeated initialize calls are ignored;
     * both callbacks clear it before doing anything else.
     */
    private boolean initializing = false;
    private MutableLiveData<BaseData<List<StoreResourceType>>> storeLiveData;
    private PluginService pluginService;
    /**
     * Null until applyInitResp runs; isInitialized, getBuiltInResources and compareStatus all
     * depend on it.
     */
    private Store2InitData storeData;
    private FotorLogger logger;

    private Store2Manager() {
        storeLiveData = new MutableLiveData<>();
        logger = FotorLoggerFactory.createLogger("Store2Manager", FotorLoggerFactory.LoggerType.CONSOLE);
    }

    /**
     * Applies an init response from any source (network, disk cache or assets): stores it,
     * publishes its modules, registers its paid resources and, when updateDisk is set, starts a
     * background save; from only labels the log line.
     */
    private void applyInitResp(Store2InitResp resp, boolean updateDisk, String from) {
        storeData = resp.data;
        // LiveData.setValue must be called on the main thread, so every caller of this method has
        // to run there.
        storeLiveData.setValue(new BaseData<>(resp.data.modules));

        PaidResourceList.getInstance().registerAll(resp.data.resources);
        logger.info("商城初始化成功：" + from);

        // 存入磁盘
        if (updateDisk) {
            // Only the network success path passes true, so the cache file is written only from a
            // successful request, never from cache or asset data.
            new SaveInitDataTask(logger).execute(resp);
        }

        pluginService = ServiceLocator.getInstance().getService(PluginService.class);
    }

    /**
     * Runs only after a successful network init; cache and asset loads skip it, so local resources
     * are reconciled only against live data.
     */
    private void updateResources(Store2InitResp resp) {
        // 新增或者更新
        try {
            // Order matters: new or changed resources are added first, then disabled ones and then
            // expired downloads are removed. Any exception is reported to the crash service and
            // skips the remaining steps.
            LocalResManager.getInstance().addResources(resp.data.resources, false);

            // 删除无效的
            LocalResManager.getInstance().removeDisabled(resp.data.resources);
            // 本地已下载资源移除不存在的
            LocalResManager.getInstance().removeExpired();

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public static Store2Manager getInstance() {
        return INSTANCE;
    }

    // 已下载的资源数
    private int getPackageCount(long resId) {
        return getPluginService().countPackages(resId);
    }

    // 比较商品和插件的版本
    private int compareStatus(long resId, int installedPackCount, int installedPackVersion) {
        if (!isInitialized()) {
            // 未知
            return -1;
        }

        boolean isForceUpdate = PaidResourceList.getInstance().needsForceUpdate(resId);
        boolean hasUpdate = installedPackVersion > installedPackCount;

        if (hasUpdate && isForceUpdate) {
            // 有更新，且必须更新，那么就是“更新”状态
            return 1;
        }

        if (hasUpdate) {
            // 有更新，但不必要更新，则返回没更新
            return 0;
        }

        return 0;
    }

    private void loadFromAssets() {
        new LoadPaidResourcesTask().execute();
    }

    /**
     * 该资源是否已解锁
     * @param resId 目标商品资源Id
     * @param targetVersion 商品目标版本
     * @return true 可以使用，false 否则
     */
    public boolean canUse(long resId, int targetVersion) {
        // Usable when at least one package is installed and the status is 0 or 1. With no update
        // pending, compareStatus returns 0, so this is true.
        int packCount = getPackageCount(resId);
        // 目标版本为负数时取已登记资源的版本
        targetVersion = targetVersion < 0 ? PaidResourceList.getInstance().getVersionCode(resId) : targetVersion;
        // Before initialization this is -1, so canUse is false even for installed packs.
        int compare = compareStatus(resId, packCount, targetVersion);

        // Example: with 0 packages the result is false whatever the status; with 1 package on an
        // initialized store it is true, since the status is then 0 or 1.
        return packCount > 0 && compare > -1;
    }

    public void removePack(FeatureInternalPack pack) {
        getPluginService().removePack(pack);
    }

    public Store2InitResource getPaidResource(long id) {
        return PaidResourceList.getInstance().getResource(id);
    }

    /**
     * 获取类型资源 pack
     * @param type pack类型
     */
    public List<FeatureInternalPack> getPacksByType(int type) {
        List<FeatureInternalPack> list;
        // Type 10 is the merged collage entry that getPackTypeBeans creates, so it gathers both
        // classic and poster template packs into one list.
        if (type == 10) {
            // 合辑，需要合并两个类型
            list = getPluginService().getPacks(PluginType.COLLAGE_TMP_CLASSIC);
            list.addAll(getPluginService().getPacks(PluginType.COLLAGE_TMP_POSTER));
        } else {
            list = getPluginService().getPacks(PluginType.getTypeFromIntValue(type));
        }
        // the packs bundled in the app (local type 1) can't be deleted
        list.removeIf(pack -> pack.getLocalType() == 1);
        return list;
    }

    /**
     * Builds one list entry for each pack type present locally. Collage background is hidden, and
     * both collage template types are folded into a single entry with type 10 and priority 3. The
     * entries are then sorted with PriorityItem's own ordering.
     */
    public List<PriorityItem> getPackTypeBeans() {
        // 本地已存在的pack类型
        HashSet<PluginType> localTypes = getPluginService().getPluginTypes();
        // 背景不需要显示
        localTypes.remove(PluginType.COLLAGE_BACKGROUND);

        List<PriorityItem> items = new ArrayList<>(localTypes.size());

        if (localTypes.contains(PluginType.COLLAGE_TMP_POSTER) || localTypes.contains(PluginType.COLLAGE_TMP_CLASSIC)) {
            // 合辑-海报和模板类型，合并到一个item
            localTypes.remove(PluginType.COLLAGE_TMP_CLASSIC);
            localTypes.remove(PluginType.COLLAGE_TMP_POSTER);
            items.add(new PriorityItem(
                    R.string.fotor_store_title_collages,
                    R.drawable.local_package_type_cover_collages,
                    10, 3)
            );
        }

        // 类型对应的资源名后缀
        SparseArray<String> typeStrs = new SparseArray<>();
        typeStrs.put(PluginType.FX_EFFECT.getTypeIntValue(), "fx_effects");
        typeStrs.put(PluginType.BORDER.getTypeIntValue(), "border");
        typeStrs.put(PluginType.STICKER.getTypeIntValue(), "stickers");
        typeStrs.put(PluginType.FONTS.getTypeIntValue(), "text");
        typeStrs.put(PluginType.MOSAIC.getTypeIntValue(), "pixelate");
        typeStrs.put(PluginType.BACKGROUND.getTypeIntValue(), "background");
        // sort priority
        SparseIntArray priorities = new SparseIntArray();
        priorities.put(PluginType.FX_EFFECT.getTypeIntValue(), 1);
        priorities.put(PluginType.BORDER.getTypeIntValue(), 5);
        priorities.put(PluginType.STICKER.getTypeIntValue(), 2);
        priorities.put(PluginType.FONTS.getTypeIntValue(), 4);
        priorities.put(PluginType.MOSAIC.getTypeIntValue(), 6);
        priorities.put(PluginType.BACKGROUND.getTypeIntValue(), 7);

        // Each remaining type looks up its string and drawable ids by name from its suffix, e.g.
        // STICKER gives fotor_feature_stickers and local_package_type_cover_stickers.
        for (PluginType type : localTypes) {
            PriorityItem item = new PriorityItem(
                    FotorResUtils.getStringId(ToastUtils.appContext, "fotor_feature_" + typeStrs.get(type.getTypeIntValue())),
                    FotorResUtils.getDrawableId(ToastUtils.appContext, "local_package_type_cover_" + typeStrs.get(type.getTypeIntValue())),
                    type.getTypeIntValue(),
                    priorities.get(type.getTypeIntValue(), 0));
            items.add(item);
        }

        // 排序
        Collections.sort(items);

        return items;
    }


    public LiveData<BaseData<List<StoreResourceType>>> getLiveData() {
        return storeLiveData;
    }

    /**
     * Resolved on each call, since applyInitResp may not have run yet; the locator keeps the
     * application's one service.
     */
    public PluginService getPluginService() {
        pluginService = ServiceLocator.getInstance().getService(PluginService.class);
        return pluginService;
    }

    @Nullable
    public Store2RecommendData getBuiltInResources() {
        // Returns null before initialization rather than reading the null storeData.
        if (isInitialized()) {
            return storeData.builtInResources;
        }
        return null;
    }

    /**
     * Only valid once isInitialized is true; before that storeData is null and this throws a
     * NullPointerException.
     */
    public List<StoreResourceType> getModules() {
        return storeData.modules;
    }

    void fetchDetail(Context context, String url, Callback2<Store2DetailResp> callback) {
        StoreApi.fetchResourceDetail(context, url, callback);
    }

    void fetchList(Context context, String moduleCode, String subModuleCode, int page, Callback2<Store2ListResp> callback) {
        StoreApi.fetchResourceList(context, moduleCode, subModuleCode, page, callback);
    }

    public void initialize(Context context) {
        // Also returns early once data has been applied from the cache or assets, so a failed
        // request is not retried after a fallback succeeds.
        if (isInitialized() || initializing) {
            return;
        }
        // The service locator is set up before anything else, so later getPluginService calls can
        // resolve.
        ServiceLocator.getInstance().init(context);
        initializing = true;
        PaidResourceList.getInstance().loadBundles(context);
        StoreApi.fetchStoreInit(context, new Callback2<Store2InitResp>() {
            @Override
            public void onSuccessed(Store2InitResp storeInitResp) {
                initializing = false;
                // An incomplete response is ignored without posting anything; since initializing
                // is already cleared, a later initialize call will request again.
                if (storeInitResp != null && storeInitResp.data != null && storeInitResp.data.modules != null && storeInitResp.data.resources != null) {
                    applyInitResp(storeInitResp, true, "接口");
                    updateResources(storeInitResp);
                }
            }

            @Override
            public void onFailure(String code) {
                initializing = false;
                // The error is posted first, so observers see it until a cached or asset load
                // replaces it with data.
                storeLiveData.setValue(new BaseData<>(BaseData.STATE_ERROR, code, ""));
                logger.info("商城初始化接口请求失败 code = " + code);
                // 磁盘有缓存则从磁盘加载，否则加载工程文件数据
                File cacheDir = ToastUtils.appContext.getCacheDir();
                File dataFile = new File(cacheDir, "store_init");
                // The file name matches the one SaveInitDataTask writes.
                if (dataFile.exists()) {
                    // 从磁盘加载
                    new LoadCacheFileTask().execute(dataFile);
                } else {
                    // 从工程文件读取
                    loadFromAssets();
                }
            }
        });
    }

    public boolean isInitialized() {
        return storeData != null;
    }

    // 该资源是否已下载
    public boolean isPackOwned(Store2ListBean listBean) {
        try {
            // Pro features count as owned without checking installed packs.
            if (listBean.isProFeature()) {
                return true;
            }

            // A non-numeric pack type throws NumberFormatException, which the catch turns into
            // false.
            PluginType pluginType = PluginType.getTypeFromIntValue(Integer.parseInt(listBean.getPackType()));

            List<FeatureInternalPack> packsOfType = getPluginService().getPacksOfType(PluginType.getTypeFromIntValue(pluginType.getTypeIntValue()));

            for (int i = 0; i < packsOfType.size(); i++) {
                FeatureInternalPack featureInternalPack = packsOfType.get(i);
                if (featureInternalPack.getPackID() == listBean.getPackId()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isResourceEnabled(long resId) {
        if (PaidResourceList.getInstance().isRegistered(resId)) {
            // A registered id whose resource lookup returns null is treated as disabled.
            return getPaidResource(resId) == null ? false : getPaidResource(resId).enable;
        }
        return false;
    }

    /**
     * Unlike canUse, this needs the status to be exactly 1. Example: 1 package, a registered
     * version of 2 and the force flag gives true; without the flag, or with version 1, it gives
     * false.
     */
    public boolean isUnlocked(long resId) {
        int packCount = getPackageCount(resId);
        int version = PaidResourceList.getInstance().getVersionCode(resId);
        int compare = compareStatus(resId, packCount, version);

        return packCount > 0 && compare == 1;
    }

    static {
        INSTANCE = new Store2Manager();
    }

    /**
     * Fallback loader that parses the bundled paidResources.json asset; the result is applied
     * without being cached to disk.
     */
    private class LoadPaidResourcesTask extends FotorAsyncTask<Void, Void, Store2InitResp> {

        @Override
        protected Store2InitResp doInBackground(Void... voids) {
            Store2InitResp initResp;
            String jsonStr;
            try {
                jsonStr = PaidResourceList.readAssetJson(ToastUtils.appContext,"paidResources.json").toString();
                initResp = GsonHolder.getGson().fromJson(jsonStr, Store2InitResp.class);
            } catch (IOException | JSONException | NullPointerException e) {
                e.printStackTrace();
                initResp = null;
            }
            return initResp;
        }

        @Override
        protected void onPostExecute(Store2InitResp s) {
            if (s != null) {
                applyInitResp(s, false, "工程文件");
            }
        }
    }

    /**
     * 保存数据到磁盘
     */
    private static class SaveInitDataTask extends FotorAsyncTask<Store2InitResp, Void, Boolean> {
        private FotorLogger logger;

        public SaveInitDataTask(FotorLogger logger) {
            this.logger = logger;
        }

        @Override
        protected Boolean doInBackground(Store2InitResp... storeInitResp) {
            // Returns false when execute was called with no argument.
            if (storeInitResp == null || storeInitResp.length < 1) {
                return false;
            }

            Store2InitResp store2InitResp = storeInitResp[0];
            File cacheDir = ToastUtils.appContext.getCacheDir();
            File dataFile = new File(cacheDir, "store_init");

            String jsonStr = GsonHolder.getGson().toJson(store2InitResp);

            FileWriter fileWriter = null;
            try {
                // Overwrites any earlier cache. FileWriter uses the platform default charset,
                // which on Android is UTF-8, matching the UTF-8 decoding in LoadCacheFileTask.
                fileWriter = new FileWriter(dataFile);
                fileWriter.write(jsonStr);
                fileWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                IoUtils.closeSilently(fileWriter);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            logger.info("持久化商城数据：" + saved);
        }
    }

    /**
     * 从磁盘取出数据
     */
    private class LoadCacheFileTask extends FotorAsyncTask<File, Void, Store2InitResp> {

        @Override
        protected void onPreExecute() {
            logger.info("从磁盘初始化数据");
        }

        /**
         * Reads the whole cache file in 1 KB chunks, decodes it as UTF-8 and parses it. An I/O or
         * JSON syntax error yields null.
         */
        @Override
        protected Store2InitResp doInBackground(File... files) {
            // Expects exactly one file argument; an empty call would throw here.
            File dataFile = files[0];

            FileInputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                inputStream = new FileInputStream(dataFile);
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len;
                while ((len = inputStream.read(buff)) != -1) {
                    byteArrayOutputStream.write(buff, 0, len);
                }
                byteArrayOutputStream.flush();
                String jsonStr = byteArrayOutputStream.toString("UTF-8");

                return GsonHolder.getGson().fromJson(jsonStr, Store2InitResp.class);
            } catch (IOException | JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeSilently(inputStream);
                IoUtils.closeSilently(byteArrayOutputStream);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Store2InitResp s) {
            // A missing or unparsable cache falls through to the bundled asset data, so a failed
            // request still ends in an initialized store when the asset parses.
            if (s != null) {
                applyInitResp(s, false, "磁盘");
            } else {
                loadFromAssets();
            }
        }
    }
}
