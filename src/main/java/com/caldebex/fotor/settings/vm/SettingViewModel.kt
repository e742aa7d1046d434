/*
 * Backs the settings and account screens: most methods start a coroutine through the inherited
 * launch and call a NetClient API endpoint. They report the outcome by setting one of the
 * MutableLiveData fields, showing a toast, or showing an error toast and then throwing
 * ApiException. Methods that change the profile write the new value back into the active Session
 * and post an EventHandler on the default EventBus. Bind calls refresh the bind list through
 * loadBinds, and getSettingItems builds the settings list from the session and subscription state.
 * Most requests first raise the inherited loading flag, while loadBinds uses loadingLiveData
 * instead.
 */
package com.caldebex.fotor.settings.vm

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.App
import com.caldebex.fotor.account.model.CommonSetting
import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.account.model.SettingDivderItem
import com.caldebex.fotor.account.profession.ProfessionRepository
import com.caldebex.fotor.account.utils.AccountErrorCodes
import com.caldebex.fotor.account.utils.CacheUtils
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.api.pojo.BasePageResponse
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.OrderInfo
import com.caldebex.fotor.api.pojo.UserBindBean
import com.caldebex.fotor.net.ApiException
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.account.SessionChangeReceiver
import com.caldebex.fotorsdk.account.pojo.UserInfo
import com.caldebex.fotorsdk.api.ResponseCodes
import com.caldebex.fotorsdk.event.EventHandler
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import org.simple.eventbus.EventBus

class SettingViewModel(val app: Application) : BaseViewModel(app) {

    companion object {

        /**
         * loadOrders sends this as the page size with every page request, so each page asks for at
         * most 12 orders.
         */
        private const val MY_ORDERS_PAGE_SIZE = 12
    }

    val nicknameLiveData = MutableLiveData<Any>()
    val couponsLiveData = MutableLiveData<List<CouponsBean>>()
    /**
     * The Boolean is the refresh flag the caller passed to loadOrders, paired with that request's
     * page data.
     */
    val ordersLiveData = MutableLiveData<Pair<Boolean, BasePageResponse<List<OrderInfo>>?>>()
    val responseLiveData = MutableLiveData<BaseResponse<*>>()
    val bindsLiveData = MutableLiveData<List<UserBindBean>>()
    /**
     * The first component is set by unBindWeibo ("" on success) and the second by unBindWechat, so
     * an observer can tell which account was unbound.
     */
    val bindResultLiveData = MutableLiveData<Pair<String?, String?>>()
    val industryLiveData = MutableLiveData<IndustryBean>()
    val subjectLiveData = MutableLiveData<String?>()
    val avatarLiveData = MutableLiveData<String>()
    val nvcLiveData = MutableLiveData<String>()
    /**
     * Starts false, and changePhoneSendCode sets it true on success and on every failure except
     * codes "400", "600" and "700".
     */
    val nvcSuccessLiveData = MutableLiveData<Boolean>(false)

