/*
 * Keeps navigation inside the WebView: each requested URL loads into the same view, goes to
 * JSHookAop, and default handling is cancelled.
 */
package com.caldebex.fotor

import android.webkit.WebView
import android.webkit.WebViewClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

internal class UrlOverrideWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        view?.let {
            it.loadUrl(url)
            JSHookAop.loadUrl(it, url)
        }
        return true
    }
}
