/*
 * Logs coroutine exceptions and posts them to the owning view model's exception LiveData. Being
 * keyed on CoroutineExceptionHandler, it can be added to a coroutine context.
 */
package com.caldebex.fotor.vip

import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(private val viewModel: BaseViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.e("CoroutineExceptionHandler")
        exception.printStackTrace()
        // postValue is used because the handler may run on any thread.
        viewModel.exception.postValue(exception)
    }
}
