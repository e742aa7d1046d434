/*
 * Dialog fragment that presents an update with title, content and version text, an update button
 * and, unless the update is forced, a skip button. Its fields are copied out of the Bundle in the
 * overridden setArguments, so arguments must be set before the views are built. Update starts the
 * APK download through UpdateActions and closes the dialog when the update is not forced. Skip
 * stores the update id in AppPreferences and closes it. On dismissal the fragment's own onDismiss
 * runs first, then the registered DismissListener. The remaining overrides forward lifecycle
 * events to the analytics helpers.
 */
package com.caldebex.fotor.settings.update.Utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.RatioImageView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateDialog extends DialogFragment {
    /**
     * Read from the isForce key; when true the skip button is hidden and the update button leaves
     * the dialog open.
     */
    private boolean isForce;
    private String title;
    private String content;
    private String version;
    private String url;
    private String updateId;

    public interface DismissListener {
        void dismiss();
    }

    DismissListener dismissListener;

    @SensorsDataInstrumented
    private void onUpdateClicked(View v) {
        if (getActivity() != null) {
            UpdateActions.downloadApk(getActivity(), url);
        }
        // A forced update leaves the dialog on screen after the download starts.
        if (!isForce) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSkipClicked(View v) {
        AppPreferences.setSkipAppUpdateVersionId(getContext(), updateId);
        // The state-loss-tolerant dismiss lets skip close the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(!isForce);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout draw its own shape without
            // the default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        TextView versionContentText = (TextView) view.findViewById(R.id.update_dialog_content);
        RatioImageView ratioImage = (RatioImageView) view.findViewById(R.id.ratioImage);

        Button btnUpdate = (Button) view.findViewById(R.id.update_dialog_btn_update);
        ImageButton btnSkip = (FotorImageButton) view.findViewById(R.id.update_dialog_btn_skip);
        TextView tvT = view.findViewById(R.id.update_dialog_tv1);
        TextView tvVersion = view.findViewById(R.id.update_dialog_tv_version);
        ratioImage.setRatio(245f / 140f);

        // A null or empty title keeps the text already in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvT.setText(title);
        }

        versionContentText.setText(content);
        tvVersion.setText(version);
        btnSkip.setVisibility(isForce ? View.GONE : View.VISIBLE);

        btnUpdate.setOnClickListener((v) -> onUpdateClicked(v));

        btnSkip.setOnClickListener(v -> onSkipClicked(v));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || getActivity() == null) {
            return;
        }

        // Runs on every start, so touches outside never dismiss the dialog even when it is not
        // forced, overriding the value set in onCreateDialog.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Width is 80% of the value from ScreenUtils.getScreenWidth(), for example 1080 gives 864; height wraps
            // content.
            window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Replacing the dialog's dismiss listener would bypass the fragment's own onDismiss, so it
        // is called first by hand before the DismissListener.
        dialog.setOnDismissListener(d -> {
            UpdateDialog.this.onDismiss(d);
            onDialogDismissed(d);
        });
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Keys read are content, title, isForce, version, url and id; a missing string key leaves
        // its field null and a missing isForce reads false.
        super.setArguments(args);
        if (args != null) {
            content = args.getString("content");
            title = args.getString("title");
            isForce = args.getBoolean("isForce");
            version = args.getString("version");
            version = args.getString("version");
            url = args.getString("url");
            updateId = args.getString("id");
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override below calls super first, then forwards the event to the Sensors
        // analytics helper.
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