    /**
     * Separate from the inherited loading flag; only loadBinds toggles it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    fun unBindWeibo(){
        loading.value = true
        launch {
            val response = NetClient.apiService.unbindWeibo()
            loading.value = false
            if(response.isSuccess){
                bindResultLiveData.value = Pair("", null)
                ToastUtils.showMessage("解绑成功")
            } else{
                // When the server reports thirdPartyAccountLast, a specific unbind-failed message
                // is shown instead of the generic error toast.
                if(response.code == AccountErrorCodes.thirdPartyAccountLast()){
                    ToastUtils.showMessage("解绑失败")
                } else {
                    errorToast()
                }
                // The exception is thrown after the toast, so bindResultLiveData is not updated on
                // failure.
                throw ApiException(response.code,response.msg)
            }
        }
    }

    fun uploadAvatar(path: String?){
        loading.value = true
        launch {
            // This check runs inside the coroutine, so an empty or null path returns without
            // making any request.
            if(path.isNullOrEmpty()){
                ToastUtils.showMessage("选择的路径无效")
                return@launch
            }
            // Two steps are needed: this call returns a signature in data, and that signature is
            // passed with the file body to uploadFile.
            var response = NetClient.apiService.getAvatarSign()
            if(response.isSuccess){
                var avatarFile = File(path)
                val requestBody = avatarFile.asRequestBody()
                val res = NetClient.apiService.uploadFile(response.data!!,requestBody)
               Log.d("uploadAvatar","uploadAvatar() called $res")
                val refreshResponse = NetClient.apiService.refreshAvatar()
                // A failed refresh only shows a toast; execution continues to the session update
                // below.
                if(!refreshResponse.isSuccess){
                    errorToast()
                }

                val session = Session.getActiveSession()
                var userInfo :UserInfo? = null
                if (session != null) {
                    userInfo = session.userInfo
                }

                var refreshAvatarBean = refreshResponse.data
                // The header URL is replaced only when both the cached user info and the refreshed
                // avatar data exist; otherwise the stored user info is written back unchanged.
                if (userInfo != null && refreshAvatarBean != null){
                    userInfo.profile?.headerUrl = refreshAvatarBean.avatar
                }
                // Saving the edited UserInfo back into the session keeps the new avatar after this
                // screen; the EventBus post below then tells subscribers the profile changed.
                Session.getActiveSession().setUserInfo(App.instance,userInfo)
                loading.value = false
                EventBus.getDefault().post(EventHandler())
            }
            else{
                errorToast()
                throw ApiException(response.code,response.msg)
            }
        }
    }

    fun bindWechat(code: String?){
        loading.value = true
        launch {
            val response = NetClient.apiService.bindWechat(code)
            loading.value = false
            if(response.isSuccess){
                // On success the full bind list is fetched again instead of being edited locally,
                // so bindsLiveData reflects the server state.
                loadBinds()
            } else{
                when(response.code){
                    AccountErrorCodes.bindFailed() ->{ToastUtils.showMessage("绑定失败")}
                    AccountErrorCodes.accountAlreadyBound()->{ToastUtils.showMessage("微信已被绑定，请更换微信号")}
                    else -> errorToast()
                }
                throw ApiException(response.code,response.msg)
            }
        }
    }

    fun bindWeibo(token: String?, wbUid: String?){
        loading.value = true
        launch {
            val response = NetClient.apiService.bindWeibo(token, wbUid)
            loading.value = false
            if(response.isSuccess){
                loadBinds()
            } else{
                when(response.code){
                    AccountErrorCodes.accountAlreadyBound() ->{ToastUtils.showMessage("绑定失败，此微博号已被其他账号绑定")}
                    AccountErrorCodes.bindFailed()->{ToastUtils.showMessage("绑定失败")}
                    else -> errorToast()
                }
                throw ApiException(response.code,response.msg)
            }
        }
    }

     fun loadBinds(){
         loadingLiveData.value = true
        launch {
            val response = NetClient.apiService.getUserBinds()
            loadingLiveData.value = false
            // The block passed to handleResponse assigns the list, and a failed response
            // additionally shows the generic error toast on the next line.
            handleResponse(response){
                bindsLiveData.value = response.data
            }
            if(!response.isSuccess) errorToast()
        }
    }

    fun changeNickName(name: String){
        loading.value = true
        launch {
            val response = NetClient.apiService.updateNickName(name)
            loading.value = false
            if(response.isSuccess){
                // The nickname is published only after the server accepts it, so observers never
                // see a rejected name.
                nicknameLiveData.value = name
                EventBus.getDefault().post(EventHandler())
            } else{
                errorToast()
               throw ApiException(response.code,response.msg)
            }
        }
    }

    fun changePhoneSendCode(code: String?){
        loading.value = true
        launch {
            val response = NetClient.apiService.sendCodeForUserMobile(code)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.codeDailyLimit() -> {
                        ToastUtils.showMessage("今日获取验证码已达上限，请明日再试")
                    }
                    AccountErrorCodes.codeHourlyLimit() -> {
                        ToastUtils.showMessage("请求次数太频繁，请1小时后再试")
                    }
                    AccountErrorCodes.phoneNotRegistered() -> {
                        ToastUtils.showMessage("此号码未注册")
                    }
                    AccountErrorCodes.requestTooFrequent(), AccountErrorCodes.sendTooFrequent() -> {
                        ToastUtils.showMessage("请求频繁，请稍后再试")
                    }

                    "400" -> nvcLiveData.value = response.code
                    "600" -> nvcLiveData.value = response.code
                    "700" -> nvcLiveData.value = response.code
                    else -> errorToast()
                }
                // Every failure except the three forwarded codes sets nvcSuccessLiveData to true,
                // the same value the success path posts. For example, a daily-limit response shows
                // its toast and then posts true.
                if (response.code != "400" &&
                        response.code != "600" &&
                        response.code != "700") {
                    // postValue delivers the change asynchronously on the main thread, unlike the
                    // direct value assignments used elsewhere in this method.
                    nvcSuccessLiveData.postValue(true)
                }
            }
            handleResponse(response){
                nvcSuccessLiveData.postValue(true)
                ToastUtils.showMessage("验证码已发送")
                responseLiveData.value = response
            }
        }
    }

    fun changeGender(gender: Int){
        loading.value = true
        launch {
            val response = NetClient.apiService.updateGender(gender)
            if(!response.isSuccess) errorToast()
            handleResponse(response){
                val session = Session.getActiveSession()
                val upData = session?.userInfo
                if (upData != null) {
                    // Only 0 maps to "male"; any other value, for example 1 or 2, is stored as
                    // "female".
                    upData.profile?.gender = if(gender == 0) "male" else "female"

                    // The session copy is updated only when user info is cached; with no session
                    // the server change is still made but nothing local is touched.
                    Session.getActiveSession()?.setUserInfo(App.instance, upData)
                }

            }
        }
    }

    fun loadCoupons(){
        loading.value = true
        launch {
            val response = NetClient.apiService.getCoupons()
            handleResponse(response){
               couponsLiveData.value = response.data
            }
            if(!response.isSuccess) errorToast()
        }
    }

    suspend fun getSettingItems():MutableList<com.chad.library.adapter.base.entity.MultiItemEntity>{
        val items : MutableList<com.chad.library.adapter.base.entity.MultiItemEntity> = mutableListOf()
        // The id passed as the first CommonSetting argument identifies each row. When logged in,
        // rows 1 to 5 and the redemption row 11 come first, followed by a divider.
        if (Session.isSessionOpend()) {
            items.add(CommonSetting(1,app.getString(R.string.setting_item_person)))
            items.add(CommonSetting(2,app.getString(R.string.setting_item_account_manage), showDivider = false))
            items.add(SettingDivderItem())
            items.add(CommonSetting(3,app.getString(R.string.setting_item_auth)))
            items.add(CommonSetting(4,app.getString(R.string.setting_item_order)))
            items.add(CommonSetting(5,app.getString(R.string.setting_item_coupon)))
            // the redemption code entry is hidden while a subscription is active
            if (SubscribeManager.getInstance().getSubscribeStateInfo() != null) {
                val info = SubscribeManager.getInstance().getSubscribeStateInfo()
                // The redemption row is added unless the state info is present and marks an active
                // subscription. A null result on this second lookup also shows the row.
                if (!(info != null && info.subscription)) {
                    items.add(CommonSetting(11,app.getString(R.string.setting_item_redemption_code), showDivider = false))
                }
            } else {
                items.add(CommonSetting(11,app.getString(R.string.setting_item_redemption_code), showDivider = false))
            }
            items.add(SettingDivderItem())
        }
        // These rows are added whatever the session state, so a logged-out user gets six items:
        // rows 6 and 12, a divider, rows 8 and 9, and a divider.
        items.add(CommonSetting(6,app.getString(R.string.setting_item_privacy)))
        items.add(CommonSetting(12,app.getString(R.string.setting_item_score_support)))
        items.add(SettingDivderItem())
        // The cache size is read each time the list is built, so rebuilding the list shows the
        // current size.
        items.add(CommonSetting(8,app.getString(R.string.setting_item_clear), false, CacheUtils.getCacheSize(getApplication())))
        items.add(CommonSetting(9,app.getString(R.string.setting_item_about), showDivider = false))
        items.add(SettingDivderItem())
        // The logout row is appended last, only for an open session, with centered text in the
        // blue colour resource.
        if (Session.isSessionOpend()) {
            items.add(CommonSetting(10,app.getString(R.string.setting_item_logout), false, textColor = app.resources.getColor(R.color.lansheji_blue), showDivider = false, textCenter = true))
        }
        return items
    }


    fun loadUserIndustry() {
        // showError = false is passed to launch, unlike every other request here.
        launch(showError = false) {
            val professionRepository = ProfessionRepository()
            val response = professionRepository.getUserIndustryData()
            if (!response.isContent) {
                // The LiveData is cleared before throwing, so observers see null instead of
                // keeping an older industry value.
                industryLiveData.value =null
                throw ApiException(response.code,response.msg)
            }else{
                industryLiveData.value=response.data
            }
        }
    }

    fun logout(){
        loading.value = true
        launch {
            val response = NetClient.apiService.logout()
            loading.value = false
            // An auth-error response is treated like success. For example, if the token has
            // already expired, the local session is still removed and the app exits instead of
            // stopping on an error.
            if(!response.isSuccess &&  !ResponseCodes.isAuthError(response.code)) {
                errorToast()
                throw ApiException(response.code,response.msg)
            }
            // Local teardown follows the server call: the session and VIP state are cleared, a
            // session-change broadcast is sent, and then the app exits from the top activity.
            Session.removeSessionAndCleanVip(app)
            SessionChangeReceiver.sendSessionChanged(app, null, 1)
            App.instance.onAppExit(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
        }
    }

    fun loadOrders(refresh: Boolean, pageNo: Int) {
        loading.value = true
        launch {
            val response = NetClient.apiService.getOrders(pageNo, MY_ORDERS_PAGE_SIZE)
            if(!response.isSuccess) errorToast()
            handleResponse(response){
                // The caller's refresh flag and the page are published together as one Pair, so
                // each page arrives with its own flag.
                ordersLiveData.value = refresh to response.data
            }
        }
    }

    fun unBindWechat(){
        loading.value = true
        launch {
            val response = NetClient.apiService.unbindWechat()
            loading.value = false
            if(!response.isSuccess) {
                if (AccountErrorCodes.thirdPartyAccountLast() == response.code) {
                    ToastUtils.showMessage("解绑失败")
                } else {
                    errorToast()
                }
            }
            // This second check throws only after the toast above, which stops the method before
            // the success result and message below.
            if (!response.isSuccess) {
                throw ApiException(response.code,response.msg)
            }
            bindResultLiveData.value = null to "" // user wechat result
            ToastUtils.showMessage("解绑成功")
        }
    }
}
