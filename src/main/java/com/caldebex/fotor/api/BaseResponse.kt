/*
 * Wraps a server reply with a code, optional message and typed data; success means code is exactly
 * "000".
 */
package com.caldebex.fotor.api

import com.caldebex.fotorsdk.utils.INonProguard

class BaseResponse<T> : INonProguard {

    /**
     * 产生错误时，code字段必定不是“000”
     */
    var code: String = ""
    var msg: String? = ""

    var data: T? = null

    val isSuccess: Boolean
        get() = code == "000"
}
