/*
 * Turns each installed pack of a type into a caller-made item. The service lists the packs, and
 * the registry resolves each one to a PluginRef. Gson, made once per call by the provider, parses
 * the pack's config stream. The callback then gets the ref, the list, a fresh info object and the
 * config. loadPlugins never adds to the list itself, so what lands there is up to the callback;
 * the only shared state is the logger.
 */
package com.caldebex.fotorsdk.services;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the packs of one type: for each installed pack its config.json is parsed into the
 * caller's config class and handed, with a new item of the caller's info class, to the callback,
 * which fills the item and adds it to the list. A pack whose config can't be read is skipped.
 * Callers name loadPlugins also collectPlugins, loadPluginCategories, loadPacks and loadPackInfos.
 */
public class PluginServices {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(
            PluginServices.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Called once for each pack whose config parsed to a non-null object; the implementation
     * decides whether and where info goes into list.
     */
    public interface PluginLoadCallback<T, C> {
        void onPluginLoaded(PluginRef pluginRef, List<T> list, T info, C config);
    }

    /**
     * Lets a caller supply its own Gson; the plain overload passes Gson::new.
     */
    public interface GsonProvider {
        Gson createGson();
    }

    public static <T, C> void loadPlugins(PluginService service, PluginType type, List<T> list,
                                          Class<T> infoClass, Class<C> configClass,
                                          PluginLoadCallback<T, C> callback) {
        loadPlugins(service, type, list, infoClass, configClass, callback, Gson::new);
    }

    public static <T, C> void loadPlugins(PluginService service, PluginType type, List<T> list,
                                          Class<T> infoClass, Class<C> configClass,
                                          PluginLoadCallback<T, C> callback, GsonProvider gsonProvider) {
        Gson gson = gsonProvider.createGson();
        for (FeatureInternalPack pack : service.getPacks(type)) {
            // The registry's result is cast to PluginRef outside the try, so a ClassCastException
            // here is not caught and ends the whole loop.
            PluginRef ref = (PluginRef) PluginRegistry.getPlugin(service.getContext(), pack);
            InputStream in = ref.openConfigStream();
            // A pack without a config stream is skipped silently, with no log.
            if (in == null) {
                continue;
            }
            try {
                // Gson returns null for an empty document, hence the null check below.
                C config = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), configClass);
                if (config != null) {
                    // newInstance needs an accessible no-argument constructor. Its failure is
                    // caught below and skips just this pack, as are a parse error and an exception
                    // thrown by the callback.
                    callback.onPluginLoaded(ref, list, infoClass.newInstance(), config);
                }
            } catch (Exception e) {
                logger.error("pack " + pack.getPackID() + " can't be read: " + e);
            } finally {
                // Closed in every case, whether the pack parsed, was skipped or failed.
                FotorIOUtils.closeSilently(in);
            }
        }
    }

    /**
     * This and the three methods below only forward to the plain-Gson overload.
     */
    public static <T, C> void collectPlugins(PluginService service, PluginType type, List<T> list,
                                             Class<T> infoClass, Class<C> configClass,
                                             PluginLoadCallback<T, C> callback) {
        loadPlugins(service, type, list, infoClass, configClass, callback);
    }

    public static <T, C> void loadPluginCategories(PluginService service, PluginType type, List<T> list,
                                                   Class<T> infoClass, Class<C> configClass,
                                                   PluginLoadCallback<T, C> callback) {
        loadPlugins(service, type, list, infoClass, configClass, callback);
    }

    public static <T, C> void loadPacks(PluginService service, PluginType type, List<T> list,
                                        Class<T> infoClass, Class<C> configClass,
                                        PluginLoadCallback<T, C> callback) {
        loadPlugins(service, type, list, infoClass, configClass, callback);
    }

    public static <T, C> void loadPackInfos(PluginService service, PluginType type, List<T> list,
                                            Class<T> infoClass, Class<C> configClass,
                                            PluginLoadCallback<T, C> callback) {
        loadPlugins(service, type, list, infoClass, configClass, callback);
    }
}
