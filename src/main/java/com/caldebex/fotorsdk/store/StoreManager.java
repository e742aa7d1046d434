/*
 * Keeps an in-memory list of purchased packs, loaded lazily from the database, and a map from pack
 * id to its running download call. addPack records a pack and calls download, whose success hands
 * the zip to install on the thread pool. Install's result either registers the pack with the
 * PluginService or goes to fail, which, like removePack, drops the record from memory and
 * database. An id's entry in downloads marks a pack still in flight, so removing it makes a later
 * install result be ignored. Listeners sit in a copy-on-write list, so one may unregister from
 * inside a callback.
 */
package com.caldebex.fotorsdk.store;

import android.content.Context;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.oktransfer.DownloadCallback;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.plugins.FeatureDownloadedPack;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.FotorZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import okhttp3.Call;

/**
 * The packs the user got from the store, and their downloads. Adding a pack records it and
 * downloads its zip from the store's download host; the zip is unpacked into the pack's folder
 * and the pack installed with the plugin service. Listeners hear each step on the main thread.
 */
public class StoreManager {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(
            StoreManager.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    /** The download failed. */
    public static final int ERROR_DOWNLOAD = 1;
    /** The download is no pack (it can't be unpacked, or it holds no config.json). */
    public static final int ERROR_INSTALL = 2;

    public interface PackStateListener {
        void onDownloadStart(PurchasedPack pack);

        /**
         * The pack failed with ERROR_DOWNLOAD or ERROR_INSTALL and was dropped.
         */
        void onPackStateChanged(PurchasedPack pack, int errorCode);

        void onPackProgress(PurchasedPack pack, float progress);

        void onPackRemoved(PurchasedPack pack);

        void onInstallComplete(PurchasedPack pack, String saveDir);
    }

    private static final StoreManager INSTANCE = new StoreManager();

    private List<PurchasedPack> packs;
    private Context packsOwner;
    /**
     * One call per pack id, added when a download starts and removed by removePack, fail or a
     * finished install.
     */
    private final Map<Long, Call> downloads = new HashMap<>();
    private final List<PackStateListener> listeners = new CopyOnWriteArrayList<>();

    public static StoreManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return ToastUtils.appContext;
    }

    private List<PurchasedPack> packs() {
        // Reloads from the database when there is no list yet or the application context has
        // changed since the last load, which drops any records not yet saved.
        if (packs == null || packsOwner != context()) {
            packsOwner = context();
            packs = new ArrayList<>(PurchasedPack.getAllPurchasePack(packsOwner));
        }
        return packs;
    }

