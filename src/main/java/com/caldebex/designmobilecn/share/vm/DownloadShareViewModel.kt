/*
 * Sends a download-share request for a project through NetClient's API service, raising the
 * loading flag before the request and lowering it after, then publishes the result in
 * shareSuccess.
 */
package com.caldebex.designmobilecn.share.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel

class DownloadShareViewModel(app: Application) : BaseViewModel(app) {
    private val application = app
    val shareSuccess = MutableLiveData<Boolean>()

    fun downloadShare(projectId: String) {
        loading.value = true

        launch {
            val baseResponse = NetClient.apiService.downloadShare(projectId)
            loading.value = false

            if (baseResponse.isSuccess) {
                shareSuccess.value = true
            } else {
                shareSuccess.value = false
                // Because shareSuccess is set before this throw, observers see false however
                // launch handles the exception.
                throw ApiException(baseResponse.code, baseResponse.msg)
            }
        }
    }
}
