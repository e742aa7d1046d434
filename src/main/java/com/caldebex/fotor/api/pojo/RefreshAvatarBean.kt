/*
 * Mutable user record whose every property has a default, so Kotlin can also create it with no
 * arguments.
 */
package com.caldebex.fotor.api.pojo

/**
 * The four Any? fields default to a plain Any() object, not null.
 */
data class RefreshAvatarBean(
    var account: Any? = Any(),
    var avatar: String = "",
    var country: Any? = Any(),
    var createBy: String = "",
    var createIP: Any? = Any(),
    var createTime: Long = 0,
    var email: Any? = Any(),
    var emailVerified: Boolean = false,
    var gender: Int = 0,
    var language: String = "",
    var mobile: String = "",
    var nickname: String = "",
    var salt: String = "",
    var status: Int = 0,
    var uid: String = "",
    var updateTime: Long = 0
)
