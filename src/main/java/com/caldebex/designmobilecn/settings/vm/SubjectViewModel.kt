/*
 * Sends a new subject name to the server and, only on a successful response, stores it in the
 * active session's cached profile, posts an EventBus event and shows a success toast. The loading
 * and updateResult LiveData tell observers about progress and outcome, and toastLiveData carries
 * messages.
 */
package com.caldebex.designmobilecn.settings.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.App
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.event.EventHandler
import org.simple.eventbus.EventBus

class SubjectViewModel(application: Application) : BaseViewModel(application) {

    val app = application
    val updateResult = MutableLiveData<Boolean>()

    fun updateSubjectInfo(name:String){
        loading.value = true
        launch {
            val resp = NetClient.apiService.addUserMain(name)
            loading.value = false
            // updateResult is set before the success check, so observers also receive false when
            // the request fails.
            updateResult.value = resp.isSuccess
            if (!resp.isSuccess) {
                toastLiveData.value = resp.msg
                // Throwing here ends the coroutine body, so the local profile write, the event and
                // the success toast below run only when the response reports success.
                throw ApiException(resp.code, resp.msg)
            }
            // 修改本地保存用户的信息
            Session.getActiveSession()?.userInfo?.apply {
                profile?.main = name
                // Writes the edited userInfo back to the session so the stored copy also holds the
                // new name.
                Session.getActiveSession()?.setUserInfo(App.instance, this)
            }
            // 发送界面更新事件
            val eventHandler = EventHandler()
            EventBus.getDefault().post(eventHandler)
            toastLiveData.value = app.getString(R.string.update_subject_success)
        }
    }
}
