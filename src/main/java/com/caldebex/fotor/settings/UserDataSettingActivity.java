/*
 * Screen for personalization and data choices. It shows a text line ending in a tappable
 * privacy-policy link, two switches persisted in a private SharedPreferences file, and a button
 * that opens the system app-details page. Switch changes are saved as they happen, and each tap is
 * also reported to the Sensors click tracker.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserDataSettingActivity extends BaseActivity {

    private SharedPreferences prefs;

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data_setting);
        setTitleWithAnimation("个性化和数据");
        TextView textToPrivate = findViewById(R.id.text_to_private);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String before = "更多详情，请阅读我们的";
        builder.append(before);
        // start marks where the link text begins, so the spans below cover only the appended
        // second string and not the lead-in sentence.
        int start = builder.length();
        String middle = "隐私政策。";
        builder.append(middle);
        // Opens WebViewActivity with the privacy-policy address from UrlConfig under the
        // "extra_web_url" extra.
        ClickableSpan onClickSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(UserDataSettingActivity.this, WebViewActivity.class);
                intent.putExtra("extra_web_url", UrlConfig.getPrivacyPolicy());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        builder.setSpan(onClickSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#AC9660"));
        // Uses the same range as the click span, so exactly the link text is drawn in the accent
        // color.
        builder.setSpan(span, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textToPrivate.setText(builder);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        textToPrivate.setMovementMethod(LinkMovementMethod.getInstance());

        SwitchCompat product = findViewById(R.id.switch_product);
        SwitchCompat talk = findViewById(R.id.switch_talk);
        View buttonSetting = findViewById(R.id.button_setting);

        // A separate file from the default preferences that SettingsManager uses. Both flags
        // default to true, so a fresh install shows both switches on.
        prefs = getSharedPreferences("fck-user-data", MODE_PRIVATE);
        boolean isProductChecked = prefs.getBoolean("product", true);
        boolean isTalkChecked = prefs.getBoolean("talk", true);

        // The states are set before the listeners attach, so restoring them neither rewrites the
        // file nor fires click tracking.
        product.setChecked(isProductChecked);
        talk.setChecked(isTalkChecked);

        product.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background, while the in-memory value updates at
                // once.
                prefs.edit().putBoolean("product", isChecked).apply();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        talk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("talk", isChecked).apply();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        buttonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openAppSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openAppSettings() {
        // The "package:" URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app's system
        // settings page.
        Uri uri = Uri.parse("package:com.caldebex.designmobilecn");
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    }
}
