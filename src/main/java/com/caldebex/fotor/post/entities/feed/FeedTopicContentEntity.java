package com.caldebex.fotor.post.entities.feed;

/**
 * Content of a topic feed item: the typed description with its photos, and the topic it opens.
 */
public class FeedTopicContentEntity extends FeedTypeDescContentEntity {
    /**
     * The only field this class adds; official items inherit it as well.
     */
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
