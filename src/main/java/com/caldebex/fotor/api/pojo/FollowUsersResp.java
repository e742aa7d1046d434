package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

/**
 * One page of a user's follows or fans.
 */
public class FollowUsersResp extends BaseModel {
    private List<FollowUser> data;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<FollowUser> getData() {
        return data;
    }
}
