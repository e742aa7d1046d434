/*
 * Hosts GuestHomePageFragment for another user's profile, with toolbar buttons for back and share.
 * The intent's extras become the fragment's arguments. The fragment is found by a fixed tag both
 * on restore and when share is tapped. The presenter created here reaches the fragment through
 * getListController. The fragment's user-not-exist callback closes the screen.
 */
package com.caldebex.fotor.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.homepage.GuestHomePageFragment;
import com.caldebex.fotor.account.homepage.ListControllerProvider;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;

/**
 * Another user's home page: hosts the guest home page fragment for the uid in the intent, with a
 * back and a share button in the toolbar, and closes when the user does not exist.
 */
public class GuestHomePageActivity extends BaseActivity implements ListControllerProvider,
        GuestHomePageFragment.OnUserNotExistListener {

    /**
     * One tag serves two lookups: finding a restored fragment in onCreate and finding the fragment
     * to share.
     */
    private final String homePageTag = "guest_home_page_tag";

    /**
     * A new presenter is made on each onCreate, including after a restore, and getListController
     * hands it out.
     */
    private HomePagePresenter presenter;

    public static Intent createIntent(Context context, String uid, String nickname, String headerUrl) {
        return new Intent(context, GuestHomePageActivity.class).putExtra("uid", uid)
                .putExtra("nickname", nickname).putExtra("headerUrl", headerUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_homepage_activity);
        presenter = new HomePagePresenter();
        initActionBar();
        // A restored fragment is reused; the fragment reads uid, nickname and headerUrl from the
        // intent's extras.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(homePageTag);
        if (fragment == null) {
            fragment = new GuestHomePageFragment();
            // An empty bundle stands in when the intent has no extras, so the fragment always gets
            // arguments.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            // commitNow adds the fragment at once, so a tag lookup right after creation finds it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.homepage_content, fragment, homePageTag)
                    .commitNowAllowingStateLoss();
        }
    }

    private void initActionBar() {
        Toolbar toolbar = findViewById(R.id.homepage_toolbar);
        // Inflated with no parent; the view's layout params come from addView below.
        View actionView = LayoutInflater.from(this).inflate(R.layout.homepage_actionbar_layout, null);
        // Another user's page has no message button.
        actionView.findViewById(R.id.homepage_message_btn).setVisibility(View.GONE);
        actionView.findViewById(R.id.fotor_actionbar_back).setOnClickListener(v -> onBackPressed());
        // The fragment is looked up at tap time, so a recreated fragment is the one that shares.
        actionView.findViewById(R.id.homepage_share_btn).setOnClickListener(v -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(homePageTag);
            if (fragment instanceof GuestHomePageFragment) {
                ((GuestHomePageFragment) fragment).shareProfile();
            }
        });
        // BaseActivity's override also stores this toolbar in its actionBar field.
        setSupportActionBar(toolbar);
        // Spans the toolbar's width so the back and share buttons can sit at its two ends.
        toolbar.addView(actionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public HomePagePresenter getListController() {
        return presenter;
    }

    @Override
    public void onUserNotExist() {
        // Fires when the fragment finds no user for the uid.
        finish();
    }
}
