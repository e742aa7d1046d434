/*
 * Contract for a page that can clear itself or run a keyword search.
 */
package com.caldebex.fotor.search;

public interface SearchablePage {
    void reset();
    void search(String keyword);
}
