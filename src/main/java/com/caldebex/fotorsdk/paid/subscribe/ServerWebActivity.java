/*
 * Shows a web page in a WebView, taking the URL and toolbar title from the intent extras "url" and
 * "title". A progress bar stays visible until the page finishes or an error is reported. The
 * toolbar's back icon finishes the activity, and the WebView is destroyed when the activity is.
 */
package com.caldebex.fotorsdk.paid.subscribe;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class ServerWebActivity extends FotorBaseActivity {

    private ProgressBar loadingBar;
    private WebView mWebView;

    @Override
    protected boolean isFullScreenEnabled() {
        return false;
    }

    @Override
    protected int getSystemUiFlags() {
        // Reports the window's current system UI flags as they are, rather than a fixed set.
        Window window = getWindow();
        View decorView = window.getDecorView();
        return decorView.getSystemUiVisibility();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_server_web);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.server_web_toolbar);
        toolbar.setNavigationIcon(R.drawable.fotor_actionbar_back);
        toolbar.setNavigationOnClickListener((v) -> {
            this.finish();
        });
        toolbar.setTitle(this.getIntent().getStringExtra("title"));

        this.loadingBar = (ProgressBar)this.findViewById(R.id.server_web_loading);

        String url = this.getIntent().getStringExtra("url");

        // The chrome client is set before the first load, so the page's JavaScript dialogs and
        // progress events have a handler from the start.
        this.mWebView = (WebView)this.findViewById(R.id.server_web_webview);
        this.mWebView.setWebChromeClient(new WebChromeClient());
        this.mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                ServerWebActivity.this.loadingBar.setVisibility(View.GONE);
            }

            // This overload is called for errors on any resource of the page, not only the main
            // document, so a failed subresource also hides the bar.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ServerWebActivity.this.loadingBar.setVisibility(View.GONE);
            }
        });
        // The same URL goes both to the plain load and to the bridge hook below, so both see the
        // page the intent asked for.
        this.mWebView.loadUrl(url);

        // 打开神策jsbridge
        JSHookAop.loadUrl(mWebView, url);
    }

    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the WebView was assigned.
        if (this.mWebView != null) {
            this.mWebView.destroy();
        }

        super.onDestroy();
    }
}
