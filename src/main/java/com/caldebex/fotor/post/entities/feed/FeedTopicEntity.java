/*
 * Feed item holding one FeedTopicContentEntity and reporting show type 10, with its item id taken
 * from the id's hash through FeedBase.
 */
package com.caldebex.fotor.post.entities.feed;

public class FeedTopicEntity extends FeedBase {
    private FeedTopicContentEntity content;

    public FeedTopicContentEntity getContent() {
        return content;
    }

    public void setContent(FeedTopicContentEntity content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FeedTopicEntity{" +
                "content=" + content +
                '}';
    }

    @Override
    public int getShowType() {
        return 10;
    }
}
