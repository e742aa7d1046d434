/*
 * Hosts the onboarding guide screen: onCreate clears the new-feed-version guide flag and puts a
 * GuideFragment in the content area, reusing one already registered under the tag. Guide pages
 * reach this activity through GuideCallback by casting their host context. Subscribing and
 * skipping both clear the flag again, start MyRNActivity with CLEAR_TOP and then call
 * super.onBackPressed(). Subscribing also passes a subscribe deep link in extra_push_jump_action,
 * while skipping resets the launch type to 0.
 */
package com.caldebex.fotor.guide;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.settings.SettingsManager;

public class FeedGuideActivity extends BaseActivity implements GuideCallback {

    /**
     * Lets onCreate find a fragment restored after recreation instead of adding a second copy.
     */
    private final String guideFragmentTag = "guide_page_tag";

    private GuideFragment findGuideFragment() {
        return (GuideFragment) getSupportFragmentManager().findFragmentByTag(guideFragmentTag);
    }

    private void returnToHome() {
        Intent intent = new Intent(FeedGuideActivity.this, MyRNActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onSubscribeClicked() {
        AnalyticsTracker.trackPropertyStub("launch_guide_click", "item", "pro");
        AppPreferences.setNewFeedVersionGuide(FeedGuideActivity.this, false);
        Intent intent = new Intent(FeedGuideActivity.this, MyRNActivity.class);
        intent.putExtra("extra_push_jump_action", "fotordesign://subscribe");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Messages from pages are ignored.
     */
    @Override
    public void onGuideMessage(String message) {

    }

    @Override
    public void onGuideSkipped(boolean fromSubscribe) {
        AppPreferences.setNewFeedVersionGuide(this, false);
        SettingsManager.getInstance().setLaunchType(0);
        returnToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.setNewFeedVersionGuide(this, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment gFragment = findGuideFragment();
        if (gFragment == null) {
            gFragment = new GuideFragment();
        }
        // A restored fragment is already added, so no transaction runs. The synchronous commit
        // puts the fragment in place before onCreate returns and does not throw if state was
        // already saved.
        if (!gFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(android.R.id.content, gFragment, guideFragmentTag);
            transaction.commitNowAllowingStateLoss();
        }
    }
}
