/*
 * Supplies the RatioState that collage template pages read their current ratio from.
 */
package com.caldebex.fotorsdk.collage.template;

import com.caldebex.fotorsdk.collage.widget.RatioState;

public interface RatioProvider {
    RatioState getRatio();
}
