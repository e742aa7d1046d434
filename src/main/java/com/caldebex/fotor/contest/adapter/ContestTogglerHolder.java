/*
 * Holder subclass whose protected no-argument constructor passes null to ViewHolder.
 */
package com.caldebex.fotor.contest.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class ContestTogglerHolder extends RecyclerView.ViewHolder {
    protected ContestTogglerHolder() {
        super(null);
    }
}
