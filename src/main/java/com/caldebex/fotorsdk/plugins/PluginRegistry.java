package com.caldebex.fotorsdk.plugins;

import android.content.Context;

import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one plugin handle per feature pack: the object the features read a pack's files
 * through. Bundled packs read from the app's assets, downloaded ones from their folder, trail
 * packs from the trail effect folder.
 */
public class PluginRegistry {

    /**
     * A pack as the features hold it: its store id and plugin type number. Callers name the id
     * getId, getPackID, getPackageId or getPluginId too.
     */
    public interface PluginHandle {
        long getPackId();

        int getType();

        default long getId() {
            return getPackId();
        }

        default long getPackID() {
            return getPackId();
        }

        default long getPackageId() {
            return getPackId();
        }

        default long getPluginId() {
            return getPackId();
        }
    }

    /**
     * A handle whose files can be read. Callers open a file by its path inside the pack as
     * openStream, open, openInputStream or openAsset; null when it can't be opened.
     */
    public interface AssetLoader extends PluginHandle {
        FeaturePack getFeaturePack();

        InputStream openAssetStream(String name);

        default InputStream openStream(String name) {
            return openAssetStream(name);
        }

        default InputStream open(String name) {
            return openAssetStream(name);
        }

        default InputStream openInputStream(String name) {
            return openAssetStream(name);
        }

        default InputStream openAsset(String name) {
            return openAssetStream(name);
        }

        /**
         * The file as UTF-8 text, or null.
         */
        default String readAssetText(String name) {
            InputStream in = openAssetStream(name);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The loop reads to the end in 4 KB chunks, so the file size isn't needed. Bytes
                // are decoded only once all of them are read, so a UTF-8 character split across
                // two chunks stays whole.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A read error partway through gives null, not partial text.
                return null;
            } finally {
                FotorIOUtils.closeSilently(in);
            }
        }
    }

    /**
     * Reads textures that are not in any pack from the app's own assets.
     */
    private static final AssetLoader APP_ASSETS = new AssetLoader() {
        @Override
        public FeaturePack getFeaturePack() {
            return null;
        }

        @Override
        public InputStream openAssetStream(String name) {
            try {
                // ToastUtils.appContext must be set before the first read. Names are taken from
                // the assets root.
                return ToastUtils.appContext.getAssets().open(name);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public long getPackId() {
            // Id 0 and type 0 stand for no pack.
            return 0;
        }

        @Override
        public int getType() {
            return 0;
        }
    };

    /**
     * Keyed by type, id and folder, so a pack installed in another folder gets a new handle.
     * Guarded by the class lock that getPlugin and remove take.
     */
    private static final Map<String, PluginHandle> HANDLES = new HashMap<>();

    public static AssetLoader getInstance() {
        return APP_ASSETS;
    }

    private static String keyOf(FeaturePack pack) {
        // Bundled and external packs have no folder, so their key ends in "/".
        String folder = pack instanceof FeatureDownloadedPack ? ((FeatureDownloadedPack) pack).getPackFolderPath() : "";
        return pack.getPluginType() + "/" + pack.getPackID() + "/" + folder;
    }

    /**
     * The pack's handle, made on first use; null for no pack. Also called getPluginRef and
     * obtainPlugin.
     */
    public static synchronized PluginHandle getPlugin(Context context, FeaturePack pack) {
        if (pack == null) {
            return null;
        }
        // Handles live in a static map, so they hold the application context, not the caller's.
        Context appContext = context.getApplicationContext();
        // Trail packs are never cached: each call makes a new loader, and remove finds nothing to
        // drop for them.
        if (pack instanceof TrailFeaturePack) {
            return new TrailFeatureLoader(appContext, (TrailFeaturePack) pack);
        }
        String key = keyOf(pack);
        PluginHandle handle = HANDLES.get(key);
        if (handle == null) {
            handle = create(appContext, pack);
            HANDLES.put(key, handle);
        }
        return handle;
    }

    public static PluginHandle getPluginRef(Context context, FeaturePack pack) {
        return getPlugin(context, pack);
    }

    public static PluginHandle obtainPlugin(Context context, FeaturePack pack) {
        return getPlugin(context, pack);
    }

    /**
     * Forgets the handle of a pack that was removed or replaced by a new version.
     */
    public static synchronized void remove(FeaturePack pack) {
        // The key includes the folder, so pass the pack with the same folder its handle was made
        // for.
        HANDLES.remove(keyOf(pack));
    }

    private static PluginHandle create(Context context, FeaturePack pack) {
        if (pack instanceof FeatureBindPack) {
            return new PluginRef.BlendPlugin(context, (FeatureBindPack) pack);
        }
        if (pack instanceof FeatureDownloadedPack) {
            // Downloaded fonts get their own handle class; every other downloaded type uses a
            // plain PluginRef.
            if (pack.getPluginType() == PluginType.FONTS) {
                return new DownloadedFontPlugin(context, (FeatureDownloadedPack) pack);
            }
            return new PluginRef(context, (FeatureInternalPack) pack);
        }
        // Any other pack is taken as a FeatureExternalPack; a pack of another class fails this
        // cast.
        return new ExternalPackWrapper(context, (FeatureExternalPack) pack);
    }
}
