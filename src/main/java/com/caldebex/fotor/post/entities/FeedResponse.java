/*
 * Response model whose payload is a single FeedResponseData.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.api.BaseModel;

public class FeedResponse extends BaseModel {
    private FeedResponseData data;

    public FeedResponseData getData() {
        return data;
    }

    public void setData(FeedResponseData data) {
        this.data = data;
    }
}
