package com.caldebex.fotor.ad;

import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotorsdk.api.ApiCenter;

/**
 * The answer to the home banner request: the banners are kept for the home page, which picks one
 * of them to show (AdManager.getHomeBanner).
 */
class HomeBannerCallback implements ApiCenter.Callback2<HomeBannerResp> {

    @Override
    public void onSuccessed(HomeBannerResp data) {
        AdManager.getInstance().saveLocal(data);
    }

    @Override
    public void onFailure(String errorCode) {
    }
}
