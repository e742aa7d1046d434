/*
 * Holds one user subscription record as a mutable data class whose fields carry payment,
 * cancellation and identity details.
 */
package com.caldebex.fotor.api.pojo

/**
 * Most fields are typed Any? and default to a new Any() instance, not null, so a default-built
 * object has no null fields. Data-class equality compares every field, and each Any() equals only
 * itself, so two default-built UserSubscript objects are never equal.
 */
data class UserSubscript ( var cancelPlatform: Any? = Any(),
                        var cancelTime: Any? = Any(),
                        var cardNumber: Any? = Any(),
                        var chargeId: Any? = Any(),
                        var country: Any? = Any(),
                        var createTime: Int = 0,
                        var email: Any? = Any(),
                        var expireWarning: String = "",
                        var id: Int = 0,
                        var language: Any? = Any(),
                        var lastPaymentTime: Any? = Any(),
                        var nextPaymentTime: Any? = Any(),
                        var paid: Int = 0,
                        var payMeta: Any? = Any(),
                        var paymentMethod: Any? = Any(),
                        var paymentTime: Any? = Any(),
                        var paymentTimes: Int = 0,
                        var paypalEmail: Any? = Any(),
                        var pingbackRefId: Any? = Any(),
                        var price: Int = 0,
                        var reason: Any? = Any(),
                        var recurringId: Any? = Any(),
                        var status: Int = 0,
                        var subscriptName: Any? = Any(),
                        var token: Any? = Any(),
                        var transactionId: Any? = Any(),
                        var userId: Any? = Any())
