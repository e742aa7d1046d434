package com.caldebex.fotor.post.impression;

/**
 * Provides the range of currently visible adapter positions.
 */

public interface VisibleRangeProvider {

    /**
     * First visible adapter position, compared inclusively by impression holders.
     */
    int getFirstVisiblePosition();

    int getLastVisiblePosition();

}
