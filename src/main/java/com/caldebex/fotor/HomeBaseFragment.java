package com.caldebex.fotor;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A page of the legacy home's tabs: it gives its tab's icon (getLayoutResId) and title, hears when
 * its tab is shown or left, and scrolls back to its top when its tab is tapped again.
 */
public abstract class HomeBaseFragment extends Fragment {

    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity as it was at attach time.
        hostActivity = getActivity();
    }

    /**
     * The drawable that the tab button shows.
     */
    public abstract int getLayoutResId();

    /**
     * The tab's title; 0 for none.
     */
    public abstract int getTitleResId();

    /**
     * Hooks the host calls when this page's tab is shown or left. By default they do nothing.
     */
    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    /**
     * Returns whether the page was scrolled; the page decides what a repeated tap does.
     */
    public boolean scrollToTop(boolean userAction) {
        // By default there is nothing to scroll, so it returns false.
        return false;
    }
}
