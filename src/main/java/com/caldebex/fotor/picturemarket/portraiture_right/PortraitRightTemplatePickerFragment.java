/*
 * Fragment that shows two template choices and reports the one tapped to a listener as an int: 0
 * for the adult frame and 1 for the child frame. The host sets the listener with setListener; with
 * none set, taps are only tracked. The lifecycle overrides call the base method and then forward
 * the event to the Sensors Data fragment tracking helpers.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PortraitRightTemplatePickerFragment extends Fragment implements View.OnClickListener {

    /**
     * Package-private and null until setListener is called; each click branch checks it before
     * calling.
     */
    OnTemplateTypeSelectedListener listener;

    public void setListener(OnTemplateTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any other view id sends no callback, but the click is still tracked below.
        switch (v.getId()) {
            case R.id.fl_adult:
                if (listener != null) {
                    listener.onTypeSelected(0);
                }
                break;
            case R.id.fl_child:
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.portrait_right_template_picker_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Click listeners are attached here, once the view exists, and both go to this fragment's
        // onClick.
        view.findViewById(R.id.fl_adult).setOnClickListener(this);
        view.findViewById(R.id.fl_child).setOnClickListener(this);
        // Reports the created view to the tracking helper after the listeners are attached.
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

    /**
     * Called with 0 for the adult choice or 1 for the child choice, on the thread that delivered
     * the click.
     */
    public interface OnTemplateTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
