/*
 * Holds a user's social counts (follows, fans, photos, favorites, forwards and times favorited),
 * each with a plain getter and setter.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.utils.INonProguard;

public class UserStatistics implements INonProguard {
    
    private int follows;
    private int fans;
    /**
     * photoCount and forwardCount start explicitly at 0, the same value int fields get by default,
     * so all counts read as zero until set.
     */
    private int photoCount = 0;
    private int favoritecount;
    private int forwardCount = 0;
    private int befavoritedcount;

    public int getBefavoritedcount() {
        return befavoritedcount;
    }

    public int getFans() {
        return fans;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public int getFollows() {
        return follows;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setBefavoritedcount(int befavoritedcount) {
        this.befavoritedcount = befavoritedcount;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
