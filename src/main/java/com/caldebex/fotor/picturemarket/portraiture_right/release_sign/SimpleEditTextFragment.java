/*
 * Fragment wrapping a single animated-hint text field, whose hint string resource comes from
 * newInstance. The hint id is stored in the arguments, read in onCreate and applied in
 * onViewCreated, where the inflated root view itself becomes the edit view. Until that view exists
 * the accessors are no-ops: getInputText returns an empty string, getEditView returns null, and
 * the clear and error setters do nothing.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleEditTextFragment extends Fragment {
    private FotorAnimHintEditTextView editView;

    /**
     * String resource id for the hint, set from the "hint" argument in onCreate.
     */
    private int hintRes;

    /**
     * Use this rather than the constructor: onCreate reads the hint from the arguments, and
     * getArguments() would otherwise be null.
     */
    public static SimpleEditTextFragment newInstance(int hint) {
        SimpleEditTextFragment target = new SimpleEditTextFragment();
        Bundle args = new Bundle();
        args.putInt("hint", hint);
        target.setArguments(args);
        return target;
    }

    public void clearFocus() {
        if (editView != null) {
            editView.clearFocus();
        }
    }

    public void clearText() {
        if (editView == null) {
            return;
        }
        editView.getEditText().setText("");
    }

    public View getEditView() {
        return editView;
    }

    /**
     * Returns "" rather than null before the view is created, so callers can validate without null
     * checks.
     */
    public String getInputText() {
        if (editView == null) {
            return "";
        }
        return editView.getEditText().getText().toString();
    }

    public void setErrorRes(int errorRes) {
        if (editView != null) {
            editView.setError(errorRes);
        }
    }

    public void setErrorText(String error) {
        if (editView != null) {
            editView.setError(error);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintRes = getArguments().getInt("hint");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_edit_text_fragment_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast relies on the layout's root element being a FotorAnimHintEditTextView; no child
        // view is looked up.
        editView = (FotorAnimHintEditTextView) view;
        editView.setHintText(hintRes);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
}
