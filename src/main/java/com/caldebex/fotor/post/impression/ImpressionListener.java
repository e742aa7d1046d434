package com.caldebex.fotor.post.impression;

/**
 * Receives impression events of list items.
 */

public interface ImpressionListener<T> {

    /**
     * Returning true makes the holder skip scheduling for this item.
     */
    boolean shouldRecordImpression(T item);

    void onImpressionRecorded(T item, int position);

}
