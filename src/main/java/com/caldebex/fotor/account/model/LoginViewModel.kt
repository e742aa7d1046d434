/*
 * Drives the sign-in screens: password, SMS-code, one-click, WeChat and Weibo login, plus SMS code
 * requests, password reset, phone change and phone binding. Each request method sets loading,
 * launches a coroutine, calls NetClient.apiService and maps a failed response.code to a toast or a
 * LiveData signal for the UI. The steps for a good response go in the block handed to
 * handleResponse. A finished login goes through loginSuccess, which writes the LoginInfo into
 * Session and posts LoginEvent. A login whose account has no bound phone is parked in the shared
 * tempLoginInfo and finished later by bindPhone.
 */
package com.caldebex.fotor.account.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.designmobilecn.R
import com.caldebex.fotor.AnalyticsTracker
import com.caldebex.fotor.App
import com.caldebex.fotor.account.BindPhoneAct
import com.caldebex.fotor.account.LoginStartActivity
import com.caldebex.fotor.account.utils.AccountErrorCodes
import com.caldebex.fotor.account.utils.SignDialogEvent
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.api.pojo.LoginInfo
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.account.SessionChangeReceiver
import com.caldebex.fotorsdk.account.pojo.AccessToken
import com.caldebex.fotorsdk.account.pojo.UserInfo
import com.caldebex.fotorsdk.event.EventTag
import com.caldebex.fotorsdk.paid.ToastUtils
import org.simple.eventbus.EventBus
import java.util.Locale

class LoginViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        /**
         * Companion-level, so it is shared by every LoginViewModel instance. A login response with
         * isBindMobile not true is stored here. bindPhone's success path consumes it and then
         * clears it.
         */
        var tempLoginInfo: LoginInfo? = null

        @JvmStatic
        fun loginInfoSaveToSession(loginInfo: LoginInfo?, isUpdateSession: Boolean) {
            if (loginInfo == null) {
                return
            }
            // An existing session's token object is reused as is, and loginInfo.accessToken is
            // only used when no session is active. In both cases uid, expiretime and sid are
            // overwritten below only when isUpdateSession is true.
            val accessToken = Session.getActiveSession()?.accessToken ?: AccessToken(loginInfo.accessToken, 0)
            val userInfo = Session.getActiveSession()?.userInfo ?: UserInfo()
            if (isUpdateSession) {
                accessToken.uid = loginInfo.fotorToken
                accessToken.expiretime = loginInfo.expiretime
                accessToken.sid = loginInfo.sid
            }

            // Guarantees a profile object, so the safe-call assignments below actually store their
            // values instead of being skipped on a null profile.
            userInfo.profile = userInfo.profile ?: UserInfo.Profile()
            userInfo.profile?.headerUrl = loginInfo.headerUrl
            userInfo.profile?.gender = loginInfo.gender
            if (isUpdateSession) {
                userInfo.profile?.id = loginInfo.fotorToken
            }
            userInfo.profile?.nickname = loginInfo.nickName
            userInfo.profile?.vipStatus = (loginInfo.vipStatus)
            userInfo.profile?.main = loginInfo.main
            // Only the exact string "INNER_USER" gives role 4. Any other value, including null,
            // gives 0.
            userInfo.profile?.role = if (loginInfo.roles == "INNER_USER") 4 else 0
            if (isUpdateSession) {
                // The session is created before setUserInfo, so with isUpdateSession the user info
                // goes to the session that getActiveSession returns after this call. With
                // isUpdateSession false and no active session, the safe call skips setUserInfo and
                // nothing is stored.
                Session.createWithAccessToken(accessToken, App.instance)
            }
            Session.getActiveSession()?.setUserInfo(App.instance, userInfo)
            LogUtils.i("localinfo-0--$userInfo")
            if (isUpdateSession) {
                // The change broadcast is sent last, after the token and user info are both in
                // place.
                SessionChangeReceiver.sendSessionChanged(App.instance, Session.getActiveSession(), 0)
            }
        }
    }

    val forgetPassGetcodeLiveData = MutableLiveData<BaseResponse<*>>()
    val resetPasswordLiveData = MutableLiveData<BaseResponse<*>>()
    val loginGetSmsCodeLive = MutableLiveData<BaseResponse<*>>()
    val checkCodeLive = MutableLiveData<BaseResponse<*>>()
    /**
     * Holds the area code and phone an SMS code was just sent to, with null inputs stored as empty
     * strings.
     */
    val sendCodeToPhoneLiveData = MutableLiveData<Pair<String, String>>()
    val phoneAlreadyRegistered = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Boolean>()
    val nvcLiveData = MutableLiveData<String>()//发送验证码中过滑块
    val nvcSuccessLiveData = MutableLiveData<Boolean>(false)//发送验证码中过滑块
    /**
     * The response codes that go to nvcLiveData instead of marking nvcSuccessLiveData true. The
     * same three literals are repeated in the when branches below, so the two must be changed
     * together.
     */
    val nvcCode = arrayOf("400", "600", "700")

    /**
     * Sends the sign-dialog callback event with the current position. is_register and fail_reason
     * are dropped when null or empty. Because isRegister defaults to "false", failure calls that
     * omit it still send is_register "false". For example, a failed SMS login with code "X" sends
     * is_success "false", result_type "vcode", fail_reason "X" and is_register "false".
     */
    private fun analyLoginCallback(isSuccess: String = "true", isRegister: String? = "false", failReason: String? = "", resultType: String = "") {
        val map = mutableMapOf<String, Any>(
                "position" to LoginStartActivity.positions[LoginStartActivity.positionIndex],
                "is_success" to isSuccess,
                "result_type" to resultType
        )
        if (!isRegister.isNullOrEmpty()) {
            map["is_register"] = isRegister
        }
        if (!failReason.isNullOrEmpty()) {
            map["fail_reason"] = failReason
        }
        AnalyticsTracker.trackEventWithParams(
                getApplication<Application>(),
                SignDialogEvent.getCallbackEvent(),
                map
        )
    }

    fun finishLoginActivity() {
        EventBus.getDefault().post(LoginEvent())
    }

    /**
     * Indexes LoginStartActivity.positions with the static positionIndex, so an index outside that
     * collection throws here and in every login request that calls it.
     */
    fun getPosition() = LoginStartActivity.positions[LoginStartActivity.positionIndex]

    /**
     * Order matters here. The keyboard is hidden while the top activity still exists, the session
     * is fully written, and only then is LoginEvent posted.
     */
    fun loginSuccess(loginInfo: LoginInfo?) {
        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
        loginInfoSaveToSession(loginInfo, true)
        finishLoginActivity()
    }

    /**
     * Used to finish a login parked in tempLoginInfo, or to bind on its own when none is parked.
     */
    fun bindPhone(areacode: String?, code: String?, phone: String?, type: Int) {
        loading.value = true
        launch {
            val response = NetClient.apiService.bindMobile(areacode, code, phone)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.verifyCodeError() -> ToastUtils.showMessage("验证码错误")
                    AccountErrorCodes.phoneFormatError() -> ToastUtils.showShortResource(R.string.lansheji_error_phone)
                    AccountErrorCodes.phoneAlreadyBound() -> ToastUtils.showShortResource(R.string.lansheji_phone_was_bound)
                    // Both of these codes are reported through phoneAlreadyRegistered instead of a
                    // toast.
                    AccountErrorCodes.bindRequired(),
                    AccountErrorCodes.phoneRejected()
                    -> phoneAlreadyRegistered.value = true
                    else -> errorToast()
                }
            }
            handleResponse(
                    response
            ) {
                // The temporary token set while the phone was unbound is cleared whether or not a
                // login was pending.
                Session.tempToken = ""
                // With a parked login, this saves it to Session and posts LoginEvent.
                // finishLoginActivity below then posts a second LoginEvent.
                tempLoginInfo?.let {
                    loginSuccess(it)
                    // Cleared after use so a later bind does not replay the same login.
                    tempLoginInfo = null
                }
                EventBus.getDefault().post(EventTag())
                finishLoginActivity()
            }

        }
    }

    fun changePhone(code: String) {
        loading.value = true
        launch {
            val response = NetClient.apiService.validateUserMobile(code)
            // Every response, failed or not, is posted to checkCodeLive before the failure toasts.
            // The observer must therefore check isSuccess itself.
            checkCodeLive.value = response
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.phoneNotRegistered() -> ToastUtils.showMessage("此号码未注册")
                    AccountErrorCodes.verifyCodeError() -> ToastUtils.showMessage("验证码错误")
                    else -> errorToast()
                }
            }
            handleResponse(
                    response
            ) {
            }
        }
    }

    /**
     * Checks an SMS code in the forgotten-password flow. Unlike changePhone, checkCodeLive only
     * receives the response in the success block.
     */
    fun forgetPassCheckCode(areaCodeStr: String?, phoneStr: String?, code: String?) {
        loading.value = true
        launch {
            val response = NetClient.apiService.validateSmsCode(areaCodeStr, phoneStr, code)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.smsCodeMismatch() -> ToastUtils.showMessage("验证码错误")
                    AccountErrorCodes.smsCodeError() -> ToastUtils.showMessage("验证码错误")
                    else -> errorToast()
                }
            }
            handleResponse(
                    response
            ) {
                checkCodeLive.value = response
            }
        }
    }

    /**
     * errCode is passed straight to the API, so a retry after verification can carry the previous
     * code back.
     */
    fun forgetPassGetCode(areacode: String?, phone: String?, errCode: String? = "") {
        loading.value = true
        launch {
            val response = NetClient.apiService.getResetPasswordCode(areacode, phone, errCode)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.dailyLimitReached() -> ToastUtils.showMessage("今日获取验证码已达上限，请明日再试")
                    AccountErrorCodes.hourlyRequestLimit() -> ToastUtils.showMessage("请求次数太频繁，请1小时后再试")
                    AccountErrorCodes.phoneFormatWrong(), AccountErrorCodes.phoneFormatWrongAlt() -> {
                        ToastUtils.showMessage("手机号格式有误")
                        // This case also falls through to the nvcCode check below, so
                        // nvcSuccessLiveData is posted true twice.
                        nvcSuccessLiveData.postValue(true)
                    }
                    AccountErrorCodes.requestTooFrequent(), AccountErrorCodes.requestTooOften() -> ToastUtils.showMessage("请求频繁，请稍后再试")
                    "400", "600", "700" -> nvcLiveData.value = response.code
                    AccountErrorCodes.unregisteredPhone() -> ToastUtils.showMessage("此号码未注册")
                    else -> errorToast()
                }
                // Every failure except the nvcCode values marks verification done. For example,
                // code "600" only sets nvcLiveData to "600" and leaves nvcSuccessLiveData
                // untouched, so the UI can retry with errCode.
                if (!nvcCode.contains(response.code)) {
                    nvcSuccessLiveData.postValue(true)
                }
            }
            handleResponse(
                    response
            ) {
                nvcSuccessLiveData.postValue(true)
                forgetPassGetcodeLiveData.value = response
                // Observers get the exact number the code went to, with nulls turned into empty
                // strings.
                sendCodeToPhoneLiveData.value = Pair(areacode ?: "", phone ?: "")
                ToastUtils.showMessage("验证码已发送")
            }
        }
    }

    /**
     * Does not set loading, unlike the other requests. A null token is sent as an empty string.
     */
    fun loginByAli(token: String?) {
        launch {
            val response = NetClient.apiService.loginByMobile(token ?: "", getPosition())
            if (!response.isSuccess) {
                analyLoginCallback(isSuccess = "false", failReason = response.code, resultType = "one_click_logoin")
            }
            handleResponse(
                    response
            ) {
                // The LiveData flag is posted before the session is saved, so its observer runs no
                // earlier than loginSuccess's session write.
                loginSuccess.postValue(true)
                loginSuccess(response.data)
                // registerState true gives "true". Both false and null give "false".
                analyLoginCallback(isRegister = (response.data?.registerState == true).toString(), resultType = "one_click_logoin")
            }
        }
    }

    fun loginByPass(areaCodeStr: String?, pass: String, phoneStr: String?, platform: String, errCode: String? = "") {
        loading.value = true
        launch {
            // Only the MD5 hex of the password is sent. Lowercasing with Locale.ENGLISH keeps the
            // case mapping the same on any device locale, so the same password always gives the
            // same digest string.
            val strPass = EncryptUtils.encryptMD5ToString(pass).lowercase(Locale.ENGLISH)
            val response = NetClient.apiService.loginByPassword(areaCodeStr, strPass, platform, phoneStr, getPosition(), errCode)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.loginFailed() -> ToastUtils.showMessage("登录失败")
                    AccountErrorCodes.passwordWrong() -> ToastUtils.showMessage("密码错误")
                    AccountErrorCodes.accountAbnormal() -> ToastUtils.showMessage("账号异常，请联系客服")
                    AccountErrorCodes.requestTooFrequent(), AccountErrorCodes.requestTooOften() -> ToastUtils.showMessage("请求频繁，请稍后再试")
                    "400", "600", "700" -> nvcLiveData.value = response.code
                    else -> errorToast()
                }
                // Logged for every failed password login, including the nvcCode cases that only
                // hand the code to nvcLiveData.
                analyLoginCallback(isSuccess = "false", failReason = response.code, resultType = "password")
                if (!nvcCode.contains(response.code)) {
                    nvcSuccessLiveData.postValue(true)
                }
            }
            handleResponse(
                    response
            ) {
                nvcSuccessLiveData.postValue(true)
                // No phone bound yet: keep the login pending and open the bind screen
                if (response.data?.isBindMobile != true) {
                    tempLoginInfo = response.data
                    Session.tempToken = response.data?.accessToken
                    // The bind screen opens on the current top activity.
                    BindPhoneAct.start(ActivityUtils.getTopActivity(), 3)
                } else {
                    loginSuccess(response.data)
                    analyLoginCallback(isRegister = (response.data?.registerState == true).toString(), resultType = "password")
                }
            }
        }
    }

    fun loginBySmsCode(areacode: String?, phoneStr: String?, code: String?) {
        loading.value = true
        launch {
            val response = NetClient.apiService.loginBySms(areacode, phoneStr, code, getPosition())
            // As in changePhone, failed responses also reach checkCodeLive.
            checkCodeLive.value = response
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.verifyCodeError() -> ToastUtils.showMessage("验证码错误")
                    AccountErrorCodes.phoneFormatInvalid() -> ToastUtils.showMessage("手机号格式有误")
                    AccountErrorCodes.phoneRejected() -> ToastUtils.showMessage("此手机号已存在，请更换手机号")
                    else -> {
                        errorToast()
                    }
                }
                analyLoginCallback(isSuccess = "false", failReason = response.code, resultType = "vcode")
            }
            handleResponse(
                    response
            ) {
                loginSuccess(response.data)
                analyLoginCallback(isRegister = (response.data?.registerState == true).toString(), resultType = "vcode")
            }
        }
    }

    fun loginByWechat(wxAuthCode: String?) {
        loading.value = true
        launch {
            // WeChat auth code goes to the API, with null sent as an empty string.
            val response = NetClient.apiService.loginByWechat(wxAuthCode
                    ?: "", getPosition())
            // Unlike the other logins, the success handling runs before the failure mapping below.
            handleResponse(
                    response
            ) {
                // Logs the whole response, including its LoginInfo.
                LogUtils.i("test() called $response")
                if (response.data?.isBindMobile != true) {
                    tempLoginInfo = response.data
                    Session.tempToken = response.data?.accessToken
                    BindPhoneAct.start(ActivityUtils.getTopActivity(), 3)
                } else {
                    loginSuccess(response.data)
                    analyLoginCallback(isRegister = (response.data?.registerState == true).toString(), resultType = "wechat")
                }
            }
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.authFailed() -> ToastUtils.showMessage("授权失败")
                    AccountErrorCodes.userNotExist() -> ToastUtils.showMessage("用户不存在！")
                    AccountErrorCodes.phoneRejected() -> ToastUtils.showMessage("手机号格式有误")
                    AccountErrorCodes.networkError() -> ToastUtils.showMessage("网络错误")
                    else -> {
                        errorToast()
                    }
                }
                analyLoginCallback(isSuccess = "false", failReason = response.code, resultType = "wechat")
            }
        }
    }

    fun loginByWeibo(token: String?, wbUid: String?) {
        loading.value = true
        launch {
            // Failures only record analytics here. No code-specific toast is chosen in this
            // method.
            val response = NetClient.apiService.loginByWeibo(token, wbUid, getPosition())
            if (!response.isSuccess) {
                analyLoginCallback(isSuccess = "false", failReason = response.code, resultType = "weibo")
            }
            handleResponse(
                    response
            ) {
                if (response.data?.isBindMobile != true) {
                    tempLoginInfo = response.data
                    Session.tempToken = response.data?.accessToken
                    BindPhoneAct.start(ActivityUtils.getTopActivity(), 3)
                } else {
                    // On the bound branch the success event is logged before the session is saved,
                    // the reverse of the WeChat and password paths.
                    analyLoginCallback(isRegister = (response.data?.registerState == true).toString(), resultType = "weibo")
                    loginSuccess(response.data)
                }
            }
        }
    }

    /**
     * Same verification handling as forgetPassGetCode, but for the login code. Success goes to
     * loginGetSmsCodeLive.
     */
    fun loginGetSmsCode(areacode: String?, phone: String?, errCode: String? = "") {
        loading.value = true
        launch {
            val response = NetClient.apiService.sendSmsCode(areacode, phone, errCode)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.dailyLimitReached() -> ToastUtils.showMessage("今日获取验证码已达上限，请明日再试")
                    AccountErrorCodes.hourlyRequestLimit() -> ToastUtils.showMessage("请求次数太频繁，请1小时后再试")
                    "400", "600", "700" -> nvcLiveData.value = response.code
                    AccountErrorCodes.requestTooFrequent(), AccountErrorCodes.requestTooOften() -> ToastUtils.showMessage("请求频繁，请稍后再试")
                    // Also hits the nvcCode check below, so nvcSuccessLiveData is posted true
                    // twice for these codes.
                    AccountErrorCodes.phoneFormatWrong(), AccountErrorCodes.phoneFormatWrongAlt() -> {
                        ToastUtils.showMessage("手机号格式有误")
                        nvcSuccessLiveData.postValue(true)
                    }
                    else -> errorToast()
                }
                if (!nvcCode.contains(response.code)) {
                    nvcSuccessLiveData.postValue(true)
                }
            }
            handleResponse(
                    response
            ) {
                nvcSuccessLiveData.postValue(true)
                sendCodeToPhoneLiveData.value = Pair(areacode ?: "", phone ?: "")
                loginGetSmsCodeLive.value = response
                ToastUtils.showMessage("验证码已发送")
            }
        }
    }

    fun resetPassword(
            areaCode: String?,
            phone: String?,
            pass: String?,
            smsCode: String?) {
        loading.value = true
        launch {
            // The new password is hashed the same way as in loginByPass, so a later password login
            // sends a matching digest.
            val strPass = EncryptUtils.encryptMD5ToString(pass).lowercase(Locale.ENGLISH)
            val response = NetClient.apiService.resetPassword(areaCode, phone, strPass, smsCode)
            if (!response.isSuccess) {
                when (response.code) {
                    AccountErrorCodes.verifyCodeError() -> ToastUtils.showMessage("验证码错误")
                    else -> {
                        errorToast()
                    }
                }
            }
            handleResponse(
                    response
            ) {
                ToastUtils.showMessage("设置密码成功")
                resetPasswordLiveData.value = response
            }
        }
    }

    /**
     * The API receives phone before areacode, the reverse of this method's parameter order.
     */
    fun sendCodeToMobile(areacode: String, phone: String, errCode: String? = "") {
        loading.value = true
        launch {
            val response = NetClient.apiService.sendCodeToMobile(phone, areacode, errCode)
            // Loading is cleared here by hand, because this method does not go through
            // handleResponse.
            loading.value = false
            if (response.isSuccess) {
                ToastUtils.showMessage("验证码已发送")
                nvcSuccessLiveData.postValue(true)
                sendCodeToPhoneLiveData.value = Pair(areacode, phone)
            } else {
                when (response.code) {
                    AccountErrorCodes.requestTooFrequent(), AccountErrorCodes.requestTooOften() -> {
                        nvcSuccessLiveData.postValue(true)
                        ToastUtils.showMessage("请求频繁，请稍后再试")
                    }
                    AccountErrorCodes.phoneFormatError() -> {
                        nvcSuccessLiveData.postValue(true)
                        ToastUtils.showShortResource(R.string.lansheji_error_phone)
                    }
                    // Neither this code nor the nvcCode values mark nvcSuccessLiveData. Every
                    // other failure does.
                    AccountErrorCodes.phoneAlreadyBound() -> ToastUtils.showShortResource(R.string.lansheji_phone_was_bound)
                    "400", "600", "700" -> {
                        nvcLiveData.value = response.code
                    }
                    else -> {
                        nvcSuccessLiveData.postValue(true)
                        errorToast()
                    }
                }
            }
        }
    }

    fun test() {
        launch {

        }
    }
}
