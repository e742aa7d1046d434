/*
 * Turns a server BaseResponse into a BaseData: the payload when ResponseCodes.isCode000 accepts
 * the code and data is non-null, otherwise a BaseData built from 2, the response code and its
 * message.
 */
package com.caldebex.fotor.vip

import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.entity.BaseData

/**
 * 接口返回响应和结果的转换类
 */
open class BaseResponseConverter {
    protected fun <T> convertResponse(response: BaseResponse<T>): BaseData<T> {
        return if (ResponseCodes.isCode000(response.code) && response.data != null) {
            BaseData(response.data!!)
        } else {
            BaseData(2, response.code, response.msg)
        }
    }
}
