/*
 * Store node that has no children. Its pack id is a fixed constant rather than a value taken from
 * a plugin handle.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;

import java.util.List;

public class BorderStore extends ExpandData {

    @Override
    public int getType() {
        return ExpandData.TYPE_STORE;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return null;
    }

    @Override
    public long getPackID() {
        return 1655040993;
    }
}
