package com.caldebex.fotor;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A tab of the legacy home screen: it names its layout and title, scrolls back to the top on
 * request and hears when it becomes the visible tab.
 */
public abstract class HomeBaseFragment extends Fragment {

    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    /**
     * Returns whether the tab moved.
     */
    public abstract boolean scrollToTop(boolean smooth);

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }
}
