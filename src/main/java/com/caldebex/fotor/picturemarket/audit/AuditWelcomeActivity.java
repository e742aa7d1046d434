/*
 * Shows the welcome screen for the audit application. A close button finishes the screen, an apply
 * button opens AuditEntranceActivity, and an FAQ button opens a shareable web page. A policy
 * checkbox enables or disables the apply button, and the policy text below it is turned into links
 * that open in WebViewActivity. The screen also bolds one phrase of its description, and on API 21
 * and later lays content out under a transparent status bar. A result with request code 1111 and
 * RESULT_OK forwards to PicMarketJumpActivity and closes this screen.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.utils.CustomTypefaceSpan;
import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AuditWelcomeActivity extends BaseActivity {
    private View applyButton;

    /**
     * The empty body means the base class's work for this hook is skipped here; onCreate sets up
     * the status bar itself instead.
     */
    @Override
    protected void applyDefaultSystemUi() {
    }

    public static void start(FragmentActivity activity) {
        Intent intent = new Intent(activity, AuditWelcomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only on success, and finish removes the welcome screen from the back stack.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            Intent intent = PicMarketJumpActivity.buildIntent(AuditWelcomeActivity.this, 4, true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_audit_welcome);

        applyBoldDescription();

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        applyButton = findViewById(R.id.apply_btn);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                AuditEntranceActivity.start(AuditWelcomeActivity.this, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.welcome_faq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(AuditWelcomeActivity.this, ShareableWebViewActivity.class);
                String url = "https://media.example/affiliate/photographer/faq.html";
                intent.putExtra("extra_web_url", url);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // applyButton stays usable only while the policy box is checked.
        CheckBox checkBox = (CheckBox) findViewById(R.id.audit_policy_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyButton.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // This is set after the listener is attached, so if it changes the state, the listener
        // runs and enables applyButton.
        checkBox.setChecked(true);
        int linkColor = ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_color_gold_3, null);
        // Policy links are drawn in the gold text colour, and each click opens its URL in
        // WebViewActivity.
        CharSequence clickable = LinkClickableUtils.buildClickableHtml(this, getString(R.string.personal_audit_policy_text), 0, linkColor, 0, new LinkClickableUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                Intent intent = new Intent(AuditWelcomeActivity.this.activity, WebViewActivity.class);
                intent.putExtra("extra_web_url", url);
                startActivity(intent);
            }
        });

        TextView linkTextView = (FotorTextView) findViewById(R.id.audit_policy_text);
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView.setText(clickable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lay the content out behind a transparent status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Bolds the first occurrence of the bold phrase inside the description. For example, a
     * description "Earn from photos" with bold phrase "photos" gives start 10 and end 16. If the
     * phrase is missing, indexOf returns -1 and setSpan throws. That exception, or a font loading
     * failure, is caught, and the plain description is shown instead.
     */
    private void applyBoldDescription() {
        TextView description = (FotorTextView) findViewById(R.id.welcome_page_des);
        try {
            String boldText = getString(R.string.personal_audit_welcome_page_bold_des);
            String des = getString(R.string.personal_audit_welcome_page_des);
            int start = des.indexOf(boldText);
            int end = start + boldText.length();

            String boldTypefaceName = getString(R.string.fotor_font_roboto_bold);
            Typeface bloldTypeface = TypefaceUtils.createFromAssetPath(this, boldTypefaceName);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(des);
            stringBuilder.setSpan(new CustomTypefaceSpan(boldTypefaceName, bloldTypeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setText(stringBuilder);
        } catch (Exception e) {
            description.setText(R.string.personal_audit_welcome_page_des);
        }
    }
}
