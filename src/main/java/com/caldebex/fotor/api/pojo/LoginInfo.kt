/*
 * Holds one user's login record as a mutable data class: the access and third-party tokens,
 * profile fields, and subscription and VIP state, each of which can be reassigned after
 * construction.
 */
package com.caldebex.fotor.api.pojo

/**
 * Every parameter has a default, so LoginInfo() builds with no arguments; the Any? fields start as
 * a plain Any() object rather than null until they are assigned.
 */
data class LoginInfo(
    var accessToken: String = "",
    var accountInfo: AccountInfo = AccountInfo(),
    var email: String = "",
    var expiretime: String = "",
    var facebookToken: Any? = Any(),
    var fotorToken: String = "",
    var gender: String = "",
    var headerUrl: String = "",
    var id: String = "",
    var invitecode: Any? = Any(),
    var isActive: Int = 0,
    var isolduser: Int = 0,
    var nickName: String = "",
    var picasaToken: Any? = Any(),
    var platform: String = "",
    var productName: String = "",
    var receiveFotorEmail: String = "",
    var receiveFotorNews: String = "",
    var registerState: Any? = Any(),
    var roles: String = "",
    var subscriptConfig: Any? = Any(),
    var superFotor: Boolean = false,
    var isBindMobile: Boolean = false,
    var tumblrToken: Any? = Any(),
    var twitterToken: Any? = Any(),
    var userSubscript: UserSubscript = UserSubscript(),
    var vipStatus: Int = 0,
    var sid: String = "",
    var main: String = ""
)
