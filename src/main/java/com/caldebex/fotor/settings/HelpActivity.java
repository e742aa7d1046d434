/*
 * Help screen that reuses WebViewActivity's page display without adding behavior.
 */
package com.caldebex.fotor.settings;

import com.caldebex.fotor.webview.WebViewActivity;

public class HelpActivity extends WebViewActivity {
}
