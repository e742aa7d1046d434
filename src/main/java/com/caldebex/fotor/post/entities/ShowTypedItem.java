/*
 * Adds a show type to IDataItem so list items can be told apart by kind.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.utils.IDataItem;

public interface ShowTypedItem extends IDataItem {
    int getShowType();
}
