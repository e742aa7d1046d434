/*
 * Handles a user-info response. When the body and its data are both present, it saves the login
 * info into the session. It then registers is_login and vip_status, read from Session, as
 * analytics super properties. Unsuccessful responses, empty bodies and network failures are
 * ignored.
 */
package com.caldebex.fotor.utils

import com.caldebex.fotor.account.model.LoginViewModel
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.api.pojo.LoginInfo
import com.caldebex.fotorsdk.account.Session
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginInfoCallback : Callback<BaseResponse<LoginInfo>> {
    override fun onResponse(
        call: Call<BaseResponse<LoginInfo>>,
        response: Response<BaseResponse<LoginInfo>>
    ) {
        if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
            LoginViewModel.loginInfoSaveToSession(response.body()!!.data, false)

            // JSONObject.put can throw JSONException, and analytics errors must not escape the
            // callback; both are only logged.
            try {
                val jsonObject = JSONObject()
                // Both values are read after the save above, so they reflect whatever that save
                // left in Session.
                jsonObject.put("is_login", Session.isSessionOpend())
                jsonObject.put("vip_status", Session.getVipstatus())
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Failed requests leave the session untouched and report nothing.
     */
    override fun onFailure(call: Call<BaseResponse<LoginInfo>>, t: Throwable) {
    }
}
