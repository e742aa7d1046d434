/*
 * Holds the recommended-users feed item as parsed data: a RecommendBean carrying a title, a type
 * and the list of users. RecommendUserDecorator reads it to build its display wrappers, and both
 * classes report the same fixed item id and show type.
 */
package com.caldebex.fotor.post.entities.recommend;

import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.UserListBean;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class RecommendUsersEntity extends IFeedBase {
    private static final int ITEM_ID = -3;
    private RecommendBean recommend;

    /**
     * Its title and type are copied into the decorator, and user_list becomes the decorator's
     * wrappers in the same order.
     */
    public static class RecommendBean implements INonProguard {
        private String title;
        private String type;

        private List<UserListBean> user_list;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    @Override
    public int getItemId() {
        return ITEM_ID;
    }

    @Override
    public int getShowType() {
        return 14;
    }
}
