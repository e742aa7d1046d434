/*
 * Pairs a user with that user's photos. Equality and the hash are both based on these two fields.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class UserListBean implements INonProguard {
    private UserBean user;
    private List<PhotoBean> photos;

    public UserListBean() {
    }

    /**
     * Nulls are handled on both sides. UserBean defines no equals, so users match only when they
     * are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UserListBean)) return false;

        UserListBean that = (UserListBean) obj;

        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
            return false;
        }

        return getPhotos() != null ? getPhotos().equals(that.getPhotos()) : that.getPhotos() == null;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Uses the same fields as equals, giving 31 * user hash + photos hash, with 0 for a null
     * field.
     */
    @Override
    public int hashCode() {
        int result = getUser() != null ? getUser().hashCode() : 0;
        result = 31 * result + (getPhotos() != null ? getPhotos().hashCode() : 0);
        return result;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
