/*
 * Single-method contract for loaders that produce one feed result per load() call.
 */
package com.caldebex.fotor.post.loader.feed;

import com.caldebex.fotor.post.loader.FeedResult;

public interface FeedLoadable {

    FeedResult load();
}
