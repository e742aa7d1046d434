/*
 * Feed item holding one FeedAuthorContentEntity and reporting show type 13, with its item id
 * derived through FeedBase.
 */
package com.caldebex.fotor.post.entities.feed;

public class FeedAuthorEntity extends FeedBase {
    private FeedAuthorContentEntity content;

    public FeedAuthorContentEntity getContent() {
        return content;
    }

    public void setContent(FeedAuthorContentEntity content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FeedAuthorEntity{" +
                "content=" + content +
                '}';
    }

    @Override
    public int getShowType() {
        return 13;
    }
}
