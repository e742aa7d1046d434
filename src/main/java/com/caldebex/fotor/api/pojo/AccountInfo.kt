/*
 * Mutable record of account balance, status and two timestamps, all defaulting to zero.
 */
package com.caldebex.fotor.api.pojo

data class AccountInfo(
    var balance: Int = 0,
    var createTime: Long = 0,
    var status: Int = 0,
    var updateTime: Long = 0
)
