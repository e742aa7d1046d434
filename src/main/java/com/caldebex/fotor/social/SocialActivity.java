/*
 * Social home screen with three pages in a ViewPager (missions, hotseat, account home), plus a
 * bottom bar holding one button per page and a custom toolbar. The pager index is the shared
 * state. Page selection, bottom-nav taps and refreshPage all resync button selection, the toolbar
 * title and scroll flags, and the options menu from it. Index 2 (account home) is special: it
 * expands the app bar, enables scroll-away toolbar behaviour, and shows the share and setting menu
 * items. Messages and share require an active session and otherwise show a login alert. Activity
 * results close the screen for one request/result pair and are otherwise forwarded to every
 * attached fragment.
 */
package com.caldebex.fotor.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotor.account.fragments.AccountHomeFragment;
import com.caldebex.fotor.account.homepage.ListControllerProvider;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.contest.HotseatFragment;
import com.caldebex.fotor.contest.MissionsFragment;
import com.caldebex.fotor.message.PersonalMsgEntranceActivity;
import com.caldebex.fotor.settings.SettingAct;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.widget.FotorBottomNavBtn;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SocialActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ListControllerProvider, FlagListener {

    private final int tabCount = 2;
    private AppBarLayout appBar;
    /**
     * A single presenter created in onCreate and handed out through getListController, so every
     * caller receives the same instance.
     */
    private HomePagePresenter accountHomeState;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private BottomNavLayout bottomNav;
    private List<FotorBottomNavBtn> navButtons;
    /**
     * Pager pages in index order; the same list backs the adapter, the nav buttons and toolbar
     * lookups, so index i means the same page everywhere.
     */
    private List<HomeBaseFragment> fragments;

    /**
     * The button tag stores its page index, which navClickListener reads back with an int cast, so
     * the tag must stay an Integer.
     */
    private FotorBottomNavBtn createNavButton(HomeBaseFragment fragment, int index, ViewGroup container) {
        View layout = getLayoutInflater().inflate(R.layout.fotor_bottom_nav_btn, container, false);
        FotorBottomNavBtn btnView = layout.findViewById(R.id.fotor_bottom_nav_btn);
        btnView.setTag(index);
        btnView.setOnClickListener(navClickListener);
        btnView.setImageResource(fragment.getLayoutResId());
        return btnView;
    }

    /**
     * Needs the pager adapter and fragment list already set up, because it ends by marking the
     * pager's current item as selected.
     */
    private void setupBottomNav(List<HomeBaseFragment> data) {
        LinearLayout container = (LinearLayout) findViewById(R.id.social_main_bot_tab);
        bottomNav = (BottomNavLayout) findViewById(R.id.social_main_bot);
        navButtons = new ArrayList<FotorBottomNavBtn>();
        for (int i = 0; i < data.size(); i++) {
            FotorBottomNavBtn btnView = createNavButton(data.get(i), i, container);
            // Zero width with weight 1 splits the bar evenly; with three pages each button takes a
            // third of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            container.addView(btnView, layoutParams);
            navButtons.add(btnView);
        }
        updateNavSelection(viewPager.getCurrentItem());
    }

    /**
     * Builds the three pages and returns them; order matters because index 2 is treated as account
     * home throughout the class.
     */
    private List<HomeBaseFragment> setupViewPager() {
        MissionsFragment missionsFragment = new MissionsFragment();
        HotseatFragment hotseatFragment = new HotseatFragment();
        AccountHomeFragment homeFragment = new AccountHomeFragment();
        List<HomeBaseFragment> fragments = new ArrayList<HomeBaseFragment>();
        fragments.add(missionsFragment);
        fragments.add(hotseatFragment);
        fragments.add(homeFragment);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count (3), so all pages stay alive instead of being destroyed
        // when off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        Intent intent = getIntent();
        // The start() helper sets this extra, opening directly on account home.
        if (intent != null && intent.getBooleanExtra("user", false)) {
            viewPager.setCurrentItem(2);
        }
        // The listener is added after the initial setCurrentItem, so onPageSelected does not fire
        // for it; onCreate syncs the nav and toolbar by hand instead.
        viewPager.addOnPageChangeListener(this);
        return fragments;
    }

    /**
     * With a session, messages open directly; without one, the alert's positive button starts
     * login with request code 1100 and the negative button does nothing.
     */
    private void openMessages() {
        if (Session.getActiveSession() != null) {
            startActivity(new Intent(this, PersonalMsgEntranceActivity.class));
        } else {
            ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getText(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    AccountSessionHelper.startLoginForResult(SocialActivity.this, 1100);
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {
                }
            });
        }
    }

    /**
     * Clears every button, then selects the one at currentIndex; a negative index leaves all
     * unselected.
     */
    private void updateNavSelection(int currentIndex) {
        for (FotorBottomNavBtn button : navButtons) {
            button.setSelected(false);
        }
        if (currentIndex >= 0) {
            navButtons.get(currentIndex).setSelected(true);
        }
    }

    /**
     * A title resource id of 0 means no title, so an empty string is set instead of looking up
     * resource 0.
     */
    private void updateToolbar(int currentIndex) {
        int titleId = fragments.get(currentIndex).getTitleResId();
        if (titleId == 0) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(titleId);
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Only account home expands the app bar and lets the toolbar scroll away and re-enter;
        // other pages get snap-only flags.
        if (currentIndex == 2) {
            appBar.setExpanded(true, true);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        toolbar.setLayoutParams(params);
    }

    /**
     * With a session, this refreshes the account home page at index 2, after checking that the
     * list is long enough and the page has the expected type.
     */
    private void onShareClicked() {
        if (Session.getActiveSession() != null) {
            if (fragments != null && fragments.size() > 2) {
                HomeBaseFragment fragment = fragments.get(2);
                if (fragment instanceof AccountHomeFragment) {
                    AccountHomeFragment accountHomeFragment = (AccountHomeFragment) fragment;
                    accountHomeFragment.refreshCurrentPage();
                }
            }
        } else {
            // Both alert buttons are no-ops here, so the dialog only informs.
            ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getText(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {
                }
            });
        }
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingAct.class));
    }

    /**
     * False because onCreate installs its own Toolbar as the support action bar.
     */
    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_main);
        viewPager = (ViewPager) findViewById(R.id.social_main_vp);
        appBar = (AppBarLayout) findViewById(R.id.social_main_appbar);
        toolbar = (Toolbar) findViewById(R.id.social_main_toolbar);
        toolbar.setNavigationIcon(R.drawable.fotor_actionbar_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Created before the pages are built, so getListController returns it once fragments start
        // asking.
        accountHomeState = new HomePagePresenter();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SocialActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Order matters: the adapter must exist before the bottom nav reads the current item, and
        // fragments must be assigned before updateToolbar indexes into it.
        fragments = setupViewPager();
        setupBottomNav(fragments);
        updateToolbar(viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cocial_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Share and setting are shown only on account home; invalidateOptionsMenu in
        // onPageSelected and refreshPage triggers this re-check.
        menu.findItem(R.id.menu_social_share).setVisible(viewPager.getCurrentItem() == 2);
        menu.findItem(R.id.menu_social_setting).setVisible(viewPager.getCurrentItem() == 2);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item still falls through to the superclass call and the analytics tracking
        // below.
        switch (item.getItemId()) {
            case R.id.menu_social_msg:
                openMessages();
                break;
            case R.id.menu_social_share:
                onShareClicked();
                break;
            case R.id.menu_social_setting:
                openSettings();
                break;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 257 with result 1 the activity closes at once, and fragments do not see the
        // result.
        if (requestCode == 257 && resultCode == 1) {
            finish();
            return;
        }
        // Every attached fragment receives the result and must ignore request codes it does not
        // own.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the nav buttons, toolbar and menu in step with swipes as well as taps.
     */
    @Override
    public void onPageSelected(int position) {
        updateNavSelection(position);
        updateToolbar(position);
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public HomePagePresenter getListController() {
        return accountHomeState;
    }

    /**
     * bottomNav is null until setupBottomNav runs, so early calls are ignored.
     */
    @Override
    public void onFlagChanged(boolean expand) {
        if (bottomNav != null) {
            bottomNav.setExpand(expand);
        }
    }

    /**
     * Re-applies the page-dependent UI for the current pager index without changing pages.
     */
    public void refreshPage() {
        updateNavSelection(viewPager.getCurrentItem());
        updateToolbar(viewPager.getCurrentItem());
        invalidateOptionsMenu();
    }

    /**
     * Serves pages from the list built in setupViewPager; the adapter keeps a reference to that
     * list, so the count and order follow it.
     */
    private static class FragmentListAdapter extends FragmentPagerAdapter {

        List<HomeBaseFragment> items;

        FragmentListAdapter(FragmentManager fm, List<HomeBaseFragment> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }
    }

    /**
     * Launches the screen on the account home page through the "user" extra read in
     * setupViewPager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SocialActivity.class);
        intent.putExtra("user", true);
        context.startActivity(intent);
    }

    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag set in createNavButton gives the tapped page's index.
            int index = (int) v.getTag();
            int currentIndex = viewPager.getCurrentItem();
            // Tapping the current page's button scrolls that page to the top instead of switching.
            // Otherwise the selection is updated first, and the pager then jumps without
            // animation.
            if (index == currentIndex) {
                fragments.get(index).scrollToTop(true);
            } else {
                updateNavSelection(index);
                viewPager.setCurrentItem(index, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
