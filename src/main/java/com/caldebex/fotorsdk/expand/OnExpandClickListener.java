/*
 * Receives a tapped row's data and its adapter position.
 */
package com.caldebex.fotorsdk.expand;

public interface OnExpandClickListener {
    void onExpandItemClick(ExpandData data, int position);
}
