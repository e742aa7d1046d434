package com.caldebex.fotor.post;

import android.content.Intent;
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
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FeedHomePagerFragment extends HomeBaseFragment implements ViewPager.OnPageChangeListener {

    private final int tabFollow = 0;
    private final int tabBasic = 1;

    private int currentPage = 0;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private List<HomeBaseFragment> fragments;

    /**
     * Returns null until the adapter has added the page at this position.
     */
    private Fragment getChildFragment(int position) {
        return getChildFragmentManager().findFragmentByTag(getFragmentTag(position));
    }

    /**
     * Builds the same tag FragmentPagerAdapter gives the pages it adds: "android:switcher:" +
     * pager view id + ":" + item id. The item id defaults to the position, so position 1 maps to
     * "android:switcher:<id>:1". This only holds while the adapter keeps the default getItemId and
     * the pager keeps the home_feed_viewpager id.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + R.id.home_feed_viewpager + ":" + position;
    }

    /**
     * Reuses child fragments the FragmentManager restored after recreation and creates new ones
     * only when none exist. Otherwise the list would hold instances the adapter never attaches.
     * The order of the adds fixes the positions tabFollow and tabBasic.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        HomeBaseFragment fragment;
        fragment = (HomeBaseFragment) getChildFragment(tabFollow);
        if (fragment == null) {
            fragment = new FeedFollowFragment();
        }
        fragments.add(fragment);
        fragment = (HomeBaseFragment) getChildFragment(tabBasic);
        if (fragment == null) {
            fragment = new FeedBasicFragment();
        }
        fragments.add(fragment);
    }

    @Override
    public void onFragmentVisible() {
        if (viewPager != null) {
            // Goes to the page currently shown rather than to every child. The lookup is by tag,
            // so pages not yet created are skipped.
            HomeBaseFragment fragment = (HomeBaseFragment) getChildFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onFragmentVisible();
            }
        }
    }

    @Override
    public void onFragmentInvisible() {
        if (viewPager != null) {
            HomeBaseFragment fragment = (HomeBaseFragment) getChildFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onFragmentInvisible();
            }
        }
    }

    @Override
    public boolean scrollToTop(boolean smooth) {
        // The fragments check only makes sure onActivityCreated has run. The page itself is still
        // found through the FragmentManager.
        if (viewPager != null && fragments != null) {
            HomeBaseFragment fragment = (HomeBaseFragment) getChildFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                return fragment.scrollToTop(smooth);
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before setAdapter, because the adapter's getCount and getItem read the
        // fragments list.
        initFragments();
        viewPager.setAdapter(new FeedPagerAdapter(getChildFragmentManager()));
        // The page listener is set through the strip, so onPageSelected only fires when a strip is
        // present.
        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(this);
            tabStrip.setViewPager(viewPager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragments != null) {
            // Forwards the result to every page, not only the visible one. Each page has to ignore
            // request codes it does not own.
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_feed_pager_layout, container, false);
        // Held so the visibility and scroll callbacks can find the current page. It stays null
        // until the view exists, which the null checks above guard against.
        viewPager = (ViewPager) rootView.findViewById(R.id.home_feed_viewpager);
        return rootView;
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        HomeBaseFragment fragment = fragments.get(currentPage);
        if (fragment != null) {
            fragment.onFragmentVisible();
        }
        currentPage = position;
        fragment = fragments.get(currentPage);
        if (fragment != null) {
            fragment.onFragmentInvisible();
        }
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do Nothing
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        //Do Nothing
    }

    private class FeedPagerAdapter extends FragmentPagerAdapter {

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the list, which is always two entries after initFragments.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            HomeBaseFragment fragment = fragments.get(position);
            // Tab titles come from each page's own title resource.
            return getText(fragment.getTitleResId());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.home_feed_icon;
    }

    @Override
    public int getTitleResId() {
        return R.string.feed_page_title;
    }
}
