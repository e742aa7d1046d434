/*
 * Provides a dialog for choosing picture-status and portrait-status filters. The current selection
 * arrives as a map of two string keys to lists of integer codes, and it is restored into the radio
 * buttons when the view is built. On confirm, the checked buttons are read back, each button id is
 * mapped to its code, and a fresh map with the same two keys is handed to the host activity
 * through FilterListener before the dialog is dismissed. Reset only clears the buttons, close
 * dismisses without reporting, and the FAQ link opens a web page. The check* and collect* method
 * pairs must stay exact inverses, or a restored selection will not round-trip.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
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
import java.util.HashMap;
import java.util.List;

public class PictureFilterFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity. onAttach picks it up only when the attaching context
     * implements it.
     */
    protected interface FilterListener{
        void onFilterChanged(HashMap<String, ArrayList<Integer>> filterTypeList);
    }

    private FilterListener listener;
    private FotorTextButton resetButton;
    private FotorTextButton confirmButton;
    private FotorTextButton closeButton;

    private RadioGroup photoStatusGroup;

    private RadioGroup portraitStatusGroup;
    private RadioButton portraitCompleteButton;
    private RadioButton portraitNoCompleteButton;
    private RadioButton portraitNoInvolvedButton;

    /**
     * Map read from the arguments. Its keys are "key_pic_filter_type" and
     * "key_portrait_filter_type", and each value is a list of status codes.
     */
    private HashMap<String, ArrayList<Integer>> filterTypes;

    private RadioButton sellingButton;
    private RadioButton reviewingButton;
    private RadioButton reviewErrorButton;
    private RadioButton photoClosingButton;

    /**
     * An existing fragment under "filter_tag" is reused as is and keeps its original arguments.
     * The filterTypes passed here are used only when a new instance is created.
     */
    public static void showFilterDialog(HashMap<String, ArrayList<Integer>> filterTypes, FragmentManager fragmentManager) {
        PictureFilterFragment fragment = (PictureFilterFragment) fragmentManager.findFragmentByTag("filter_tag");
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("filter_type", filterTypes);
            fragment = new PictureFilterFragment();
            fragment.setArguments(bundle);
        }

        // The isAdded check stops repeated calls from stacking dialogs. commitAllowingStateLoss
        // lets the add go through even after the host has saved its state.
        if(!fragment.isAdded()){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "filter_tag");
            transaction.commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated from the fragment's own context rather than from the inflater
        // passed in.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.picture_filter_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A fade animation is used in both directions: fade in on entering and fade out on
        // leaving.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.fotor_native_ad_fade_in);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.fotor_native_ad_fade_out);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, com.caldebex.designmobilecn.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The arguments must hold the map under "filter_type". A null map makes
        // restoreCheckedState throw when the view is built.
        filterTypes = (HashMap<String, ArrayList<Integer>>) getArguments().getSerializable("filter_type");
    }

    private void initViews(View view){
        confirmButton = (FotorTextButton) view.findViewById(R.id.filter_confirm_btn);
        confirmButton.setOnClickListener(this);
        resetButton = (FotorTextButton) view.findViewById(R.id.filter_reset_btn);
        resetButton.setOnClickListener(this);
        closeButton = (FotorTextButton) view.findViewById(R.id.filter_close_btn);
        closeButton.setOnClickListener(this);

        photoStatusGroup = (RadioGroup) view.findViewById(R.id.photo_status_group);
        // The group is cleared first so that only restored codes end up checked.
        photoStatusGroup.clearCheck();

        portraitStatusGroup = (RadioGroup) view.findViewById(R.id.portrait_status_group);
        photoStatusGroup.clearCheck();

        sellingButton = (RadioButton) view.findViewById(R.id.selling_view);
        reviewingButton = (RadioButton) view.findViewById(R.id.reviewing_view);
        reviewErrorButton = (RadioButton) view.findViewById(R.id.review_error_view);
        photoClosingButton = (RadioButton) view.findViewById(R.id.photo_closing_view);

        portraitCompleteButton = (RadioButton) view.findViewById(R.id.portrait_complete);
        portraitNoCompleteButton = (RadioButton) view.findViewById(R.id.portrait_no_complete);
        portraitNoInvolvedButton = (RadioButton) view.findViewById(R.id.portrait_no_involved);

        view.findViewById(R.id.tv_faq_status).setOnClickListener(this);

        // Restoring must come after every button lookup above, because the check methods call
        // setChecked on those fields.
        restoreCheckedState();
    }

    private void restoreCheckedState() {
        List<Integer> photoStatusList = filterTypes.get("key_pic_filter_type");
        // A null or empty list leaves the group unchecked. For example, [1] checks the selling
        // button. Since a RadioGroup keeps only one checked child, a list of [1, 3] would leave
        // only the closing button checked.
        if (photoStatusList != null && photoStatusList.size() > 0) {
            for (Integer type : photoStatusList) {
                checkPicStatus(type);
            }
        }

        List<Integer> photoPortraitList = filterTypes.get("key_portrait_filter_type");
        if (photoPortraitList != null && photoPortraitList.size() > 0) {
            for (Integer type : photoPortraitList) {
                checkPortraitStatus(type);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a listener, confirm does nothing: submitFilter returns early and the dialog
        // stays open.
        if (context instanceof FilterListener){
            listener = (FilterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep a reference to an activity it has left.
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_reset_btn:
                resetChecks();
                break;
            case R.id.filter_confirm_btn:
                submitFilter();
                break;
            case R.id.filter_close_btn:
                dismissDialog();
                break;
            case R.id.tv_faq_status:
            {
                // The FAQ entry opens the shared web view activity, passing a fixed page address
                // under "extra_web_url".
                Intent intent = new Intent(getActivity(), ShareableWebViewActivity.class);
                intent.putExtra("extra_web_url", "https://media.picmarket.example/affiliate/photographer/status-overview.html");
                startActivity(intent);
            }
                break;
        }
        // Every click is tracked after it is handled, including clicks on ids not listed in the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resetChecks(){
        // Reset only changes the on-screen selection. Nothing reaches the listener until confirm
        // is pressed.
        photoStatusGroup.clearCheck();
        portraitStatusGroup.clearCheck();
    }

    private void submitFilter(){
        // With no listener attached, the method returns without collecting anything and without
        // dismissing.
        if (listener == null) {
            return;
        }

        ArrayList<Integer> photoStatusList = new ArrayList<>();
        int childCount = photoStatusGroup.getChildCount();
        // Only direct children of the group that are checked RadioButtons are read; buttons nested
        // deeper are not collected.
        for (int i = 0; i < childCount; i++) {
            View item = photoStatusGroup.getChildAt(i);
            if (!(item instanceof RadioButton)) {
                continue;
            }
            RadioButton radioButton = (RadioButton)item;
            if (!radioButton.isChecked()) {
                continue;
            }
            // The button id is turned into a status code by collectPicStatus; any id not listed
            // there adds nothing.
            collectPicStatus(radioButton.getId(), photoStatusList);
        }

        ArrayList<Integer> photoPortraitList = new ArrayList<>();
        childCount = portraitStatusGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View item = portraitStatusGroup.getChildAt(i);
            if (!(item instanceof RadioButton)) {
                continue;
            }
            RadioButton radioButton = (RadioButton)item;
            if (!radioButton.isChecked()) {
                continue;
            }
            collectPortraitStatus(radioButton.getId(), photoPortraitList);
        }

        // Both keys are always present, even with empty lists. For example, with only the selling
        // button checked, the result is pic [1] and portrait [].
        HashMap<String, ArrayList<Integer>> filterTypes = new HashMap<>();
        filterTypes.put("key_pic_filter_type", photoStatusList);
        filterTypes.put("key_portrait_filter_type", photoPortraitList);

        listener.onFilterChanged(filterTypes);
        // The dialog is dismissed only after the listener has received the new map.
        dismissDialog();
    }

    /**
     * Codes map to buttons as 0 reviewing, 1 selling, 2 review error, 3 closing. Any other code is
     * ignored. This must stay the inverse of collectPicStatus.
     */
    private void checkPicStatus(int picStatus) {
        switch (picStatus) {
            case 1:
                sellingButton.setChecked(true);
                break;
            case 0:
                reviewingButton.setChecked(true);
                break;
            case 2:
                reviewErrorButton.setChecked(true);
                break;
            case 3:
                photoClosingButton.setChecked(true);
                break;
        }
    }

    /**
     * Turns a button id back into its code and appends it, using the same mapping as
     * checkPicStatus. Unknown ids leave the list unchanged.
     */
    private void collectPicStatus(int id, ArrayList<Integer> filterTypes) {
        switch (id) {
            case R.id.reviewing_view:
                filterTypes.add(0);
                break;
            case R.id.selling_view:
                filterTypes.add(1);
                break;
            case R.id.review_error_view:
                filterTypes.add(2);
                break;
            case R.id.photo_closing_view:
                filterTypes.add(3);
                break;
        }
    }

    /**
     * Codes map to buttons as 0 not involved, 1 not complete, 2 complete. Other values are
     * ignored. This must stay the inverse of collectPortraitStatus.
     */
    private void checkPortraitStatus(int portraitStatus){
        switch (portraitStatus){
            case 0:
                portraitNoInvolvedButton.setChecked(true);
                break;
            case 1:
                portraitNoCompleteButton.setChecked(true);
                break;
            case 2:
                portraitCompleteButton.setChecked(true);
                break;
        }
    }

    /**
     * Appends the portrait code for a checked button id, using the same mapping as
     * checkPortraitStatus.
     */
    private void collectPortraitStatus(int id, ArrayList<Integer> list){
        switch (id){
            case R.id.portrait_no_involved:
                list.add(0);
                break;
            case R.id.portrait_no_complete:
                list.add(1);
                break;
            case R.id.portrait_complete:
                list.add(2);
                break;
        }
    }

    private void dismissDialog() {
        // Allowing state loss means dismissing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * This and the lifecycle overrides below each call super first and then report the event to
     * the Sensors fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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
}
