/*
 * Base type for home-list entries: each subclass returns one of these constants so the list can
 * choose a view holder by type.
 */
package com.caldebex.fotor.main;

public abstract class MainItem {
    static final int TYPE_BANNER = 2;
    static final int TYPE_TEXT = 3;
    static final int TYPE_ENTRANCE = 4;
    static final int TYPE_TOOL = 5;
    static final int TYPE_ICON = 6;
    static final int TYPE_TITLE = 7;
    static final int TYPE_ART = 8;
    static final int TYPE_ADVERTISEMENT = 9;
    abstract int getItemType();
}
