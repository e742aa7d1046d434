/*
 * Adds a share action to the web page screen: unless the launch intent has "notShare" set to "1",
 * the right-hand text view is shown with a fixed label, and a click builds share parameters from
 * the URL and title kept by the parent activity and opens the share screen.
 */
package com.caldebex.fotor.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareableWebViewActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String value = getIntent().getStringExtra("notShare");
        // A missing extra (null) or any other value shows the button; only the exact string "1"
        // hides it.
        if (!TextUtils.equals(value, String.valueOf(1))) {
            final TextView rightTextView = (TextView) findViewById(R.id.right_text);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("\u5206\u4eab");
            rightTextView.setOnClickListener(v -> {
                onShareClicked(v);
            });
        }
    }

    @SensorsDataInstrumented
    private void onShareClicked(View v) {
        shareWebPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareWebPage() {
        String curUrl = getUrl();
        if (TextUtils.isEmpty(curUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(curUrl) && !curUrl.startsWith("http://") && !curUrl.startsWith("https://")) {
            curUrl = "http://" + curUrl;
        }
        ShareParams shareParams = new ShareParams(3);
        shareParams.setUrl(curUrl);
        // An empty or null title is sent as a single space.
        shareParams.setTitle(TextUtils.isEmpty(getTitleText()) ? " " : getTitleText().toString());
        shareParams.setImageThumbResId(R.raw.fotor_share_icon);
        ShareActivity.launch(this, shareParams);
    }

}
