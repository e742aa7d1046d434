/*
 * Orders collage painters by ascending z-index, comparing with relational operators so no
 * subtraction can overflow.
 */
package com.caldebex.fotorsdk.collage.utils;

import com.caldebex.fotorsdk.collage.painter.ICollagePainter;

import java.util.Comparator;

public class CollagePainterZIndexComparator implements Comparator<ICollagePainter> {

    @Override
    public int compare(ICollagePainter lhs, ICollagePainter rhs) {
        int left = lhs.getZIndex();
        int right = rhs.getZIndex();
        return left < right ? -1 : (left > right ? 1 : 0);
    }
    
}
