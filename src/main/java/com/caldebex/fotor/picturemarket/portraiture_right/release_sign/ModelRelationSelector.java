/*
 * Shows a dialog for choosing the model's guardian relation: father, mother or other. show()
 * reuses a fragment found under a fixed tag, or creates one carrying the previous type as an
 * argument, and adds it with state loss allowed. The host activity gets the choice through
 * OnRelationSelectedListener, picked up in onAttach and dropped in onDetach, and each click
 * dismisses the dialog. The remaining lifecycle overrides only report fragment events to the
 * Sensors Data tracker.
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

/**
 * 模特家长身份关系选择器
 */
public class ModelRelationSelector extends DialogFragment implements View.OnClickListener {

    /**
     * Only the host activity can act as listener; no other way of setting it exists.
     */
    public interface OnRelationSelectedListener {
        void onRelationSelected(ModelRelationInfo infoType);
    }

    private OnRelationSelectedListener listener;
    /**
     * Read from the arguments: 0 preselects father, 1 mother, and any other value other.
     */
    private int relationType;

    /**
     * @param idType         上次状态
     * @param supportFragmentManager FM
     */
    public static void show(int idType, FragmentManager supportFragmentManager) {
        final String tag = "relation_tag";
        // An existing fragment keeps its original argument, so a new idType is ignored while that
        // fragment is still in the manager.
        ModelRelationSelector fragment = (ModelRelationSelector) supportFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new ModelRelationSelector();
            Bundle args = new Bundle();
            args.putInt("relation_type", idType);
            fragment.setArguments(args);
        }

        // The isAdded check keeps repeated calls from stacking a second copy of the dialog.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(fragment, tag);
            // Committing with state loss avoids an exception if the host has already saved its
            // state, but the dialog may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, clicks only dismiss the dialog.
        if (context instanceof OnRelationSelectedListener) {
            listener = (OnRelationSelectedListener) context;
        }
    }

    /**
     * Both the row and the radio button of father map to type 0 and of mother to type 1; any other
     * id, including the other row and button, maps to type 2. The dialog is dismissed whether or
     * not a listener was set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ModelRelationInfo infoType = null;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_father:
                case R.id.rb_father:
                    infoType = new ModelRelationInfo(0, getString(R.string.release_sign_father));
                    listener.onRelationSelected(infoType);
                    break;
                case R.id.rl_mother:
                case R.id.rb_mother:
                    infoType = new ModelRelationInfo(1, getString(R.string.release_sign_mother));
                    listener.onRelationSelected(infoType);
                    break;
                default:
                    infoType = new ModelRelationInfo(2, getString(R.string.release_sign_relation_others));
                    listener.onRelationSelected(infoType);
                    break;
            }
        }
        this.dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Falls back to 0 (father) when the key is missing.
        relationType = getArguments().getInt("relation_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.relation_selector_layout, container, false);
        initViews(root);
        return root;
    }

    /**
     * Preselects from relationType, for example 5 checks other. Rows and radio buttons both get
     * this listener, so one tap on either commits the choice at once.
     */
    private void initViews(View view) {
        RadioButton father = (RadioButton) view.findViewById(R.id.rb_father);
        RadioButton mother = (RadioButton) view.findViewById(R.id.rb_mother);
        RadioButton other = (RadioButton) view.findViewById(R.id.rb_other);
        if (relationType == 0) {
            father.setChecked(true);
        } else if (relationType == 1) {
            mother.setChecked(true);
        } else {
            other.setChecked(true);
        }

        view.findViewById(R.id.rl_father).setOnClickListener(this);
        father.setOnClickListener(this);
        view.findViewById(R.id.rl_mother).setOnClickListener(this);
        mother.setOnClickListener(this);
        view.findViewById(R.id.rl_other).setOnClickListener(this);
        other.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        // Dropping the listener stops calls to an activity the fragment has left.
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
