/*
 * Holds one page of typed data and a lastPage flag that callers can only read.
 */
package com.caldebex.fotor.api.pojo

class BasePageResponse<T> {

    var data: T? = null

    var lastPage: Boolean = false
        private set
}
