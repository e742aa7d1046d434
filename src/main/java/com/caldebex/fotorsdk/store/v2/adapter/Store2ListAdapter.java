/*
 * Adapts a list of store beans for BaseQuickAdapter and picks one holder type for the whole
 * adapter. When more than one column is requested, each row gets a compact holder that also knows
 * the column count; otherwise it gets a card holder. Both paths bind through the holder's
 * bindData.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;

import java.util.List;

public class Store2ListAdapter extends BaseQuickAdapter<Store2ListBean, Store2ListViewHolder> {
    private int columnCount;
    private boolean isLinear;
    private double itemRatio;

    public Store2ListAdapter(@Nullable List<Store2ListBean> data, int columnCount, float itemRatio) {
        super(data);
        this.columnCount = columnCount;
        this.isLinear = columnCount > 1;
        // Holders receive the reciprocal of the ratio passed in, e.g. 0.5 becomes 2.0, and a zero
        // argument gives infinity.
        this.itemRatio = 1.0 / itemRatio;
    }

    @Override
    protected void convert(Store2ListViewHolder helper, Store2ListBean item) {
        helper.bindData(item);
    }

    @Override
    protected Store2ListViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (isLinear) {
            View view = mLayoutInflater.inflate(R.layout.item_store2_list_linear, parent, false);
            return new Store2ListCompactViewHolder(itemRatio, view, columnCount);
        }
        View view = mLayoutInflater.inflate(R.layout.item_store2_list_linear, parent, false);
        return new Store2ListCardViewHolder(itemRatio, view);
    }
}
