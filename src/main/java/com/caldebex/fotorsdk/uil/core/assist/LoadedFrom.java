package com.caldebex.fotorsdk.uil.core.assist;

/**
 * Where a displayed bitmap came from.
 */
public enum LoadedFrom {
    /** Read from its source: the network, a file, a content provider, an asset or a resource. */
    NETWORK,
    /**
     * Decoded from the file the disk cache holds.
     */
    DISC_CACHE,
    MEMORY_CACHE
}
