package com.caldebex.fotor.post.entities.feed;

/**
 * Content of an official (PGC) item: an article with its cover image, or (types 201 and 202) an
 * inspiration or a topic with its photos.
 */
public class FeedPGCContentEntity extends FeedTopicContentEntity {
    /**
     * With articleUrl, what an article item adds to the description and photos it inherits.
     */
    private String imageUrl;
    private String articleUrl;

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
