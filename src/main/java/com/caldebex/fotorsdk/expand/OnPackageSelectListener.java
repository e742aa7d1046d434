/*
 * Reports a package row's position and whether it is now open.
 */
package com.caldebex.fotorsdk.expand;

public interface OnPackageSelectListener {
    void onPackageSelected(ExpandData expandData, int position, boolean selected);
}
