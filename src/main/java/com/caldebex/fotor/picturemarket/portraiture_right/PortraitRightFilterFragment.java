/*
 * Dialog that lets the user tick any of four review states, stored as filter codes 0 to 3, and
 * reports the ticked codes to the hosting activity on confirm. show reuses a fragment already
 * registered under "filter_tag" and adds it only when it is not yet added. The codes passed to
 * show are applied to the check boxes when the view is built. The listener is taken from the
 * attaching context only if that context implements FilterSelectListener, and it is dropped on
 * detach. Without a listener, confirm does nothing and the dialog stays open. Reset only clears
 * the boxes; close dismisses without reporting anything.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class PortraitRightFilterFragment extends DialogFragment implements View.OnClickListener {

    private AppCompatCheckBox waitReviewBox;
    private AppCompatCheckBox reviewingBox;
    private AppCompatCheckBox passedBox;
    private AppCompatCheckBox rejectedBox;

    /**
     * Filter codes read from the arguments; this may be null when no list was passed.
     */
    private ArrayList<Integer> selectedTypes;

    private FilterSelectListener listener;

    /**
     * A fragment that already exists keeps its own arguments; the list passed here is used only
     * when a new fragment is created. The commit allows state loss, so calling this after the host
     * saved its state does not throw.
     */
    public static void show(ArrayList<Integer> selectedTypes, FragmentManager fm) {
        PortraitRightFilterFragment fragment = (PortraitRightFilterFragment) fm.findFragmentByTag("filter_tag");
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putIntegerArrayList("filter_type", selectedTypes);
            fragment = new PortraitRightFilterFragment();
            fragment.setArguments(args);
        }
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragment, "filter_tag");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.caldebex.designmobilecn.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Relies on the arguments Bundle that show always sets.
        selectedTypes = getArguments().getIntegerArrayList("filter_type");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterSelectListener) {
            listener = (FilterSelectListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.portrait_right_filter_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        FotorTextButton confirmButton = (FotorTextButton) view.findViewById(R.id.filter_confirm_btn);
        confirmButton.setOnClickListener(this);
        FotorTextButton resetButton = (FotorTextButton) view.findViewById(R.id.filter_reset_btn);
        resetButton.setOnClickListener(this);
        FotorTextButton closeButton = (FotorTextButton) view.findViewById(R.id.filter_close_btn);
        closeButton.setOnClickListener(this);

        waitReviewBox = view.findViewById(R.id.wait_review_view);
        reviewingBox = view.findViewById(R.id.reviewing_view);
        passedBox = view.findViewById(R.id.passed_view);
        rejectedBox = view.findViewById(R.id.rejected_view);

        view.findViewById(R.id.tv_faq_status).setOnClickListener(this);

        applySelectedFilters();
    }

    private void applySelectedFilters() {
        // A null or empty list leaves every box unchecked.
        if (selectedTypes != null && selectedTypes.size() > 0) {
            for (Integer type : selectedTypes) {
                checkFilter(type);
            }
        }
    }

    private void confirmFilter() {
        if (listener == null) {
            return;
        }
        // A fresh list is built on each confirm instead of changing selectedTypes, so the caller's
        // list is left alone.
        ArrayList<Integer> res = new ArrayList<>();
        collectChecked(res);
        listener.onFilterSelected(res);
        dismissDialog();
    }

    private void resetChecks() {
        waitReviewBox.setChecked(false);
        reviewingBox.setChecked(false);
        passedBox.setChecked(false);
        rejectedBox.setChecked(false);
    }

    /**
     * Codes outside 0 to 3 match no case and are ignored.
     */
    private void checkFilter(int type) {
        switch (type) {
            case 0:
                waitReviewBox.setChecked(true);
                break;
            case 1:
                reviewingBox.setChecked(true);
                break;
            case 2:
                passedBox.setChecked(true);
                break;
            case 3:
                rejectedBox.setChecked(true);
                break;
        }
    }

    /**
     * Codes are added in ascending order, e.g. with reviewing and rejected ticked the list is [1,
     * 3]. With no box ticked it stays empty.
     */
    private void collectChecked(ArrayList<Integer> container) {
        if (waitReviewBox.isChecked()) {
            container.add(0);
        }
        if (reviewingBox.isChecked()) {
            container.add(1);
        }
        if (passedBox.isChecked()) {
            container.add(2);
        }
        if (rejectedBox.isChecked()) {
            container.add(3);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Fades in on entry and fades out on exit, whatever the transition values are.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.fotor_native_ad_fade_in);
        }
        return AnimationUtils.loadAnimation(getContext(), R.anim.fotor_native_ad_fade_out);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_confirm_btn:
                confirmFilter();
                break;
            case R.id.filter_reset_btn:
                resetChecks();
                break;
            case R.id.filter_close_btn:
                dismissDialog();
                break;
            // Opens a web view on a document-status help page passed in the "extra_web_url" extra.
            // The filter dialog stays open.
            case R.id.tv_faq_status:
                Intent intent = new Intent(getActivity(), ShareableWebViewActivity.class);
                intent.putExtra("extra_web_url", "https://media.photomarket.example/affiliate" +
                        "/photographer/document-status.html");
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so the dialog does not hold the activity after detaching.
        listener = null;
    }

    private void dismissDialog() {
        // Dismisses even after the host has saved its state, matching the state-loss-tolerant
        // commit in show.
        dismissAllowingStateLoss();
    }

    /**
     * The lifecycle and visibility overrides below only forward the event to analytics after the
     * normal framework handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Must be implemented by the host activity for confirm to deliver the selected codes.
     */
    protected interface FilterSelectListener {

        void onFilterSelected(ArrayList<Integer> selectedFilters);
    }
}
