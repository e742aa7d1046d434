/*
 * Declares an item that reports its integer type code.
 */
package com.caldebex.fotor.contest.upload;

public interface ContestItem {
    int getItemType();
}
