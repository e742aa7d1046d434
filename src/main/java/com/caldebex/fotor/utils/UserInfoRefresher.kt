/*
 * Fires an asynchronous user-info request whose result LoginInfoCallback stores into the session.
 */
package com.caldebex.fotor.utils

import com.caldebex.fotor.net.NetClient

object UserInfoRefresher {

    fun refreshLoginInfo() {
        NetClient.apiService
            .getUserInfo()
            .enqueue(LoginInfoCallback())
    }
}
