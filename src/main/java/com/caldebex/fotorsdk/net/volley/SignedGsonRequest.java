/*
 * Volley request that signs each call and decodes the JSON reply into an instance of the given
 * class with Gson. The constructor stamps a millisecond timestamp, signs it with the params and
 * the session access token, and stores both as headers before Volley reads them through
 * getHeaders. parseNetworkResponse turns the body into text, logs it and decodes it, and
 * deliverResponse passes the result to the listener.
 */
package com.caldebex.fotorsdk.net.volley;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SignedGsonRequest<T> extends Request<T> {
	protected final Gson gson = new Gson();
	protected Class<T> clazz;
	protected Map<String, String> headers;
	protected Map<String, String> params;

	protected Response.Listener<T> listener;

	public SignedGsonRequest(int method, String url,
			Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(method, url, null, params, clazz, listener, errorListener);
	}

	public SignedGsonRequest(int method, String url,
			Map<String, String> headers, Map<String, String> params, Class<T> clazz,
			Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Null params become an empty map, so the signing call and the logging loop below always
		// get a map to read.
		if (params == null) {
			params = new HashMap<>();
		}
		this.params = params;
		this.clazz = clazz;
		this.headers = headers;
		this.listener = listener;
		// When the caller supplies a headers map, that map itself receives the timestamp and
		// signature entries.
		if (this.headers == null) {
			this.headers = new HashMap<>();
		}

		// The same timestamp string goes into both the signature and the header, so both hold one
		// value.
		final String timestamp = String.valueOf(System.currentTimeMillis());
		final String sign = ApiCommonParams.sign(Session.tryToGetAccessToken(), params, timestamp);

		this.headers.put("timestamp", timestamp);
		this.headers.put("signature", sign);

		// Requests whose URL contains either fragment skip the debug log of URL, headers and
		// params.
		if (!(getUrl().contains("msg/pubmsg")) && !(getUrl().contains("ontestAndInspire/redPoint"))) {
			Log.d("NetworkRequest", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			Log.d("NetworkRequest", "url:" + getUrl());
			if (this.headers != null) {
				StringBuilder sb = new StringBuilder();
				for(Map.Entry<String, String> entry: this.headers.entrySet()) {
					sb.append(entry.toString());
					sb.append(",");
				}
				Log.d("NetworkRequest", "header : " + sb);
			}
			StringBuilder sb = new StringBuilder();
			for(Map.Entry<String, String> entry: params.entrySet()) {
				sb.append(entry.toString());
				sb.append("&");
			}
			Log.d("NetworkRequest", "params : " + sb);
			Log.d("NetworkRequest", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}
		// A 30000 ms timeout with zero retries and a 1.0 multiplier means each request is tried
		// once.
		setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				1.0F));
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, and falls back to UTF-8 when none is
			// given.
			String json = new String(
					response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			if (!(getUrl().contains("msg/pubmsg"))
					&& !(getUrl().contains("ontestAndInspire/redPoint"))) {
				Log.d("NetworkResponse", "-------------------------------------------------------------");
				Log.d("NetworkResponse", "url:" + getUrl());
				// Long bodies are logged in 1024-character slices, so a 2500-character body prints
				// as 0-1024, 1024-2048 and 2048-2500.
				if (json.length() > 1024) {
					for (int i = 0; i < json.length(); i += 1024) {
						Log.d("NetworkResponse", "NetworkResponse:"
										+ json.substring(i, Math.min(i + 1024, json.length())));
					}
				} else {
					Log.d("NetworkResponse", "NetworkResponse:" + json);
				}
				Log.d("NetworkResponse", "-------------------------------------------------------------");
			}

			// Charset errors, JSON syntax errors and a NullPointerException while reading all
			// return a ParseError, which Volley routes to the error listener.
			return Response.success(
					gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (NullPointerException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The constructor always fills headers, so the superclass fallback is reached only if a
		// subclass sets the field to null.
		return headers==null? super.getHeaders(): headers;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		return params==null? super.getParams(): params;
	}

}
