/*
 * Checks the server for an app upgrade and publishes the outcome to the About screen through
 * LiveData: a lasting update state, a one-shot event wrapping a new version, and a message event.
 * A check starts on construction without touching the loading flag; later manual checks set
 * loading, and the result or handleError clears it. Failures reach the inherited exception stream
 * only while loading is true.
 */
package com.caldebex.fotor.settings.vm

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel

class SettingAboutViewModel @MainThread constructor(application: Application) :
    BaseViewModel(application) {

    private val messageEventData = MutableLiveData<Event<String>>()
    private val updateEventData = MutableLiveData<Event<UpdateState>>()
    private val updateStateData = MutableLiveData<UpdateState>()

    val messageEvent: LiveData<Event<String>> get() = messageEventData
    val updateEvent: LiveData<Event<UpdateState>> get() = updateEventData
    val updateState: LiveData<UpdateState> get() = updateStateData

    /**
     * True while a request is in flight; the finally block resets it whatever the outcome.
     */
    private var checking = false

    init {
        checkForUpdate(true)
    }

    @MainThread
    private fun handleError(ex: Exception) {
        // Errors from the initial check, which never sets loading, are dropped here without
        // logging.
        if (loading.value == true) {
            LogUtils.e(ex)
            exception.postValue(ex)
            loading.value = false
        }
    }

    @MainThread
    fun checkForUpdate(init: Boolean = false) {
        // The initial check bypasses the loading state and the in-progress guard
        if (!init) {
            if (loading.value == true) {
                return
            }
            // loading is set before the checking test, so a manual tap during the initial request
            // leaves loading true until that request finishes and clears it.
            loading.value = true
            if (checking) {
                return
            }
        }
        checking = true
        launch {
            try {
                val jsonObject = NetClient.apiService.getUpgradeInfo()
                if (jsonObject.isSuccess) {
                    jsonObject.data!!.run {
                        if (upgrade) {
                            // showDialog is !init: the startup check records a new version
                            // silently, a manual check asks for a dialog; force is false in every
                            // case here.
                            val state = UpdateState.NewVersion(
                                title!!,
                                description!!,
                                versionName!!,
                                apkUrl!!,
                                false,
                                !init
                            )
                            updateStateData.value = state
                            // The Event wrapper lets an observer act on this version once, even
                            // when the last value is delivered again.
                            updateEventData.value = Event(state)
                        } else {
                            updateStateData.value = UpdateState.NewestVersion(!init)
                        }
                        loading.value = false
                    }
                } else {
                    handleError(ApiException(jsonObject.code, jsonObject.msg))
                }
            } catch (e: Exception) {
                LogUtils.e("http: try catch error $e")
                handleError(e)
            } finally {
                checking = false
            }
        }
    }

    sealed class UpdateState {
        data class NewVersion(
            val title: String,
            val description: String,
            val versionName: String,
            val apkUrl: String,
            val force: Boolean,
            val showDialog: Boolean
        ) : UpdateState()

        data class NewestVersion(val showDialog: Boolean) : UpdateState()
    }
}
