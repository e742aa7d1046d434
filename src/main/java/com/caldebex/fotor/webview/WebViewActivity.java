/*
 * Hosts a web page in a fragment under a custom title bar. onCreate inflates the layout and reads
 * the URL, title and target-action extras from the launch intent. It then installs the page
 * fragment under a fixed tag and shows the title. The page's own title is used only when the
 * intent gave none. When a login flow returns a matching account result, the tagged fragment
 * reloads the page with cookies. Subclasses read the URL and title through the protected getters.
 */
package com.caldebex.fotor.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.log.LoggerFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivity extends BaseActivity implements WebViewFragment.WebViewCallback {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private static final String WEB_VIEW_FRAGMENT_TAG = "webViewFragment";

    /**
     * Set only from the extra_web_url extra and stays null when that extra is missing.
     */
    private String url;

    /**
     * Title from the intent; when non-empty it takes priority over any title the page later
     * reports.
     */
    private CharSequence title;

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void setTitleWithAnimation(CharSequence newTitle) {
        // Sets the text directly; titleView must already have been assigned in onCreate.
        titleView.setText(newTitle);
    }

    protected CharSequence getTitleText() {
        return title;
    }

    protected String getUrl() {
        return url;
    }

    private void loadWebFragment(final Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("extra_web_url")) {
            url = intent.getStringExtra("extra_web_url");
        }
        if (intent.hasExtra("extra_title")) {
            title = intent.getCharSequenceExtra("extra_title");
        }
        String targetAction = null;
        if (intent.hasExtra("extra_target_action")) {
            targetAction = intent.getStringExtra("extra_target_action");
        }

        String targetActionTitle = null;
        if (intent.hasExtra("extra_target_action_title")) {
            targetActionTitle = intent.getStringExtra("extra_target_action_title");
        }

        String targetActionBtnBgUrl = null;
        if (intent.hasExtra("extra_target_action_btn_bg")) {
            targetActionBtnBgUrl = intent.getStringExtra("extra_target_action_btn_bg");
        }
        // If creating or committing the fragment throws, the activity closes instead of showing an
        // empty container.
        try {
            WebViewFragment fragment = WebViewFragment.newInstance(url, targetAction, targetActionTitle, targetActionBtnBgUrl);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, WEB_VIEW_FRAGMENT_TAG).commit();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onTargetActionClick(WebViewFragment webViewFragment) {

    }

    /**
     * Assigned in onCreate before the first title is shown, and used by setTitleWithAnimation.
     */
    private TextView titleView;

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(this.title)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleWithAnimation(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                // Looks up the fragment by the tag it was added with in loadWebFragment; a missing
                // fragment or one of another type is ignored.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(WEB_VIEW_FRAGMENT_TAG);
                if (fragment instanceof WebViewFragment) {
                    ((WebViewFragment) fragment).loadPageWithCookies();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_content_activity);

        final View backView = findViewById(R.id.back_icon);
        titleView = (TextView) findViewById(R.id.title);
        backView.setOnClickListener(this::onBackClicked);

        // Runs before setTitleWithAnimation so that title already holds the intent value; with no
        // extra_title it is null, the bar starts empty, and onTitleReceived can fill it.
        loadWebFragment(getIntent());
        setTitleWithAnimation(title);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        // Both the back icon and the action bar back route through onBackPressed, after which the
        // click is reported to the analytics helper.
        onActionBarBackClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
