/*
 * Feed item holding one PhotographerContentEntity and reporting show type 16; it keeps FeedBase's
 * toString.
 */
package com.caldebex.fotor.post.entities.feed;

public class FeedPhotographerEntity extends FeedBase {
    private PhotographerContentEntity content;

    public PhotographerContentEntity getContent() {
        return content;
    }

    public void setContent(PhotographerContentEntity content) {
        this.content = content;
    }

    @Override
    public int getShowType() {
        return 16;
    }
}
