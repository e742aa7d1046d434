/*
 * Plain holder for an identity id and token pair. The nested response model carries one pair in
 * its public data field and includes it in toString along with the base model's text.
 */
package com.caldebex.fotor.contest.upload;

import com.caldebex.fotorsdk.api.BaseModel;

public class AmazonToken {
    private String identityId;
    private String token;

    public String getIdentityId() {
        return identityId;
    }

    public String getToken() {
        return token;
    }


    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class AmazonTokenResponse extends BaseModel {
        public AmazonToken data;

        @Override
        public String toString() {
            return "AmazonTokenResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }
}
