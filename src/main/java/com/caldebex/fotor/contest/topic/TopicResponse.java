/*
 * Response model whose data field holds one topic page's payload.
 */
package com.caldebex.fotor.contest.topic;

import com.caldebex.fotorsdk.api.BaseModel;

public class TopicResponse extends BaseModel {
    private TopicData data;

    public TopicData getData() {
        return data;
    }

}
