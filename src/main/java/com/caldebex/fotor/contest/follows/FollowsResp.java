package com.caldebex.fotor.contest.follows;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.ArrayList;

/**
 * The uids that a user follows, as the follows list endpoint answers them.
 */
public class FollowsResp extends BaseModel {
    /**
     * Each entry is one followed uid; may be null.
     */
    public ArrayList<String> data;
}
