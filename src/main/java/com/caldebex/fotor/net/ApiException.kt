package com.caldebex.fotor.net

/**
 * A response of the backend whose code is not a success: the code and the server's message.
 */
class ApiException(val code: String?, val msg: String?) : Exception(msg)
