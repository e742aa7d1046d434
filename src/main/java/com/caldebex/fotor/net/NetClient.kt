/*
 * Holds the single Retrofit instance and the ApiService used by the app, and creates both lazily
 * on first access. Touching apiService builds retrofit, which wires an OkHttp client with a
 * 30-second call timeout, a header interceptor and a logging interceptor, plus a Gson converter
 * that turns non-array JSON into an empty list wherever a List is expected. The base URL is read
 * once at that point, so later changes to what UrlBuilder returns do not reach the built instance.
 */
package com.caldebex.fotor.net

import android.content.pm.ApplicationInfo
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.caldebex.fotor.api.pojo.UpgradeInfo
import com.caldebex.fotor.api.pojo.UpgradeInfo_Type_TypeAdapter
import com.caldebex.fotorsdk.account.Session
import com.caldebex.fotorsdk.api.ApiCommonParams.buildUserAgent
import com.caldebex.fotorsdk.api.UrlBuilder
import com.caldebex.fotorsdk.paid.ToastUtils
import com.caldebex.fotorsdk.preference.PreferenceUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.openudid.OpenUDID_manager

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetClient {

    /**
     * Reads retrofit, so the first apiService access also triggers retrofitLazy.
     */
    private val apiServiceLazy = lazy {
        retrofit.create(ApiService::class.java)
    }

    private val retrofitLazy = lazy {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Debuggable builds log full request and response bodies (Authorization header redacted);
        // other builds log nothing.
        val debuggable = ((ToastUtils.appContext?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        loggingInterceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Redaction matters because the logging interceptor runs after HeaderInterceptor and would
        // otherwise print the Authorization value it added.
        loggingInterceptor.redactHeader("Authorization")

        // As network interceptors, both run after OkHttp has set its own default headers, and the
        // logging one, added second, sees the request that HeaderInterceptor produced.
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .callTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(HeaderInterceptor())
            .addNetworkInterceptor(loggingInterceptor)
            .build()

        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .client(httpClient)
            .baseUrl(baseUrl)
            .build()
    }

    private fun createGson(): Gson {
        return GsonBuilder()
                .registerTypeHierarchyAdapter(List::class.java, ListDeserializer())
                .registerTypeAdapter(UpgradeInfo.Type::class.java, UpgradeInfo_Type_TypeAdapter())
                .create()
    }

    val apiService: ApiService by apiServiceLazy

    val retrofit: Retrofit
            by retrofitLazy

    val baseUrl: String
        get() = UrlBuilder.getHttpUrl("www.photo-app.example/", "")

    val staticUrl: String
        get() = UrlBuilder.getHttpUrl("static.photo-app.example", "")


    /**
     * Adds the app, user and device headers to every request.
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // addHeader appends rather than replaces, so User-Agent is removed first to avoid
            // sending both OkHttp's default and the one built here.
            val builder = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("x-app-id", "YOUR_APP_ID")
                .addHeader("language", "zh_CN")
            // Avatar uploads (PUT) carry the uploader's uid and no JSON content type
            if (request.method == "PUT" && request.url.encodedPathSegments.contains("avatar")) {
                // Example: a PUT to a path with an avatar segment matches, but POST
                // api/user/avatar/refresh and GET api/user/avatar_sign do not, because both the
                // method and an exact segment are required.
                builder.addHeader("x-oss-meta-author", Session.tryToGetUsingUid())
                builder.removeHeader("Content-Type")
            } else {
                builder.addHeader("Content-Type", "application/json")
            }
            builder.addHeader("User-Agent", buildUserAgent())
            // The temporary token is only used for the mobile binding requests
            if (!TextUtils.isEmpty(Session.getTempToken()) && (request.url.encodedPathSegments.contains("bindMobile")
                        || request.url.encodedPathSegments.contains("sendCodeToMobile"))) {
                // Example: with a non-empty temp token, POST api/user/mobile/lansheji/bindMobile
                // uses that token; every other path, or an empty temp token, falls back to the
                // access token.
                builder.addHeader("Authorization", Session.getTempToken())
            } else {
                builder.addHeader("Authorization", Session.tryToGetHeaderAccessToken())
            }
            if (SensorsDataAPI.sharedInstance().anonymousId.isNotEmpty()) {
                builder.addHeader("x-fotor-sa-distinct_id", SensorsDataAPI.sharedInstance().anonymousId)
            }
            // If reading the channel throws, the header is skipped and the request still goes
            // ahead.
            try {
                builder.addHeader("x-fotor-app-channel", PreferenceUtils.getAppChannel(ToastUtils.appContext))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val newRequest = builder.addHeader("PBClientID", OpenUDID_manager.getOpenUDID()).build()
            LogUtils.dTag("http_request---->", "${newRequest.method} ${newRequest.url.encodedPath}")
            return chain.proceed(newRequest)
        }
    }

    class ListDeserializer: JsonDeserializer<List<*>> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<*> {
            // A non-array element, such as an object where a list was expected, becomes an empty
            // list instead of a parse failure; arrays are parsed by a new default Gson, without
            // the adapters from createGson.
            return if (json == null || !json.isJsonArray) {
                Collections.emptyList<Any>()
            } else {
                Gson().fromJson(json, typeOfT)
            }
        }
    }
}
