package com.caldebex.fotorsdk.filter;

/**
 * Assets size level
 */
public enum AssetsLevel {
    /**
     * Ordered from the largest size to the smallest.
     */
    ORIGINAL, MEDIUM, SMALL
}
