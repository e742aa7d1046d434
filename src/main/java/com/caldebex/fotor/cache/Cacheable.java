/*
 * Contract for objects that can turn themselves into a string for caching.
 */
package com.caldebex.fotor.cache;

public interface Cacheable {
    
    public String dumpCache();
}
