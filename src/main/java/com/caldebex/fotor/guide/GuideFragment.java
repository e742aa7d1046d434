/*
 * Shows the guide as a ViewPager of four pages: three GuideItemFragment pages indexed 0 to 2, then
 * a SubscribeGuideFragment. The page list is built in onViewCreated, reusing child fragments the
 * pager restored under its switcher tags. This fragment is registered as the text-bottom listener
 * of page 0 only. The selected index is tracked through onPageSelected and written to the saved
 * state bundle, from which onCreate reads it back.
 */
package com.caldebex.fotor.guide;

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

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends Fragment implements ViewPager.OnPageChangeListener, TextBottomListener {

    private ViewPager viewPager;
    private final String positionKey = "current_position";

    private int currentPosition = 0;
    private final int pageCount = 3;

    // Same tag that FragmentPagerAdapter gives to its pages
    private String buildSwitcherTag(int index) {
        return "android:switcher:" + R.id.splash_guide_viewpager + ":" + index;
    }

    /**
     * Returns null when no page with that index was restored, as on first launch.
     */
    private GuideItemFragment findItemFragment(int position) {
        FragmentManager fragmentManager = getChildFragmentManager();
        return (GuideItemFragment) fragmentManager.findFragmentByTag(buildSwitcherTag(position));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(positionKey, 0);
        } else {
            currentPosition = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.splash_guide_fragment, container, false);
        viewPager = contentView.findViewById(R.id.splash_guide_viewpager);
        viewPager.addOnPageChangeListener(this);
        return contentView;
    }

    @Override
    public void onTextBottomMeasured(float bottom) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(positionKey, currentPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // FragmentPagerAdapter shows a fragment already present under the switcher tag instead
            // of calling getItem, so reusing it keeps the listener set below on the instance
            // actually displayed.
            GuideItemFragment fragment = findItemFragment(i);
            if (fragment == null) {
                fragment = GuideItemFragment.newInstance(i);
            }
            if (i == 0) {
                fragment.heightListener = this;
            }
            fragments.add(fragment);
        }
        // Created fresh each time; after recreation the pager still shows the restored instance
        // under tag index 3.
        fragments.add(new SubscribeGuideFragment());
        // With 4 pages, a limit of 3 keeps every other page alive from any position, so no page
        // view, and with it its Lottie view, is torn down while swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(new GuidePagerAdapter(getChildFragmentManager(), fragments));
    }

    /**
     * Returns the prebuilt instances from the list rather than creating pages in getItem.
     */
    class GuidePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
