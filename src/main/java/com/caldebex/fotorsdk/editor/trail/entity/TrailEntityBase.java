/*
 * Base for trial entities that pair a list of items with the asset loader used for them, while
 * subclasses supply getTitle. Both values are stored as given and returned unchanged.
 */
package com.caldebex.fotorsdk.editor.trail.entity;

import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

abstract class TrailEntityBase<T> implements TitleProvider<T> {
    private final List<T> items;
    private final PluginRegistry.AssetLoader plugin;

    public TrailEntityBase(List<T> items, PluginRegistry.AssetLoader plugin) {
        this.items = items;
        this.plugin = plugin;
    }

    public List<T> getItems() {
        return items;
    }

    public PluginRegistry.AssetLoader getPlugin() {
        return plugin;
    }

}
