/*
 * Adapts a RecommendUsersEntity into a feed item by copying the recommendation's title and type
 * and wrapping each listed user, with their photos, in a RecommendUserWrapper numbered in list
 * order. The item id and show type are fixed constants that match RecommendUsersEntity. Position
 * is set from outside and is read by the view holder on bind.
 */
package com.caldebex.fotor.post.entities.recommend;

import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.UserListBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserDecorator extends IFeedBase {
    private static final int ITEM_ID = -3;
    private int position;
    private String title;
    private String type;

    /**
     * Starts empty and is filled in user_list order by the constructor; setWrappers replaces the
     * whole list.
     */
    private List<RecommendUserWrapper> wrappers = new ArrayList<>();

    /**
     * Requires a non-null recommend bean and a non-null user_list; with three users the wrappers
     * get index 0, 1 and 2.
     */
    public RecommendUserDecorator(RecommendUsersEntity recommendUsers) {
        RecommendUsersEntity.RecommendBean data = recommendUsers.getRecommend();
        title = data.getTitle();
        type = data.getType();
        List<UserListBean> users = data.getUser_list();
        for (int i = 0; i < users.size(); i++) {
            UserListBean bean = users.get(i);
            RecommendUserWrapper wrapper = new RecommendUserWrapper(bean.getUser(), bean.getPhotos());
            wrapper.index = i;
            wrappers.add(wrapper);
        }
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    public List<RecommendUserWrapper> getWrappers() {
        return wrappers;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public void setWrappers(List<RecommendUserWrapper> wrappers) {
        this.wrappers = wrappers;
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
