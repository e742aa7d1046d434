/*
 * Feed item holding one FeedTypeDescContentEntity and reporting show type 12; toString prints only
 * the content, not createdTime.
 */
package com.caldebex.fotor.post.entities.feed;

public class FeedInspireEntity extends FeedBase {
    private FeedTypeDescContentEntity content;


    public FeedTypeDescContentEntity getContent() {
        return content;
    }

    public void setContent(FeedTypeDescContentEntity content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FeedInspireEntity{" +
                "content=" + content +
                '}';
    }

    @Override
    public int getShowType() {
        return 12;
    }
}
