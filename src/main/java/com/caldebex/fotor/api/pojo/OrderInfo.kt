/*
 * Holds one immutable order: its id, payment time, subscription name and refund status.
 */
package com.caldebex.fotor.api.pojo

data class OrderInfo(
        val orderId: String,
        val paymentTime: String,
        val subscriptName: String,
        val refundStatus: Int
)
