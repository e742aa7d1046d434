/*
 * Gives view models LiveData channels for errors, loading state and toasts, plus a launch helper
 * that runs blocks in viewModelScope. Exceptions caught inside launch are posted to exception and
 * clear loading. Anything that escapes reaches CoroutineErrorHandler, which also posts to
 * exception. Called inside a launch block, handleResponse turns an unsuccessful BaseResponse into
 * an ApiException that takes this same path.
 */
package com.caldebex.fotor.vip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotorsdk.paid.ToastUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    val exception = MutableLiveData<Throwable>()
    val loading = MutableLiveData<Boolean>()
    val toastLiveData = MutableLiveData<String>()

    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(this)

    fun errorToast() {
        ToastUtils.showMessage("网络异常，请检查网络后重试。")
    }

    /**
     * Loading is cleared before the success check, so it is false on failure too. The value setter
     * requires the main thread.
     */
    fun handleResponse(data: BaseResponse<*>, action: () -> Unit) {
        loading.value = false
        if (!data.isSuccess) {
            throw ApiException(data.code, data.msg)
        }
        action()
    }

    fun launch(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        needDelay: Boolean = true,
        showError: Boolean = true,
        block: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch(dispatcher + exceptionHandler) {
            try {
                // With the default needDelay, every block starts 500 ms late.
                if (needDelay) {
                    delay(500L)
                }
                block()
            } catch (e: Exception) {
                LogUtils.e("http: try catch error $e")
                e.printStackTrace()
                if (showError) {
                    // postValue is used because the block may run on a non-main dispatcher.
                    exception.postValue(e)
                }
                loading.postValue(false)
            }
        }
    }

}
