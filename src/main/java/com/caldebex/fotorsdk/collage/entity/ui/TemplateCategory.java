/*
 * Describes one collage template category: its names, pack type, plugin handle, download and
 * new-resource flags, and the TemplateInfo2 entries it lists. It extends BaseResourceInfo and
 * answers getPackID from the plugin handle, so setRefPlugin must run before a pack ID is
 * requested. It is Parcelable, and a copy rebuilt from a Parcel keeps only a few fields, which
 * limits what can be asked of it.
 */
package com.caldebex.fotorsdk.collage.entity.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.util.List;

public class TemplateCategory extends BaseResourceInfo implements Parcelable {

    private String pkgName;
    private String packageKey;
    private CharSequence name;
    private TemplatePackType packType;
    private PluginRegistry.PluginHandle refPlugin;
    private boolean isDownloading = false;
    private int downloadProgress = 0;
    private boolean hasNewResouce = false;
    private List<TemplateInfo2> templateInfos;

    public TemplateCategory() {

    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isHasNewResouce() {
        return hasNewResouce;
    }

    public void setHasNewResouce(boolean hasNewResouce) {
        this.hasNewResouce = hasNewResouce;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public long getPackID() {
        // Delegates to the plugin handle, so this throws NullPointerException when refPlugin is
        // null, including on instances rebuilt from a Parcel.
        return getRefPlugin().getPackId();
    }

    public TemplatePackType getPackType() {
        return packType;
    }

    public void setPackType(TemplatePackType packType) {
        this.packType = packType;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public PluginRegistry.PluginHandle getRefPlugin() {
        return refPlugin;
    }

    public void setRefPlugin(PluginRegistry.PluginHandle refPlugin) {
        this.refPlugin = refPlugin;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public List<TemplateInfo2> getTemplateInfos() {
        return templateInfos;
    }

    public void setTemplateInfos(List<TemplateInfo2> templateInfos) {
        this.templateInfos = templateInfos;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents hold no file descriptors.
        return 0;
    }

    // Only the package name and the download state are parceled.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pkgName);
        // The boolean is written as one byte, 1 for true and 0 for false, and the write order of
        // string, byte, int must match the read order in the Parcel constructor.
        dest.writeByte(this.isDownloading ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadProgress);
    }

    /**
     * Fields not read here keep their Java defaults: name, packageKey, packType, refPlugin and
     * templateInfos are null and hasNewResouce is false.
     */
    protected TemplateCategory(Parcel in) {
        this.pkgName = in.readString();
        // Any nonzero byte reads as true, so the 1 written by writeToParcel restores true.
        this.isDownloading = in.readByte() != 0;
        this.downloadProgress = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild single instances and arrays of them
     * from a Parcel.
     */
    public static final Creator<TemplateCategory> CREATOR = new Creator<TemplateCategory>() {
        @Override
        public TemplateCategory createFromParcel(Parcel source) {
            return new TemplateCategory(source);
        }

        @Override
        public TemplateCategory[] newArray(int size) {
            return new TemplateCategory[size];
        }
    };

    public enum TemplatePackType {
        NORMAL,
        EXTERNAL,
        FAVORITE,
        STORE
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
