/*
 * Eagerly created singleton that holds two in-memory HashMaps: config values by key, and
 * experiment groups whose values name keys in the values map. The constructor fills in defaults
 * before any caller can reach the instance, and the put methods overwrite existing keys.
 */
package com.caldebex.fotorsdk.remoteconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Remote config manager.
 */
public class RemoteConfigManager {

    /**
     * Built during class loading, so creating it needs no locking.
     */
    private final static RemoteConfigManager instance = new RemoteConfigManager();

    private boolean enabled = false;
    private final Map<String, Object> values;
    private final Map<String, String> experimentGroups;

    private RemoteConfigManager() {

        values = new HashMap<>();
        experimentGroups = new HashMap<>();
        initDefaultValues();
        initExperimentGroups();
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    private void initExperimentGroups() {

        // The value "remote_config_editor_share" is a key seeded in the values map, which links
        // the two maps.
        experimentGroups.put("fotor_experiment_group_1", "remote_config_editor_share");
    }

    private void initDefaultValues() {

        values.put("remote_config_editor_share", "editor_share_default");
        // Stored as a Long, so readers must cast to Long and not Integer.
        values.put("splash_ad_timeout", 3000L);
        values.put("splash_ad_countdown", 0L);
    }

    public void putValue(String key, Object value) {

        values.put(key, value);
    }

    Set<Map.Entry<String, String>> getExperimentGroups() {

        // Returns the map's live entry-set view, so later putExperimentGroup calls show through
        // it.
        return experimentGroups.entrySet();
    }

    public void putExperimentGroup(String key, String value) {

        experimentGroups.put(key, value);
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }
}
