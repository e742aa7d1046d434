/*
 * About page shown as an AbsPreferenceFragment: it displays the version name from App and opens
 * the terms or privacy page in WebViewActivity when tapped. It keeps the base class's default Done
 * and back handling, leaving back to the host.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.webview.WebViewActivity;

/**
 * The about page of the settings: the app's version, and its terms of service and privacy policy
 * in the web view.
 */
public class AboutFragment extends AbsPreferenceFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_about, container, false);
        ((TextView) view.findViewById(R.id.setting_about_version)).setText(App.instance.getVersionName());
        // Each url reaches WebViewActivity under the extra_web_url key.
        view.findViewById(R.id.setting_about_terms).setOnClickListener(v -> openPage("https://www.app.example/company/services"));
        view.findViewById(R.id.setting_about_privacy).setOnClickListener(v -> openPage("https://www.app.example/company/privacy/index.html"));
        return view;
    }

    private void openPage(String url) {
        // The web page opens as a new activity above the settings, so pressing back returns to
        // this page.
        startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("extra_web_url", url));
    }
}
