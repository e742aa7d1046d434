/*
 * Gives the account API's error codes names. Several names return the same code: 203, 207, 210,
 * 219 and 220 each have two or three. A comparison against any of those names matches the same
 * answer.
 */
package com.caldebex.fotor.account.utils

/**
 * The error codes that the account API answers with (BaseResponse.code), by meaning.
 */
object AccountErrorCodes {
    fun verifyCodeError() = "203"
    fun smsCodeMismatch() = "203"
    fun smsCodeError() = "205"
    fun phoneFormatError() = "207"
    fun phoneFormatWrong() = "207"
    fun phoneFormatInvalid() = "207"
    /**
     * This returns 208, while the other phone format names return 207.
     */
    fun phoneFormatWrongAlt() = "208"
    fun phoneAlreadyBound() = "209"
    fun phoneNotRegistered() = "210"
    fun unregisteredPhone() = "210"
    fun passwordWrong() = "211"
    fun loginFailed() = "212"
    fun accountAlreadyBound() = "213"
    fun thirdPartyAccountLast() = "214"
    fun authFailed() = "215"
    fun userNotExist() = "216"
    fun requestTooFrequent() = "217"
    fun requestTooOften() = "218"
    fun dailyLimitReached() = "219"
    fun codeDailyLimit() = "219"
    fun hourlyRequestLimit() = "220"
    fun codeHourlyLimit() = "220"
    fun sendTooFrequent() = "221"
    fun accountAbnormal() = "222"
    fun bindFailed() = "223"
    fun networkError() = "224"
    /**
     * These two codes are outside the 2xx range that the other names use.
     */
    fun bindRequired() = "987"
    fun phoneRejected() = "988"
}
