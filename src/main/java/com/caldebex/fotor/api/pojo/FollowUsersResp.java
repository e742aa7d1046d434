package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

/**
 * A page of fans or follows.
 */
public class FollowUsersResp extends BaseModel {
    private List<FollowUser> data;

    public List<FollowUser> getData() {
        return data;
    }
}
