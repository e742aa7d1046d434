/*
 * Reads and writes an expanded flag keyed by a string tag.
 */
package com.caldebex.fotor.contest.photo;

public interface ExpandStateStore {

    boolean isExpanded(String pinTag);

    void setExpanded(String pinTag, boolean expand);
}
