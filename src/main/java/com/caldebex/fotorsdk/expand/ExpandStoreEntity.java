/*
 * Row model for the store entry. It carries a new-resource flag, has no children and reports its
 * type constant as pack ID.
 */
package com.caldebex.fotorsdk.expand;

import androidx.annotation.Nullable;

import java.util.List;

public class ExpandStoreEntity extends ExpandData {
    public boolean hasNewResouce;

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
        return ExpandData.TYPE_STORE;
    }
}
