/*
 * Pairs one recommended user with their photos for a single row; index is the user's position in
 * the recommendation list, set after construction by RecommendUserDecorator.
 */
package com.caldebex.fotor.post.entities.recommend;

import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.post.entities.feed.PhotoBean;

import java.util.List;

public class RecommendUserWrapper {
    public UserBean user;
    public List<PhotoBean> photos;
    public int index;

    public RecommendUserWrapper(UserBean user, List<PhotoBean> photos) {
        this.user = user;
        this.photos = photos;
    }
}
