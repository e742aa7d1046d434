/*
 * Adapts an external pack to the registry's plugin handle by forwarding the id, type, icon URLs
 * and local state straight to the wrapped pack.
 */
package com.caldebex.fotorsdk.plugins;

import android.content.Context;

/**
 * 外部类型功能包
 */
public class ExternalPackWrapper implements PluginRegistry.PluginHandle {

    protected FeatureExternalPack externalPack;
    /**
     * Read once in the constructor; being a primitive, it keeps that value even if the pack's
     * version changes later.
     */
    private int version;

    ExternalPackWrapper(Context applicationContext, FeatureExternalPack pack) {
        version = pack.getVersion();
       externalPack = pack;
    }

    /**
     * 获取默认图标.
     */
    public String getDefaultIconUrl() {
        return externalPack.getIconUrlDefault();
    }

    /**
     * 获取选中图标.
     */
    public String getPressedIconUrl() {
        return externalPack.getIconUrlPressed();
    }

    //是否已经下载到本地
    public boolean isLocal() {
        // Delegates to the pack, so the result can change after construction once the pack is
        // stored locally.
        return externalPack.isLocalPack();
    }

    @Override
    public long getPackId() {
        return externalPack.getPackID();
    }

    @Override
    public int getType() {
        return externalPack.getPluginType().getTypeIntValue();
    }
}
