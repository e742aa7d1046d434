/*
 * Represents the trailing "more" entry of an effect bar as a TYPE_MORE ExpandData that has only a
 * display name, no child items and a fixed pack id.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;

import java.util.List;

/**
 * 特效栏更多数据。
 *
 */
public class EffectMoreInfo extends ExpandData {

    public String moreName;

    @Override
    public int getType() {
        return ExpandData.TYPE_MORE;
    }

    @Override
    @Nullable
    public List<? extends ExpandData> getItemList() {
        return null;
    }


    @Override
    public long getPackID() {
        return 74530698;
    }

}
