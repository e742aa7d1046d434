/*
 * Describes a pack with a trial period; it carries the path of its trial feature file and is never
 * free.
 */
package com.caldebex.fotorsdk.plugins;

/**
 * 定义有试用期的功能包 类型.
 */
public class TrailFeaturePack extends FeaturePack {

    private String mTrailFeatureFilePath;

    public TrailFeaturePack(long packId, String packName, int version, int pluginType, String trailFeatureFilePath) {
        // Takes the type as a raw code and converts it here, so an unknown code passes null to the
        // parent as the plugin type.
        super(packId, packName, version, PluginType.getTypeFromIntValue(pluginType));
        mTrailFeatureFilePath = trailFeatureFilePath;
    }

    /**
     * 获取试用功能文件路径。
     */
    public String getTrailFeatureFilePath() {
        return mTrailFeatureFilePath;
    }

    @Override
    public boolean isFree() {
        return false;
    }
}
