/*
 * Callback contract for data changes, item selection and per-item actions.
 */
package com.caldebex.fotorsdk.expand;

public interface ExpandActionListener {
    void onDataChanged();

    void onItemSelected(ExpandData data);

    void onItemAction(ExpandData data, int position);
}
