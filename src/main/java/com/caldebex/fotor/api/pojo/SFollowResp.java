/*
 * Response model holding a user id and an option string, with plain getters and setters and no
 * derived values.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

public class SFollowResp extends BaseModel {

    private String uid;
    private String option;

    public String getOption() {
        return option;
    }

    public String getUid() {
        return uid;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