    public void addListener(PackStateListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PackStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The methods below, up to indexOf, are aliases for addListener and removeListener.
     */
    public void register(PackStateListener listener) {
        addListener(listener);
    }

    public void registerListener(PackStateListener listener) {
        addListener(listener);
    }

    public void addPackStateListener(PackStateListener listener) {
        addListener(listener);
    }

    public void addPurchaseObserver(PackStateListener listener) {
        addListener(listener);
    }

    public void unregister(PackStateListener listener) {
        removeListener(listener);
    }

    public void unregisterListener(PackStateListener listener) {
        removeListener(listener);
    }

    public void removePackStateListener(PackStateListener listener) {
        removeListener(listener);
    }

    /**
     * Linear search by pack id in load order; -1 when absent.
     */
    public int indexOf(long packID) {
        List<PurchasedPack> list = packs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPackID() == packID) {
                return i;
            }
        }
        return -1;
    }

    public PurchasedPack findPack(long packID) {
        int index = indexOf(packID);
        return index < 0 ? null : packs().get(index);
    }

    /**
     * Records the pack, in place of an older record of it, and starts its download.
     */
    public void addPack(PurchasedPack pack, boolean save) {
        // A pack whose id is already in the list replaces that entry in place, so the list holds
        // one record per id.
        int index = indexOf(pack.getPackID());
        if (index >= 0) {
            packs().set(index, pack);
        } else {
            packs().add(pack);
        }
        // Without save the record stays in memory only, until save is called or the list is
        // reloaded.
        if (save) {
            save();
        }
        download(pack);
    }

    /**
     * Writes the records.
     */
    public void save() {
        // Writes the whole list; the table's (tid, pack_type) uniqueness replaces existing rows
        // rather than duplicating them.
        PurchasedPack.bulkInsert(context(), packs());
    }

    /**
     * Stops the pack's download and forgets its record.
     */
    public void removePack(PurchasedPack pack) {
        // Taking the call out of downloads first also makes a pending install result be ignored
        // (see onPostExecute).
        Call call = downloads.remove(pack.getPackID());
        if (call != null) {
            call.cancel();
        }
        int index = indexOf(pack.getPackID());
        if (index >= 0) {
            packs().remove(index);
        }
        // The database row is deleted even when the pack was not in the list.
        PurchasedPack.delete(context(), pack);
        for (PackStateListener listener : listeners) {
            listener.onPackRemoved(pack);
        }
    }

    private void download(final PurchasedPack pack) {
        for (PackStateListener listener : listeners) {
            listener.onDownloadStart(pack);
        }
        // Listeners are told of the start before the request is made, so they hear onDownloadStart
        // even when it fails at once.
        Call call = StoreApi.downloadResource(context(), pack.getResourceUrl(), new DownloadCallback() {
            @Override
            public void onProgress(long done, long total) {
                // A fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; with a total of 0 or
                // less it stays 0.
                float progress = total > 0 ? done / (float) total : 0f;
                for (PackStateListener listener : listeners) {
                    listener.onPackProgress(pack, progress);
                }
            }

            @Override
            public void onSuccess(File file) {
                install(pack, file);
            }

            @Override
            public void onFailure() {
                fail(pack, ERROR_DOWNLOAD);
            }
        });
        // No call means the request could not be made; the pack fails as a download error right
        // away.
        if (call == null) {
            fail(pack, ERROR_DOWNLOAD);
        } else {
            downloads.put(pack.getPackID(), call);
        }
    }

    private void install(final PurchasedPack pack, final File zip) {
        new FotorAsyncTask<Void, Void, FeatureDownloadedPack>() {
            @Override
            protected FeatureDownloadedPack doInBackground(Void... voids) {
                PluginType type = PluginService.typeOf(pack.getType());
                if (type == null) {
                    return null;
                }
                File folder = PluginService.getPackFolder(context(), type, pack.getPackID());
                // The old folder is cleared first, so files from an earlier copy of the pack don't
                // remain beside the new ones.
                FotorCommonDirUtils.deleteDirectory(folder);
                int result;
                try {
                    folder.mkdirs();
                    // UnzipStream's success is taken as 0; an IOException, e.g. the zip can't be
                    // opened, counts as -1.
                    result = FotorZipUtils.UnzipStream(folder.getPath(), new ZipInputStream(new FileInputStream(zip)));
                } catch (IOException e) {
                    result = -1;
                } finally {
                    zip.delete();
                }
                // A non-zero result, or no config.json at the folder's top level, means no usable
                // pack, and the partial folder is removed.
                if (result != 0 || !new File(folder, "config.json").exists()) {
                    FotorCommonDirUtils.deleteDirectory(folder);
                    return null;
                }
                return PluginService.toFeaturePack(pack, type, folder);
            }

            @Override
            protected void onPostExecute(FeatureDownloadedPack installed) {
                // A missing entry means the pack was removed or failed meanwhile; the result is
                // then neither registered nor reported.
                if (downloads.remove(pack.getPackID()) == null) {
                    return;
                }
                if (installed == null) {
                    fail(pack, ERROR_INSTALL);
                    return;
                }
                // The pack is registered with the plugin service before listeners are told it is
                // installed.
                ServiceLocator.getInstance().getService(PluginService.class).registerPack(installed);
                logger.info("pack installed: " + pack);
                for (PackStateListener listener : listeners) {
                    listener.onInstallComplete(pack, installed.getPackFolderPath());
                }
            }
        }.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the download entry, the in-memory record and the database row, then tells listeners
     * the error code.
     */
    private void fail(PurchasedPack pack, int errorCode) {
        downloads.remove(pack.getPackID());
        int index = indexOf(pack.getPackID());
        if (index >= 0) {
            packs().remove(index);
        }
        PurchasedPack.delete(context(), pack);
        logger.info("pack failed (" + errorCode + "): " + pack);
        for (PackStateListener listener : listeners) {
            listener.onPackStateChanged(pack, errorCode);
        }
    }
}
