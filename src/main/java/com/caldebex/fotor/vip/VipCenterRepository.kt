/*
 * Fetches coupons and VIP product configs from NetClient's API service and wraps each response
 * into BaseData with the inherited convertResponse, from a coroutine.
 */
package com.caldebex.fotor.vip

import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.VipBean
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotorsdk.entity.BaseData

class VipCenterRepository : BaseResponseConverter() {

    suspend fun getCouponsData(): BaseData<List<CouponsBean>> {
        return convertResponse(NetClient.apiService.getCoupons())
    }

    suspend fun getVipProductData(): BaseData<List<VipBean>> {
        return convertResponse(NetClient.apiService.getVipConfigs())
    }
}
