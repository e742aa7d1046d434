/*
 * Bottom-sheet menu with share, favorite and save buttons that forwards each tap to the host
 * activity. The host must implement FinMenuListener, because onAttach casts the activity to it.
 * newInstance stores in the arguments whether the favorite button shows, and onCreateDialog reads
 * that flag to set the button VISIBLE or GONE. Every button tap dismisses the sheet, and onDestroy
 * clears the listener. The remaining lifecycle overrides call super and report the event to
 * Sensors Data fragment tracking.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FinMenu extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String KEY_SHOW_FAVORITE = "arg_show_favorite";

    /**
     * Implemented by the host activity; each method fires once per tap on its button, just before
     * the sheet dismisses.
     */
    interface FinMenuListener {
        void onShareClick();

        void onFavoriteClick();

        void onSaveClick();
    }

    public static FinMenu newInstance(boolean showFavoriteBtn) {
        FinMenu instance = new FinMenu();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_FAVORITE, showFavoriteBtn);
        instance.setArguments(bundle);
        return instance;
    }

    private FinMenuListener listener;
    private View favoriteButton;
    private View saveButton;
    private View shareButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast throws ClassCastException if the host activity does not implement
            // FinMenuListener.
            listener = (FinMenuListener) activity;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are compared by identity against those bound in onCreateDialog. A view that
        // matches none of them calls no listener method but still dismisses the sheet.
        if (v == shareButton) {
            listener.onShareClick();
        } else if (v == favoriteButton) {
            listener.onFavoriteClick();
        } else if (v == saveButton) {
            listener.onSaveClick();
        }
        dismiss();
        // Tracking runs after dismiss, so the click is reported for any view passed in.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout is inflated with no parent and set directly on the dialog, so the buttons are
        // looked up in this content view rather than in a fragment view.
        View content = LayoutInflater.from(getContext())
                .inflate(R.layout.fotor_trial_fin_menu_layout, null);
        dialog.setContentView(content);

        Bundle args = getArguments();
        // The default is true, so the favorite button shows unless newInstance was given false.
        boolean showFavoriteButton = args.getBoolean(KEY_SHOW_FAVORITE, true);
        favoriteButton = content.findViewById(R.id.fin_menu_favorite_btn);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setVisibility(showFavoriteButton ? View.VISIBLE : View.GONE);
        saveButton = content.findViewById(R.id.fin_menu_save_btn);
        saveButton.setOnClickListener(this);
        shareButton = content.findViewById(R.id.fin_menu_share_btn);
        shareButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment keeps no reference to the host activity after it is destroyed.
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
