/*
 * Groups trial effects under one asset loader and takes its title from the first effect, so the
 * list must not be empty.
 */
package com.caldebex.fotorsdk.editor.trail.entity;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public class TrailEffectInfoGroup extends TrailEntityBase<EffectInfo> {

    public TrailEffectInfoGroup(List<EffectInfo> items, PluginRegistry.AssetLoader plugin) {
        super(items, plugin);
    }

    @Override
    public CharSequence getTitle() {
        return getItems().get(0).getTitle();
    }

}
