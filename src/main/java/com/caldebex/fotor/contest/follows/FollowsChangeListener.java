/*
 * Callback with no arguments, fired whenever the set of followed users changes.
 */
package com.caldebex.fotor.contest.follows;

public interface FollowsChangeListener {

    void onFollowsChanged();

}
