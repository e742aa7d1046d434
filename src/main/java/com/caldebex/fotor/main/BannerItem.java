/*
 * List entry carrying one home banner; WelcomeViewHolder reads its banner field and treats null as
 * the welcome-title case.
 */
package com.caldebex.fotor.main;

import com.caldebex.fotor.api.pojo.HomeBannerResp;

public class BannerItem extends MainItem {
    public HomeBannerResp.HomeBannerObject banner;

    public BannerItem(HomeBannerResp.HomeBannerObject banner) {
        this.banner = banner;
    }

    @Override
    int getItemType() {
        return TYPE_BANNER;
    }
}
