/*
 * Holds the data part of a feed response: banner info, hot tags, the page flag and the item list.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotor.post.entities.banner.BannerInfoEntity;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.google.gson.JsonElement;

import java.util.List;

public class FeedResponseData implements INonProguard {
    private BannerInfoEntity bannerInfos;
    private List<FeedHotTagInfo> hotTags;
    /**
     * The items stay an unparsed JsonElement, so callers decide how to turn them into typed feed
     * entries.
     */
    private JsonElement list;
    /**
     * Pairs with the pageFlag stored in BaseFeedColumns for caching.
     */
    private String pageFlag;

    public BannerInfoEntity getBannerInfos() {
        return bannerInfos;
    }

    public List<FeedHotTagInfo> getHotTags() {
        return hotTags;
    }

    public JsonElement getList() {
        return list;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public void setBannerInfos(BannerInfoEntity bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public void setHotTags(List<FeedHotTagInfo> hotTags) {
        this.hotTags = hotTags;
    }

    public void setList(JsonElement list) {
        this.list = list;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

}
