package com.caldebex.fotor.post;

/**
 * The cached feeds; its ordinal travels in FeedUpdateReceiver's broadcasts.
 */
public enum FeedType {
    /**
     * The user's own timeline (post_cache).
     */
    FEED_TYPE_BASIC,
    /**
     * The timeline of the users one follows (feed_follow_cache).
     */
    FEED_TYPE_FOLLOW;

    /**
     * A new repository of this feed's cache and server page.
     */
    public BaseFeedRepository newInstance() {
        // Any type but FEED_TYPE_FOLLOW gets the personal repository, including constants added
        // later.
        return this == FEED_TYPE_FOLLOW ? new FollowFeedRepository() : new PersonalFeedRepository();
    }
}
