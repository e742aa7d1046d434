/*
 * Receives a page's description bottom edge, in pixels in its parent's coordinates.
 */
package com.caldebex.fotor.guide;

public interface TextBottomListener {
    void onTextBottomMeasured(float bottom);
}
