/*
 * Common contract for collage draw items: a z-order value and a slot-or-attachment kind.
 */
package com.caldebex.fotorsdk.collage.widget;

public interface ICollageViewItem {

    public enum CollageDrawItemType {
        SLOT,
        ATTACHMENT
    }

    int getZIndex();

    CollageDrawItemType getDrawItemType();
}
