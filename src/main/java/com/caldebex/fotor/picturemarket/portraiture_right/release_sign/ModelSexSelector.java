/*
 * Dialog that lets the user pick male or female for the model and reports the choice to the
 * hosting activity. show() reuses a fragment tagged "sex_tag" if one exists and adds it only when
 * it is not already added, passing the current type as "sex_type". onCreate reads that type,
 * initViews checks the matching radio button, and each row or button click builds a ModelSexInfo
 * for the listener. The listener is the host context when it implements OnSexSelectedListener.
 * Every click dismisses the dialog, whether or not a listener was found.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ModelSexSelector extends DialogFragment implements View.OnClickListener {
    public interface OnSexSelectedListener {
        void onSexSelected(ModelSexInfo info);
    }

    /**
     * Set in onAttach only if the host implements the interface, and cleared in onDetach; while it
     * is null, clicks just close the dialog.
     */
    private OnSexSelectedListener listener;
    // 0: male, 1: female
    private int sexType;

    private void initViews(View root){
        RadioButton maleButton = (RadioButton) root.findViewById(R.id.rb_male);
        RadioButton femaleButton = (RadioButton) root.findViewById(R.id.rb_female);

        // 1 checks female; 0 or any other value falls back to male.
        if (sexType == 1) {
            femaleButton.setChecked(true);
        } else {
            maleButton.setChecked(true);
        }
        // Both the row and the radio button get the listener, so a tap anywhere on the row counts.
        root.findViewById(R.id.rl_male).setOnClickListener(this);
        maleButton.setOnClickListener(this);

        root.findViewById(R.id.rl_female).setOnClickListener(this);
        femaleButton.setOnClickListener(this);
    }

    public static void show(int sexType, FragmentManager fm) {
        // An existing instance is reused as it is, so it keeps the sex type it was first created
        // with, not the one passed now.
        ModelSexSelector target = (ModelSexSelector) fm.findFragmentByTag("sex_tag");
        if (target == null) {
            target = new ModelSexSelector();
            Bundle args = new Bundle();
            args.putInt("sex_type", sexType);
            target.setArguments(args);
        }

        if (!target.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(target, "sex_tag");
            // commitAllowingStateLoss lets show() run even after the host's state has been saved;
            // in that case the add can be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSexSelectedListener) {
            this.listener = (OnSexSelectedListener) context;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Male maps to type 0 and female to 1, each with its localized label.
            if (v.getId() == R.id.rl_male || v.getId() == R.id.rb_male) {
                ModelSexInfo info = new ModelSexInfo(0, getString(R.string.release_sign_male));
                listener.onSexSelected(info);
            } else if (v.getId() == R.id.rl_female || v.getId() == R.id.rb_female) {
                ModelSexInfo info = new ModelSexInfo(1, getString(R.string.release_sign_female));
                listener.onSexSelected(info);
            }
        }
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.caldebex.designmobilecn.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Defaults to 0, which is male, when the argument is absent.
        sexType = getArguments().getInt("sex_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sex_selector_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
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
}
