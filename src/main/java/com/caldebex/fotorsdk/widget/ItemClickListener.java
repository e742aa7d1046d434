/*
 * Callback that receives a selected item's result as a string.
 */
package com.caldebex.fotorsdk.widget;

public interface ItemClickListener {
    void onItemClick(String result);
}
