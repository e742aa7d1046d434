/*
 * Container fragment that swaps two child fragments inside content_layout: a default page and a
 * search-result page. Subclasses supply both fragments and their tags, and the child fragment
 * manager finds them again by those tags. The default page is shown once the activity is created.
 * A non-empty keyword shows the result page, creating it if needed and passing the keyword to it
 * if it is a SearchablePage. Going back to the default page resets the result page.
 */
package com.caldebex.fotor.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseSearchPagerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.caldebex.designmobilecn.R.layout.fragment_search_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDefaultFragment();
    }

    /**
     * Hides hideFrag when given, then shows showFrag if it is already added or adds it under tag.
     * The plain commit throws if it runs after the state has been saved.
     */
    private void switchFragment(FragmentManager manager, Fragment showFrag, Fragment hideFrag, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (hideFrag != null) {
            transaction = transaction.hide(hideFrag);
        }
        if (showFrag.isAdded()) {
            transaction = transaction.show(showFrag);
        } else {
            transaction = transaction.add(R.id.content_layout, showFrag, tag);
        }
        transaction.commit();
    }

    /**
     * These tags identify the two children in the child fragment manager, so every lookup depends
     * on them.
     */
    abstract String getDefaultTag();

    abstract String getResultTag();

    abstract Fragment createDefaultFragment();

    abstract Fragment createResultFragment(String keyword);

    public void showDefaultFragment() {
        FragmentManager manager = getChildFragmentManager();
        // Looks the page up by tag, so a fragment restored after recreation is reused instead of
        // being added twice.
        Fragment defaultFragment = manager.findFragmentByTag(getDefaultTag());
        if (defaultFragment == null) {
            defaultFragment = createDefaultFragment();
            // The first creation is committed allowing state loss, so it doesn't throw when it
            // runs after the state has been saved.
            manager.beginTransaction().add(R.id.content_layout, defaultFragment, getDefaultTag()).commitAllowingStateLoss();
        } else if (defaultFragment.isHidden()) {
            Fragment resultFragment = manager.findFragmentByTag(getResultTag());
            switchFragment(manager, defaultFragment, resultFragment, getDefaultTag());
            if (resultFragment != null && resultFragment instanceof SearchablePage) {
                ((SearchablePage) resultFragment).reset();
            }
        }
    }

    public void showSearchResult(String keyword) {
        // A null or empty keyword falls back to the default page.
        if (TextUtils.isEmpty(keyword)) {
            showDefaultFragment();
        } else {
            FragmentManager manager = getChildFragmentManager();
            Fragment defaultFragment = manager.findFragmentByTag(getDefaultTag());
            Fragment resultFragment = manager.findFragmentByTag(getResultTag());
            // A new result fragment gets the keyword only through createResultFragment; search is
            // not called on it here.
            if (resultFragment == null) {
                resultFragment = createResultFragment(keyword);
                switchFragment(manager, resultFragment, defaultFragment, getResultTag());
            } else {
                // An existing result page is shown if hidden, then searched whether it was hidden
                // or not.
                if (resultFragment.isHidden()) {
                    switchFragment(manager, resultFragment, defaultFragment, getResultTag());
                }
                if (resultFragment instanceof SearchablePage) {
                    ((SearchablePage) resultFragment).search(keyword);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Only forwards view creation to FragmentTrackHelper after super.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
