/*
 * Response model for recommended users, where data carries the user list plus the sessionId and
 * pageFlag strings returned with it, and RecommendUser is marked INonProguard.
 */
package com.caldebex.fotor.post.entities.recommend;

import com.caldebex.fotor.post.entities.UserListBean;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class RecommendUsersResp extends BaseModel {

    public static class RecommendUser implements INonProguard {

        public List<UserListBean> list;
        public String sessionId;
        public String pageFlag;

    }

    public RecommendUser data;
}
