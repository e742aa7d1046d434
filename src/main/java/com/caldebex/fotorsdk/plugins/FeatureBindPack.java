/*
 * Describes a pack shipped inside the SDK's assets. It adds no state to its parent, is always
 * free, and copy builds a new instance from the same id, name, version and type.
 */
package com.caldebex.fotorsdk.plugins;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

/**
 * 内置到SDK中的packs, 通过读取assets中的目录来定义内置包.
 * 将文件夹路径作为包名;
 */
public class FeatureBindPack extends FeatureInternalPack {

    private static final String TAG = "FeatureBindPack";
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(FeatureBindPack.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    public FeatureBindPack(long packId, String packName, int version, PluginType pluginType) {
        super(packId, packName, version, pluginType);
    }

    @Override
    public FeatureBindPack copy() {
        return new FeatureBindPack(this.tid, this.packName, this.version, this.pluginType);
    }

    @Override
    public boolean isFree() {
        // Built-in packs need no purchase, so this returns true unconditionally.
        return true;
    }
}
