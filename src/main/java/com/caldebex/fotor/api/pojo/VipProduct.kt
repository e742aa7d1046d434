/*
 * Holds one paid-membership product as shown in a purchase list: its name, prices, texts and roll
 * info, plus whether it is selected.
 */
package com.caldebex.fotor.api.pojo

import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult

data class VipProduct(val name: String,
                      val suggestPrice: String,
                      val showComment: String,
                      val defaultSelect: Boolean,
                      val promotionText: String,
                      val price: Float,
                      var tips: String?,
                      var isChecked: Boolean = false,
                      val featureText:List<Store2ProResult.RollInfo>) {

    /**
     * Recomputed on every read by passing price to toIntOrString, so it always reflects the
     * current price.
     */
    val formatPrice: String
        get() = price.toIntOrString()


}
