/*
 * Home tab that hosts two contest lists in a ViewPager, missions at index 0 and hotseat at 1, with
 * a tab strip bound to it. initFragments fills the fragments list, reusing any fragment the child
 * FragmentManager already holds under the pager's tag. ContestPagerAdapter serves pages, titles
 * and the new marker from that list. Page changes pass visibility calls on to the list fragments,
 * and scrollToTop goes to whichever page is shown.
 */
package com.caldebex.fotor.contest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotor.badge.BadgeManager;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ContestHomePagerFragment extends HomeBaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private int currentPosition;

    private List<BaseContestListFragment> fragments;

    private Fragment getFragment(int index) {
        return getChildFragmentManager().findFragmentByTag(getSwitcherTag(index));
    }

    /**
     * Rebuilds the tag that FragmentPagerAdapter gives the fragments it adds: "android:switcher:"
     * + pager view id + ":" + position. This lets fragments restored after recreation be found
     * again.
     */
    private String getSwitcherTag(int index) {
        int viewPagerId = R.id.home_contest_viewpager;
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.home_events_icon;
    }

    /**
     * Reusing restored fragments keeps this list in step with the FragmentManager, because
     * FragmentPagerAdapter calls getItem only for positions that have no fragment under that tag.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        BaseContestListFragment missionsFragment = (BaseContestListFragment) getFragment(0);
        if (missionsFragment == null) {
            missionsFragment = new MissionsFragment();
        }
        fragments.add(missionsFragment);

        BaseContestListFragment hotseatFragment = (BaseContestListFragment) getFragment(1);
        if (hotseatFragment == null) {
            hotseatFragment = new HotseatFragment();
        }
        fragments.add(hotseatFragment);
    }

    @Override
    public boolean scrollToTop(boolean isRefresh) {
        if (viewPager != null && fragments != null) {
            // Looked up by tag rather than from the list, so a page that is not attached yet makes
            // this return false.
            BaseContestListFragment fragment = (BaseContestListFragment) getFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                return fragment.scrollToTop(isRefresh);
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFragments();
        ContestPagerAdapter contestPagerAdapter = new ContestPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(contestPagerAdapter);
        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_contest_pager_layout, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_contest_viewpager);
        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page being left receives onFragmentVisible and the newly selected page receives
        // onFragmentInvisible. In BaseContestListFragment, the latter may refresh that list when a
        // badge is pending and it sits at the top. currentPosition must be read before it is
        // overwritten.
        HomeBaseFragment currentFragment = fragments.get(currentPosition);
        if (currentFragment != null) {
            currentFragment.onFragmentVisible();
        }

        currentPosition = position;
        BaseContestListFragment selectFragment = fragments.get(position);
        if (selectFragment != null) {
            selectFragment.onFragmentInvisible();
        }

        // mission tab position: 0, hotseat tab position: 1
        if (position == 0 && BadgeManager.getInstance().consumeNewFlag()) {
            // Runs only on the missions tab, and only when consumeNewFlag returns true; it hides
            // that tab's new indicator.
            tabStrip.setNewIndicatorVisible(position, false);
        }

        BaseActivity activity = (BaseActivity) getActivity();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getTitleResId() {
        return R.string.contest_events;
    }


    /**
     * Pages come straight from the fragments list, so initFragments must fill it before this
     * adapter is set on the pager.
     */
    private class ContestPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.NewIndicatorProvider {

        public ContestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title comes from the list fragment's own getTitleResId.
            BaseContestListFragment fragment = (BaseContestListFragment) getItem(position);
            return getText(fragment.getTitleResId());
        }

        @Override
        public boolean hasNewIndicator(int position) {
            // Only the missions tab can show the new marker, driven by BadgeManager.hasNewBadge.
            if (position == 0) {
                return BadgeManager.getInstance().hasNewBadge();
            }
            return false;
        }
    }
}
