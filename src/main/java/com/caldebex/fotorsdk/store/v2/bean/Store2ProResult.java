/*
 * Groups a list of Store2Product entries with one BannerInfo and a list of RollInfo entries, each
 * a plain holder of image urls and texts. BannerInfo is filled through its constructor, while
 * RollInfo fields are assigned directly.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class Store2ProResult implements INonProguard {

    public List<Store2Product> products;
    public BannerInfo bannerInfo;
    public List<RollInfo> rollInfos;

    public static class BannerInfo implements INonProguard {
        public String photoUrl;
        public String title;
        public String desc;

        public BannerInfo(String photoUrl, String title, String desc) {
            this.photoUrl = photoUrl;
            this.title = title;
            this.desc = desc;
        }
    }

    public static class RollInfo implements INonProguard {
        public String photoUrl;
        public String iconUrl;
        public String title;
    }

}
