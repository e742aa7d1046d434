package com.caldebex.fotor.post.official;

import com.caldebex.fotor.post.entities.feed.FeedPGCEntity;

/**
 * One item of an official page: the official feed item.
 */
public class PgcDataEntity extends FeedPGCEntity {
}
