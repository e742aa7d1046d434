/*
 * Lets LocalPackageDeleteAct drive selection, counts and removal on either list adapter through
 * one field.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import java.util.List;

interface SelectableAdapter {

    void selectAll();

    void deselectAll();

    List<Long> getSelectedIds();

    int getDataCount();

    int getItemCountWithoutEmptyView();

    void removePackage(long packID);
}
