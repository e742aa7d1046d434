/*
 * Base holder for store list rows: keeps the height ratio given at construction for subclasses,
 * which fill their views from one bean in bindData.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;

public abstract class Store2ListViewHolder extends BaseViewHolder {
    protected double heightRatio;

    public Store2ListViewHolder(double heightRatio, View view) {
        super(view);
        this.heightRatio = heightRatio;
    }

    abstract void bindData(Store2ListBean item);
}
