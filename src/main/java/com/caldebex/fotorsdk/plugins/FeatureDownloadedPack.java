/*
 * Describes a pack fetched to the device and adds the folder where its files live. Both the folder
 * and the id can be changed after construction, and copy carries the folder path along.
 */
package com.caldebex.fotorsdk.plugins;

/**
 * FeatureDownloadedPack.需要主动下载到功能包.
 */
public class FeatureDownloadedPack extends FeatureInternalPack {

    private String mPackFolderPath;

    public FeatureDownloadedPack(long packId, String packName, int version, PluginType pluginType, String packFolderPath) {
        super(packId, packName, version, pluginType);
        mPackFolderPath = packFolderPath;
    }

    public String getPackFolderPath() {
        return mPackFolderPath;
    }

    public void setPackFolderPath(String packFolderPath) {
        this.mPackFolderPath = packFolderPath;
    }

    /**
     * Changes the id in place; copies made earlier keep the old id.
     */
    public void setPackID(long packID) {
        this.tid = packID;
    }

    @Override
    public FeatureDownloadedPack copy() {
        return new FeatureDownloadedPack(this.tid, this.packName, this.version, this.pluginType, this.mPackFolderPath);
    }

    @Override
    public int getLocalType() {
        return 3;
    }
}
