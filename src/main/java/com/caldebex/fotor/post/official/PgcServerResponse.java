/*
 * Adds the content payload, as the public data field, to BaseModel.
 */
package com.caldebex.fotor.post.official;

import com.caldebex.fotorsdk.api.BaseModel;

public class PgcServerResponse extends BaseModel {
    public PgcResponseData data;
}
