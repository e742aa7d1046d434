/*
 * Describes an effect pack shown in the effect bar as an expandable TYPE_PACKAGE entry whose
 * children are its EffectInfo list. The cover path is turned into a download URL through
 * StoreUrls, and the pack id comes from the attached plugin handle. Download state is kept in
 * mutable public fields. Only tid, isShow and packCover pass through a Parcel, so the other fields
 * keep their defaults on the receiving side.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.store.api.StoreUrls;

import java.util.List;

/**
 * 特效包。
 */
public class EffectPackInfo extends ExpandData implements Parcelable {
    public String packCover;
    public boolean isShow = false;
    public EffectPackType type;
    public CharSequence packName;
    public String packageKey;
    public List<EffectInfo> fxEffectInfos;
    public boolean isDownloading = false;
    public boolean isNewPack = false;
    public int downloadProgress = 0;
    public long tid;
    public PluginRegistry.PluginHandle pluginRef;

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public String getPackCover() {
        return StoreUrls.buildDownloadUrl(packCover);
    }

    @Override
    public long getPackID() {
        // pluginRef must be set first, because a null handle makes this call throw
        // NullPointerException.
        return pluginRef.getPackId();
    }

    @Override
    public int getType() {
        return ExpandData.TYPE_PACKAGE;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return fxEffectInfos;
    }

    public boolean containEffectItem(EffectInfo info) {
        if (fxEffectInfos != null && info != null) {
            for (EffectInfo item : fxEffectInfos) {
                // Matches on getId() only, so a different EffectInfo instance with the same id
                // counts as contained. A null list or a null info gives false.
                if (item.getId() == info.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor (long, then byte, then string), or the
        // fields are read back into the wrong places.
        dest.writeLong(this.tid);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.packCover);
    }

    public EffectPackInfo() {
    }

    private EffectPackInfo(Parcel in) {
        this.tid = in.readLong();
        // isShow travels as one byte, 1 for true and 0 for false.
        this.isShow = in.readByte() == 1;
        this.packCover = in.readString();
    }

    public static final Creator<EffectPackInfo> CREATOR = new Creator<EffectPackInfo>() {
        @Override
        public EffectPackInfo createFromParcel(Parcel source) {
            return new EffectPackInfo(source);
        }

        @Override
        public EffectPackInfo[] newArray(int size) {
            return new EffectPackInfo[size];
        }
    };
}
