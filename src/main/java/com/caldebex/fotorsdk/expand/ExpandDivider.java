/*
 * Row model for the colored divider that follows an open package's items. It has no children and
 * reports its type constant as its pack ID.
 */
package com.caldebex.fotorsdk.expand;

import androidx.annotation.Nullable;

import java.util.List;

public class ExpandDivider extends ExpandData {
    @Override
    public int getType() {
        return ExpandData.TYPE_DIVIDE;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return null;
    }

    @Override
    public long getPackID() {
        return ExpandData.TYPE_DIVIDE;
    }
}
