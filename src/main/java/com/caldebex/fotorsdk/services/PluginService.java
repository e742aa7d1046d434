package com.caldebex.fotorsdk.services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.caldebex.fotorsdk.plugins.FeatureBindPack;
import com.caldebex.fotorsdk.plugins.FeatureDownloadedPack;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.FeaturePack;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The packs installed on the device, by type, and the features' background loads. A downloaded
 * pack is installed when its purchase record exists and its folder holds config.json; the
 * records are read on first use.
 */
public class PluginService extends BaseService {

    private final Map<PluginType, List<FeatureInternalPack>> packs = new LinkedHashMap<>();
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<>();
    private boolean loaded;
    private boolean proEnabled = true;
    private boolean hostAttached;

    public PluginService(Context context) {
        super(context);
    }

    /**
     * Where a downloaded pack's files go: plugins/<type folder>/<pack id> in the app's files.
     */
    public static File getPackFolder(Context context, PluginType type, long packId) {
        return new File(context.getFilesDir(), "plugins" + File.separator + type.getDownloadPackDir() + packId);
    }

    /**
     * The plugin type of a purchase record's type text, or null.
     */
    public static PluginType typeOf(String type) {
        try {
            return PluginType.getTypeFromIntValue(Integer.parseInt(type));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public static FeatureDownloadedPack toFeaturePack(PurchasedPack record, PluginType type, File folder) {
        FeatureDownloadedPack pack = new FeatureDownloadedPack(record.getPackID(), record.getPackName(),
                record.getVersionCode(), type, folder.getAbsolutePath());
        pack.setDisplayInfo(record.getCover(), record.getSceneColor(), record.getBuiltInEnable() == 1,
                record.getBuiltInOrder());
        return pack;
    }

    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        addBundledPacks();
        for (PurchasedPack record : PurchasedPack.getAllPurchasePack(context)) {
            PluginType type = typeOf(record.getType());
            if (type == null) {
                continue;
            }
            File folder = getPackFolder(context, type, record.getPackID());
            if (new File(folder, "config.json").exists()) {
                add(toFeaturePack(record, type, folder));
            }
        }
    }

    /**
     * The packs bundled in the app: each folder with a config.json under its type's assets folder
     * is a pack named after the folder, with an id made from its type and name.
     */
    private void addBundledPacks() {
        for (PluginType type : PluginType.values()) {
            try {
                String[] entries = context.getAssets().list(type.getAssetsConfigPath());
                // A listing may name the files inside the folders too ("name/config.json"): each
                // folder is taken once.
                Set<String> names = new LinkedHashSet<>();
                for (String entry : entries == null ? new String[0] : entries) {
                    names.add(entry.split("/")[0]);
                }
                for (String name : names) {
                    String[] files = context.getAssets().list(type.getAssetsConfigPath() + File.separator + name);
                    if (files != null && Arrays.asList(files).contains("config.json")) {
                        long id = (type.getTypeIntValue() + ":" + name).hashCode() & 0x7fffffffL;
                        add(new FeatureBindPack(id, name, 1, type));
                    }
                }
            } catch (IOException e) {
                // no bundled packs of this type
            }
        }
    }

    private void add(FeatureInternalPack pack) {
        List<FeatureInternalPack> list = packs.get(pack.getPluginType());
        if (list == null) {
            list = new ArrayList<>();
            packs.put(pack.getPluginType(), list);
        }
        list.add(pack);
    }

    /**
     * Installs a pack, in place of an older version of it.
     */
    public synchronized void registerPack(FeatureInternalPack pack) {
        ensureLoaded();
        unregister(pack.getPluginType(), pack.getPackID());
        add(pack);
        PluginRegistry.remove(pack);
    }

    private FeatureInternalPack unregister(PluginType type, long packId) {
        List<FeatureInternalPack> list = packs.get(type);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPackID() == packId) {
                    return list.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Deletes an installed pack: its files, its handle and its purchase record.
     */
    public void removePack(FeatureInternalPack pack) {
        synchronized (this) {
            ensureLoaded();
            unregister(pack.getPluginType(), pack.getPackID());
            PluginRegistry.remove(pack);
        }
        if (pack instanceof FeatureDownloadedPack) {
            FotorCommonDirUtils.deleteDirectory(new File(((FeatureDownloadedPack) pack).getPackFolderPath()));
        }
        PurchasedPack record = StoreManager.getInstance().findPack(pack.getPackID());
        if (record != null) {
            StoreManager.getInstance().removePack(record);
        }
    }

    public void removePlugin(PluginType type, PluginRef plugin) {
        removePack(plugin.getFeaturePack());
    }

    public synchronized List<FeatureInternalPack> getPacks(PluginType type) {
        ensureLoaded();
        List<FeatureInternalPack> list = packs.get(type);
        return list == null ? new ArrayList<FeatureInternalPack>() : new ArrayList<>(list);
    }

    public List<FeatureInternalPack> getPacksOfType(PluginType type) {
        return getPacks(type);
    }

    public synchronized HashSet<PluginType> getPluginTypes() {
        ensureLoaded();
        HashSet<PluginType> types = new HashSet<>();
        for (Map.Entry<PluginType, List<FeatureInternalPack>> entry : packs.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                types.add(entry.getKey());
            }
        }
        return types;
    }

    /**
     * How many installed packs have this id (of any type).
     */
    public synchronized int countPackages(long packId) {
        ensureLoaded();
        int count = 0;
        for (List<FeatureInternalPack> list : packs.values()) {
            for (FeatureInternalPack pack : list) {
                if (pack.getPackID() == packId) {
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized FeaturePack findFeaturePack(PluginType type, long packId) {
        for (FeatureInternalPack pack : getPacks(type)) {
            if (pack.getPackID() == packId) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Runs a feature's load: onPreExecute, then doInBackground on a worker thread, then
     * onPostExecute with its result, each with the given flag. Callers also name it loadAsync,
     * queryPacks, loadPacks, requestExpandData and loadPlugins.
     */
    public <T> void runTask(final boolean flag, final PluginTaskCallback<T> callback) {
        FotorAsyncTask<Void, Void, T> task = new FotorAsyncTask<Void, Void, T>() {
            @Override
            protected void onPreExecute() {
                callback.onPreExecute(flag);
            }

            @Override
            protected T doInBackground(Void... voids) {
                return callback.doInBackground(new Bundle());
            }

            @Override
            protected void onPostExecute(T result) {
                synchronized (tasks) {
                    tasks.remove(this);
                }
                callback.onPostExecute(flag, result);
            }
        };
        synchronized (tasks) {
            tasks.add(task);
        }
        task.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
    }

    public <T> void loadAsync(boolean flag, PluginTaskCallback<T> callback) {
        runTask(flag, callback);
    }

    public <T> void queryPacks(boolean flag, PluginTaskCallback<T> callback) {
        runTask(flag, callback);
    }

    public <T> void loadPacks(boolean flag, PluginTaskCallback<T> callback) {
        runTask(flag, callback);
    }

    public <T> void requestExpandData(boolean flag, PluginTaskCallback<T> callback) {
        runTask(flag, callback);
    }

    public <T> void loadPlugins(boolean flag, PluginTaskCallback<T> callback) {
        runTask(flag, callback);
    }

    /**
     * Cancels the loads still running; their onPostExecute doesn't come. Also called release and
     * shutdown.
     */
    public void cancelAll() {
        synchronized (tasks) {
            for (AsyncTask<?, ?, ?> task : tasks) {
                task.cancel(true);
            }
            tasks.clear();
        }
    }

    public void release() {
        cancelAll();
    }

    public void shutdown() {
        cancelAll();
    }

    /**
     * Whether the editor may use pro packs (it runs attached to a host that handles purchase).
     */
    public void setProEnabled(boolean proEnabled) {
        this.proEnabled = proEnabled;
    }

    public void setHostAttached(boolean hostAttached) {
        this.hostAttached = hostAttached;
    }

    /**
     * A feature of this plugin type was opened: its "new pack" badge goes.
     */
    public void updatePluginState(int pluginType, boolean opened) {
        PreferenceUtils.setFeatureNewPkg(context, pluginType, !opened);
    }
}
