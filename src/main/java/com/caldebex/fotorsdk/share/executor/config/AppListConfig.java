/*
 * Gives each package name from a subclass's list a priority of 50 minus its position, so the first
 * is 50, and answers whether a name is listed.
 */
package com.caldebex.fotorsdk.share.executor.config;

import java.util.HashMap;
import java.util.Map;

public abstract class AppListConfig {
    private Map<String, Integer> priorityMap = new HashMap<String, Integer>();

    public AppListConfig() {
        // Runs before subclass fields are set, so getPackageNames must not depend on them.
        populate(getPackageNames());
    }

    private void populate(String[] names) {
        for (int i = 0; i < names.length; i++) {
            priorityMap.put(names[i], 50 - i);
        }
    }


    public abstract String[] getPackageNames();

    public boolean contains(String name) {
        return priorityMap.get(name) != null;
    }


}
