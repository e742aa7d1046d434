/*
 * Feed item holding one FeedPGCContentEntity and reporting show type 11.
 */
package com.caldebex.fotor.post.entities.feed;

public class FeedPGCEntity extends FeedBase {
    private FeedPGCContentEntity content;

    public FeedPGCContentEntity getContent() {
        return content;
    }

    public void setContent(FeedPGCContentEntity postFeedArticleContentEntity) {
        this.content = postFeedArticleContentEntity;
    }

    @Override
    public String toString() {
        // The printed label postFeedArticleContentEntity differs from the field name content.
        return "FeedPGCEntity{" +
                "postFeedArticleContentEntity=" + content +
                '}';
    }

    @Override
    public int getShowType() {
        return 11;
    }
}
