/*
 * Declares the Retrofit endpoints that NetClient turns into its apiService: login by SMS,
 * password, mobile token and third-party codes, account binding and unbinding, profile updates,
 * upgrade checks, orders, coupons, VIP configs, project sharing and the startup ad. Most methods
 * are suspend functions returning the BaseResponse envelope, so Retrofit throws on a non-2xx
 * status, while getUserInfo and getSplashAd return a Call that the caller must execute or enqueue.
 * Paths without a leading slash resolve under the base URL's path, and those with one resolve from
 * the host root. Headers shared by every request are added by NetClient's interceptor, not here.
 */
package com.caldebex.fotor.net

import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.account.model.IndustryConfig
import com.caldebex.fotor.api.BaseResponse
import com.caldebex.fotor.api.pojo.BasePageResponse
import com.caldebex.fotor.api.pojo.CouponsBean
import com.caldebex.fotor.api.pojo.LoginInfo
import com.caldebex.fotor.api.pojo.OrderInfo
import com.caldebex.fotor.api.pojo.RefreshAvatarBean
import com.caldebex.fotor.api.pojo.ShareProjectBean
import com.caldebex.fotor.api.pojo.SplashAdResp
import com.caldebex.fotor.api.pojo.ToastInfoBean
import com.caldebex.fotor.api.pojo.UpgradeInfo
import com.caldebex.fotor.api.pojo.UserBindBean
import com.caldebex.fotor.api.pojo.VerifyProjectBean
import com.caldebex.fotor.api.pojo.VipBean

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Returns a Call instead of suspending, so it can run synchronously with execute() or
     * asynchronously with enqueue().
     */
    @GET("api/user/userinfo")
     fun getUserInfo(): Call<BaseResponse<LoginInfo>>

    @POST("api/user/fotor-logout")
    suspend fun logout(): BaseResponse<Any>

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL,
     * unlike the relative paths around it.
     */
    @GET("/api/v1/operation/app/mobile/app/upgrade/versions/needToUpgrade")
    suspend fun getUpgradeInfo(): BaseResponse<UpgradeInfo>

    /**
     * Each login call sends the analytics position as the x-fotor-sa-position header; Retrofit
     * omits a header or query parameter whose value is null, so a null argument here just drops
     * that item from the request.
     */
    @POST("api/user/smsLogin/lansheji/login")
    suspend fun loginBySms(@Query("areaCode") areaCode: String?,
                                   @Query("mobile") mobile: String?,
                                   @Query("code") code: String?,
                                   @Header("x-fotor-sa-position") position: String?
                                   ): BaseResponse<LoginInfo>

    @POST("api/user/mobile/lansheji/login")
    suspend fun loginByMobile(@Query("token") token: String,
                              @Header("x-fotor-sa-position") position: String
                              ): BaseResponse<LoginInfo>


    @POST("api/user/wechat/lansheji/login")
    suspend fun loginByWechat(@Query("code") code: String,
                                @Header("x-fotor-sa-position") position: String
                                ): BaseResponse<LoginInfo>

    @POST("api/user/wechat/lansheji/bind")
    suspend fun bindWechat(@Query("code") code: String?): BaseResponse<Any>

    @POST("api/user/weibo/lansheji/login")
    suspend fun loginByWeibo(@Query("accessToken") accessToken: String?,
                               @Query("wbUid") wbUid: String?,
                               @Header("x-fotor-sa-position") position: String?
                               ): BaseResponse<LoginInfo>

    @POST("api/user/weibo/bind")
    suspend fun bindWeibo(@Query("accessToken") accessToken: String?,
                          @Query("wbUid") wbUid: String?): BaseResponse<Any>

    /**
     * Form encoding puts the fields in the request body; afs_nvc carries the value passed as sig,
     * the same field that sendSmsCode and sendCodeToMobile use.
     */
    @FormUrlEncoded
    @POST("api/user/login/v2/lansheji")
    suspend fun loginByPassword(@Field("mobileAreaCode") mobileAreaCode: String?,
                                @Field("password") password: String?,
                                @Field("platform") platform: String?,
                                @Field("username") username: String?,
                                @Header("x-fotor-sa-position") position: String?,
                                @Field("afs_nvc") sig: String?): BaseResponse<LoginInfo>

    @GET("api/user/binds")
    suspend fun getUserBinds(): BaseResponse<List<UserBindBean>>

    @FormUrlEncoded
    @POST("api/user/smsCode/v2/getCode")
    suspend fun sendSmsCode(@Field("areaCode") areaCode: String?,
                            @Field("mobile") mobile: String?,
                            @Field("afs_nvc") sig: String?): BaseResponse<Any?>

    @GET("api/user/avatar_sign")
    suspend fun getAvatarSign(): BaseResponse<String>

    @POST("api/user/mobile/lansheji/validateUserMobile")
    suspend fun validateUserMobile(@Query("code") code: String): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("api/user/mobile/lansheji/v2/sendCodeToMobile")
    suspend fun sendCodeToMobile(@Field("mobile") mobile: String?,
                                 @Field("areaCode") areaCode: String?,
                                 @Field("afs_nvc") sig: String?): BaseResponse<Any?>

    /**
     * The interceptor authorizes this call and sendCodeToMobile with Session's temporary token
     * when one exists, because their last path segments are bindMobile and sendCodeToMobile.
     */
    @POST("api/user/mobile/lansheji/bindMobile")
    suspend fun bindMobile(@Query("areaCode") areaCode: String?,
                           @Query("code") code: String?,
                           @Query("mobile") mobile: String?
        ): BaseResponse<Any?>

    @PUT
    suspend fun uploadFile(@Url url: String, @Body body: RequestBody): ResponseBody

    @Headers("Content-Type: application/json")
    @POST("api/user/collect")
    suspend fun submitCollect(@Body body: RequestBody): BaseResponse<Any>

    /**
     * pageNo and pageSize go as query parameters, and the list comes wrapped in BasePageResponse
     * inside the common BaseResponse envelope.
     */
    @GET("api/app/cert/orders")
    suspend fun getOrders(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): BaseResponse<BasePageResponse<List<OrderInfo>>>

    @POST("api/user/avatar/refresh")
    suspend fun refreshAvatar(): BaseResponse<RefreshAvatarBean>

    /**
     * Sends x-data-version 2 and a fixed types=startup query, resolved from the host root because
     * of the leading slash; like getUserInfo, it returns a Call.
     */
    @Headers("x-data-version:2")
    @GET("/a8s/api/v1/fotor/a8s?types=startup")
    fun getSplashAd(): Call<BaseResponse<SplashAdResp>>

    @POST("api/user/wechat/unbind")
    suspend fun unbindWechat(): BaseResponse<Any>

    @POST("api/user/weibo/unbind")
    suspend fun unbindWeibo(): BaseResponse<Any>

    @GET("api/app/payment/coupons")
    suspend fun getCoupons(): BaseResponse<List<CouponsBean>>

    @POST("api/user/gender/update")
    suspend fun updateGender(@Query("gender") gender: Int): BaseResponse<Any>

    @POST("api/user/nikename/update")
    suspend fun updateNickName(@Query("nickName") nickName: String): BaseResponse<Any>

    /**
     * Unlike the other code-sending calls, this is a GET, and the signature travels as the afs_nvc
     * request header rather than as a form field.
     */
    @GET("api/user/mobile/v2/getResetPasswordCode")
    suspend fun getResetPasswordCode(@Query("areaCode") areaCode: String?,
                                     @Query("mobile") mobile: String?,
                                     @Header("afs_nvc") sig: String?): BaseResponse<Any>

    @POST("api/user/mobile/resetPassword")
    suspend fun resetPassword(@Query("areaCode") areaCode: String?,
                              @Query("mobile") mobile: String?,
                              @Query("password") password: String?,
                              @Query("smsCode") smsCode: String?): BaseResponse<Any>

    @POST("api/user/mobile/lansheji/validateSmsCode")
    suspend fun validateSmsCode(@Query("areaCode") areaCode: String?,
                           @Query("mobile") mobile: String?,
                           @Query("code") smsCode: String?): BaseResponse<Any>

    /**
     * Sends only the signature field; no number or area code is passed.
     */
    @FormUrlEncoded
    @POST("api/user/mobile/lansheji/v2/sendCodeForUserMobile")
    suspend fun sendCodeForUserMobile(@Field("afs_nvc") sig: String?): BaseResponse<Any>

    @GET("api/user/collect/mb/profile")
    suspend fun getIndustries(): BaseResponse<List<IndustryBean>>

    @GET("api/user/collect/configs/profile")
    suspend fun getIndustryConfig(): BaseResponse<IndustryConfig>

    @Headers("Content-Type: application/json")
    @POST("api/app/download/judgeCurrentProjectUser")
    suspend fun judgeProjectUser(@Query("projectId") projectId: String): BaseResponse<VerifyProjectBean>

    @Headers("Content-Type: application/json")
    @POST("api/app/download/addUserMain")
    suspend fun addUserMain(@Query("main") main: String): BaseResponse<Any>

    /**
     * The leading slash resolves this from the host root, whereas downloadShare below uses the
     * relative api/app/download prefix.
     */
    @GET("/api/app/download/getShare")
    suspend fun getShare(@Query("projectId") projectId: String): BaseResponse<ShareProjectBean>

    @GET("api/app/download/downloadShareOperation")
    suspend fun downloadShare(@Query("projectId") projectId: String): BaseResponse<Any>

    @GET("api/app/payment/subscript/configs/mobile")
    suspend fun getVipConfigs(): BaseResponse<List<VipBean>>

    @GET("api/user/activity/getToastInfo")
    suspend fun getToastInfo(): BaseResponse<ToastInfoBean>
}
