/*
 * An empty BaseViewModel subclass that gives the coupon screen its own type.
 */
package com.caldebex.fotor.vip

import android.app.Application

class VipCouponViewModel(app: Application) : BaseViewModel(app)
