/*
 * Shows a dialog guiding the user to the home tab. Tapping the content area only dismisses it,
 * while tapping the tab button first notifies the host, if it implements OnTabClickListener, and
 * then dismisses. Both paths set the show-my-home-page-guide preference to false.
 * dismissAllowingStateLoss does not throw if the host has already saved its state.
 */
package com.caldebex.fotor.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.preference.AppPreferences;

public class MyHomeGuideFragment extends DialogFragment implements View.OnClickListener {

    private View contentView;
    private View tabButton;

    private OnTabClickListener listener;

    private void dismissGuide() {
        AppPreferences.setShowMyHomePageGuide(getContext(), false);
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTabClickListener) {
            this.listener = (OnTabClickListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the ones stored in onCreateView, so any other view
        // this listener is given is ignored.
        if (v == contentView) {
            dismissGuide();
        } else if (v == tabButton) {
            if (listener != null) {
                listener.onTabClick();
            }
            dismissGuide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.myhome_page_guide_layout,
                container,
                false);
        contentView = baseView.findViewById(R.id.myhome_page_guide_content);
        contentView.setOnClickListener(this);
        tabButton = baseView.findViewById(R.id.my_homepage_tab_btn);
        tabButton.setOnClickListener(this);
        return baseView;
    }

    public static interface OnTabClickListener {
        void onTabClick();
    }
}
