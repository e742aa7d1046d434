/*
 * Holds the redemption screen's state and accepts codes from RedemptionCodeAct through redeem.
 */
package com.caldebex.fotor.settings.redemption

import android.app.Application
import com.caldebex.fotor.vip.BaseViewModel

class RedemptionViewModel(app: Application) : BaseViewModel(app) {
    fun redeem(code: String) {
    }
}
