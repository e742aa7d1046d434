/*
 * Describes a sticker pack: its key, display name, cover, kind, download progress and the stickers
 * it contains. The cover path is resolved to a download URL through StoreUrls. The pack id is read
 * from the attached plugin handle, which must be set before getPackID is called.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.store.api.StoreUrls;

import java.util.List;

public class StickerCategoryInfo extends BaseResourceInfo {
    public enum StickerPackType {
        NORMAL,
        EXTERNAL,
        STORE,
        FAVORITE,
    }

    public String packageKey;
    public CharSequence packName;
    public String packCover;
    public StickerPackType type;
    public boolean isDownloading = false;
    public List<StickersInfo> stickersInfos;
    public int downloadProgress = 0;
    public PluginRegistry.PluginHandle pluginRef;
    public boolean showDot;
    public String background_color;

    public String getPackCover() {
        return StoreUrls.buildDownloadUrl(packCover);
    }

    @Override
    public long getPackID() {
        return pluginRef.getPackId();
    }
}
