/*
 * Home banner response holding a language and a public list of banner entries, each with an expiry
 * time, type, title, image URI and target URI.
 */
package com.caldebex.fotor.api.pojo;

import android.annotation.SuppressLint;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

/**
 * No CREATOR is declared, so the lint check for Parcelable creators is suppressed.
 */
@SuppressLint("ParcelCreator")
public class HomeBannerResp extends BaseModel {

    public String language;

    public static final int TYPE_WELCOME = 1;

    public static class HomeBannerObject {
        public long expireTime; // 到期时间
        public String id;
        public String desc;
        public int type;
        public String title;
        public int resouce;
        public String imgUri;
        public String targetUri;
        public int proShow;
    }

    public List<HomeBannerObject> data;
}
