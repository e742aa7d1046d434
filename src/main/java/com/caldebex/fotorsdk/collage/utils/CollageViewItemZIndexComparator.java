/*
 * Sorts collage view items by ascending z-index. Equal values return 0, and comparing with
 * operators avoids subtraction overflow.
 */
package com.caldebex.fotorsdk.collage.utils;

import com.caldebex.fotorsdk.collage.widget.ICollageViewItem;

import java.util.Comparator;

public class CollageViewItemZIndexComparator implements Comparator<ICollageViewItem> {

    @Override
    public int compare(ICollageViewItem lhs, ICollageViewItem rhs) {
        int left = lhs.getZIndex();
        int right = rhs.getZIndex();
        return left < right ? -1 : (left > right ? 1 : 0);
    }
    
}
