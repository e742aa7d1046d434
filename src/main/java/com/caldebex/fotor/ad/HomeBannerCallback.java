package com.caldebex.fotor.ad;

import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotorsdk.api.ApiCenter;

class HomeBannerCallback implements ApiCenter.Callback2<HomeBannerResp> {
}
