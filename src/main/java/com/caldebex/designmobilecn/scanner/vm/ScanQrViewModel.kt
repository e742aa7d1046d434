/*
 * Fetches share data for a scanned project id and checks whether that project belongs to the
 * current user, publishing each outcome through its own LiveData. Both methods set loading to true
 * before the request and false once it returns, then run the call inside launch. A failed response
 * becomes an ApiException thrown inside that launched block.
 */
package com.caldebex.designmobilecn.scanner.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.caldebex.fotor.api.pojo.ShareProjectBean
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel

class ScanQrViewModel(private val application: Application) : BaseViewModel(application) {

    /**
     * Receives true only when the request succeeds and data.status is true; a null body, a false
     * status or code "747" all post false.
     */
    val verifyResult = MutableLiveData<Boolean>()
    val shareData = MutableLiveData<ShareProjectBean>()

    fun getShareData(projectId: String) {
        loading.value = true
        launch {
            val response = NetClient.apiService.getShare(projectId)
            loading.value = false
            // Only a successful response updates shareData; the loading flag is already reset
            // before this check in both branches.
            if (response.isSuccess) {
                shareData.value = response.data
            } else {
                throw ApiException(response.code, response.msg)
            }
        }
    }


    /**
     * 判断这个二维码唯一标识是否属于我
     */
    fun verifyMyProject(projectId: String) {
        loading.value = true
        launch {
            val response = NetClient.apiService.judgeProjectUser(projectId)
            loading.value = false
            if (response.isSuccess) {
                val data = response.data
                if (data != null) {
                    if (data.status) {
                        verifyResult.value = data.status
                    } else {
                        verifyResult.value = false
                    }
                } else {
                    verifyResult.value = false
                }
            } else {
                // Code "747" is reported to observers as false instead of being thrown like other
                // failures.
                if (response.code == "747") {
                    verifyResult.value = false
                } else {
                    throw ApiException(response.code, response.msg)
                }
            }
        }
    }
}
