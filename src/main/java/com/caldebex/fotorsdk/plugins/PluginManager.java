package com.caldebex.fotorsdk.plugins;

import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which packs the open editor or collage uses, so that the local pack manager doesn't
 * delete them; release forgets them when the editor closes.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    /**
     * This holds pack ids only, with no count, so one release clears every mark, whoever set it.
     */
    private final Set<Long> inUse = new HashSet<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void markInUse(Collection<Long> packIds) {
        inUse.addAll(packIds);
    }

    public synchronized void recordUsage(long packId) {
        inUse.add(packId);
    }

    public synchronized boolean isPackInUse(long packId) {
        return inUse.contains(packId);
    }

    public boolean isPackBusy(long packId) {
        return isPackInUse(packId);
    }

    public synchronized void release() {
        inUse.clear();
    }

    /**
     * Deletes a downloaded pack, whatever its type.
     */
    public void removePlugin(long packId) {
        PluginService service = ServiceLocator.getInstance().getService(PluginService.class);
        // An id alone doesn't name the type, so every type is tried, and a match under several
        // types removes each one. The instanceof test also skips types where findFeaturePack found
        // nothing.
        for (PluginType type : PluginType.values()) {
            FeaturePack pack = service.findFeaturePack(type, packId);
            if (pack instanceof FeatureInternalPack) {
                service.removePack((FeatureInternalPack) pack);
            }
        }
    }
}
