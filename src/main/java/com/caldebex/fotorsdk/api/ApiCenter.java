/*
 * Shared request plumbing for the API layer: each helper merges the common parameters and headers
 * from ApiCommonParams, builds a Volley request and adds it to the queue from
 * VolleyManager.getInstance. The application context is cast to AppHost, so any other Application
 * type fails with ClassCastException. Most helpers wrap a SignedGsonRequest parsed into the
 * caller's class and route the outcome through handleSuccess or handleFailure, which turn server
 * codes and transport errors into Callback2 calls. GET helpers put parameters in the query string
 * through buildRequestUrl, while POST, PUT and DELETE hand them to the request itself.
 */
package com.caldebex.fotorsdk.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;
import com.caldebex.fotorsdk.net.volley.XmlRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ApiCenter {

    protected static final String CLIENT_ID = "YOUR_CLIENT_ID";
    protected static final String SECRET = "YOUR_CLIENT_SECRET";

    public static final int DEFAULT_PAGE_SIZE = 20;
    private static final String TAG = "FOApiCenter";

    /**
     * onSuccessed receives the parsed object; onFailure receives either the code of a BaseModel
     * reply that did not pass the success test or "1000" when the request itself failed.
     */
    public interface Callback2<T> {
        void onSuccessed(T data);

        void onFailure(String errorCode);
    }

    /**
     * Appends every entry as an encoded query parameter in the map's iteration order; a null or
     * empty map returns baseUrl as given. For example base "api/x" with {q: "a b"} yields
     * "api/x?q=a%20b".
     */
    public static String buildRequestUrl(String baseUrl, Map<String, String> params) {
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        if (null != params && params.size() > 0) {
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.get(key));
            }
            return uriBuilder.build().toString();
        }
        return baseUrl;
    }

    private static void logApi(String url) {
    }

    /**
     * Blocking POST: the RequestFuture is both success and error listener, so get() holds the
     * calling thread and returns the parsed object or throws ExecutionException wrapping the
     * Volley error. The result skips handleSuccess, so a BaseModel with a failing code is returned
     * as-is.
     */
    protected static <T> T postSync(Context context, String url, Map<String, String> headers,
                                    Map<String, String> params, Class<T> clazz) throws InterruptedException, ExecutionException {
        params = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        headers = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        RequestFuture<T> future = RequestFuture.newFuture();
        SignedGsonRequest<T> request = new SignedGsonRequest<>(Request.Method.POST, url, headers,
                params, clazz, future, future);
        VolleyManager.getInstance(context).addToRequestQueue(request);

        logApi(url);

        return future.get();
    }

    /**
     * Reports through the callback on the calling thread before returning; any exception from get,
     * interruption included, reaches handleFailure with a null error, so a ResponseCallback sees a
     * null message. The returned request has already finished.
     */
    protected static <T> Request<T> postSync(Context context, String url, Map<String, String> headers,
                                             Map<String, String> params, Callback2<T> callback, Class<T> clazz) {
        params = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        headers = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        RequestFuture<T> future = RequestFuture.newFuture();
        SignedGsonRequest<T> request = new SignedGsonRequest<>(Request.Method.POST, url, headers,
                params, clazz, future, future);
        VolleyManager.getInstance(context).addToRequestQueue(request);

        logApi(url);

        try {
            handleSuccess(callback, future.get());
        } catch (Exception e) {
            handleFailure(callback, null);
        }
        return request;
    }

    /**
     * The merged maps are built before the request and captured as finals so the anonymous
     * StringRequest can return them when Volley asks for body parameters and headers. The raw
     * response string reaches the listener with no code check.
     */
    protected static StringRequest postStringRequest(Context context, String url, final Map<String, String> headers,
                                         final Map<String, String> params, Listener<String> listener, ErrorListener errorListener) {
        final Map<String, String> commonParams = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        final Map<String, String> commonHeaders = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST,
                url, listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return commonParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Falls back to Volley's default headers when the merge produced null.
                if (commonHeaders == null) {
                    return super.getHeaders();
                }
                return commonHeaders;
            }
        };
        VolleyManager.getInstance(context).addToRequestQueue(request);

        logApi(url);

        return request;
    }

    /**
     * Common parameters go into the query string; unlike the other helpers no common headers are
     * added.
     */
    protected static StringRequest getStringRequest(Context context, String url, Map<String, String> params,
                                                    Listener<String> listener, ErrorListener errorListener) {
        String requestUrl = buildRequestUrl(url,
                ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext()));
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, listener, errorListener);
        VolleyManager.getInstance(context).addToRequestQueue(request);

        logApi(requestUrl);

        return request;
    }

    // 使用bearer token鉴权
    protected static <T> Request<T> postWithBearerToken(final Context context, String url, String account_token, Map<String, String> params,
                                                        final Callback2<T> callback, Class<T> clazz) {
        // Only the Authorization header is set here; post then hands this map to the common-header
        // merge in genRequest.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(account_token));
        return post(context, url, headers, params, callback, clazz);

    }

    protected static <T> Request<T> postWithBearerTokenSync(final Context context, String url, String account_token, Map<String, String> params,
                                                            final Callback2<T> callback, Class<T> clazz) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(account_token));
        // Same header setup, but finishes through the blocking postSync overload before returning.
        return postSync(context, url, headers, params, callback, clazz);
    }

    /**
     * The shorter get overloads fill missing arguments with null and end in the seven-argument
     * form with defaultParams true.
     */
    protected static <T> Request<T> get(Context context, String url, Callback2<T> callback, Class<T> clazz) {
        return get(context, url, null, callback, clazz);
    }

    protected static <T> Request<T> get(Context context, String url, Map<String, String> params,
                                        Callback2<T> callback, Class<T> clazz) {
        return get(context, url, null, params, callback, clazz);
    }


    protected static <T> Request<T> get(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                        Callback2<T> callback, Class<T> clazz) {
        return get(context, url, headers, params, callback, clazz, true);
    }


    protected static <T> Request<T> delete(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                           Callback2<T> callback, Class<T> clazz) {

        logApi(url);
        // Like post, DELETE and PUT go through genRequest, so parameters are passed to the request
        // rather than the URL.
        return genRequest(Request.Method.DELETE, context, url, headers, params, callback, clazz);
    }

    protected static <T> Request<T> put(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                        Callback2<T> callback, Class<T> clazz) {

        logApi(url);
        return genRequest(Request.Method.PUT, context, url, headers, params, callback, clazz);
    }

    /**
     * With defaultParams false both maps are used as passed, possibly null. Parameters are encoded
     * into the URL and the request itself gets null params.
     */
    protected static <T> Request<T> get(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                        final Callback2<T> callback, Class<T> clazz, boolean defaultParams) {
        if (defaultParams) {
            params = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
            headers = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        }
        String requestUrl = buildRequestUrl(url, params);
        SignedGsonRequest<T> request = new SignedGsonRequest<T>(Request.Method.GET,
                requestUrl, headers, null, clazz,
                new Listener<T>() {
                    @Override
                    public void onResponse(T o) {
                        handleSuccess(callback, o);
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleFailure(callback, error);
            }
        });
        VolleyManager.getInstance(context).addToRequestQueue(request);

        logApi(requestUrl);

        return request;
    }

    protected static <T> Request<T> post(Context context, String url, Map<String, String> headers,
                                         Map<String, String> params, Class<T> clazz, Listener<T> listener, ErrorListener errorListener) {
        // Results go straight to the raw listeners, skipping handleSuccess, so the server code is
        // not checked.
        params = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        headers = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        Request<T> request = new SignedGsonRequest<T>(Request.Method.POST, url, headers,
                params, clazz, listener, errorListener);
        VolleyManager.getInstance(context).addToRequestQueue(request);
        logApi(url);
        return request;
    }

    protected static <T> Request<T> post(Context context, String url, Map<String, String> headers,
                                         Map<String, String> params, final Callback2<T> callback, Class<T> clazz) {
        logApi(url);
        return genRequest(Request.Method.POST, context, url, headers, params, callback, clazz);
    }

    private static <T> Request<T> genRequest(int method, Context context, String url, Map<String, String> headers,
                                             Map<String, String> params, final Callback2<T> callback, Class<T> clazz) {

        // Every POST, PUT and DELETE built here gets the common parameters and headers; its
        // listeners forward to handleSuccess and handleFailure.
        params = ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        headers = ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        SignedGsonRequest<T> request = new SignedGsonRequest<T>(method, url, headers, params, clazz,
                new Listener<T>() {
                    @Override
                    public void onResponse(T t) {
                        handleSuccess(callback, t);
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleFailure(callback, error);
            }
        });

        VolleyManager.getInstance(context).addToRequestQueue(request);
        return request;

    }

    protected static XmlRequest getWidthFetchAppLovinAd(final Context context, String url, Map<String, String> headers,
                                                        Map<String, String> params, Listener listener, ErrorListener errorListener) {
        // No common parameters or headers are merged for this XML request, and params are both
        // encoded into the URL and passed to XmlRequest.
        String requestUrl = buildRequestUrl(url, params);
        logApi(requestUrl);
        // The retry policy set next allows one attempt timing out after 15000 ms: zero retries,
        // backoff multiplier 1.
        XmlRequest request = new XmlRequest(requestUrl, headers, params, listener, errorListener);
        //这个请求也设置下超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        VolleyManager.getInstance(context).addToRequestQueue(request);
        return request;
    }

    /**
     * A BaseModel counts as success only when ResponseCodes.isCode000 accepts its code; otherwise
     * onFailure gets that code and a ResponseCallback also gets onError. Any other type, or a null
     * response, goes straight to onSuccessed, so String replies are never code-checked.
     */
    protected static <T> void handleSuccess(Callback2<T> callback, T t) {
        if (t != null && t instanceof BaseModel) {
            BaseModel m = (BaseModel) t;
            String code = m.code;
            if (ResponseCodes.isCode000(code)) {
                if (callback != null) {
                    callback.onSuccessed(t);
                }
            } else {
                ResponseCodes.isCode555(code);
                if (callback != null) {
                    callback.onFailure(code);
                }
                if (callback != null && callback instanceof ResponseCallback) {
                    ((ResponseCallback) callback).onError(code, "server happened error and error code : " + code);
                }
            }
        } else {
            if (callback != null) {
                callback.onSuccessed(t);
            }
        }
    }

    /**
     * Every transport failure becomes code "1000"; a null error, as the blocking postSync passes,
     * only makes the onError message null. A ResponseCallback receives both onFailure and onError
     * for one failure.
     */
    protected static <T> void handleFailure(Callback2<T> callback, VolleyError error) {
        if (callback != null) {
            if (error != null) {
                error.printStackTrace();
            }
            callback.onFailure("1000");
        }


        if (callback != null && callback instanceof ResponseCallback) {
            ((ResponseCallback) callback).onError("1000", error != null ? error.getMessage() : null);
        }

    }

}
