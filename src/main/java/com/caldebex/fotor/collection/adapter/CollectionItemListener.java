/*
 * Callbacks from a collection cell: a tap on the photo, and a request to flip its selected state.
 */
package com.caldebex.fotor.collection.adapter;

public interface CollectionItemListener {

    void onItemClick(Object item);

    void onSelectChanged(Object item, boolean selected);
}
