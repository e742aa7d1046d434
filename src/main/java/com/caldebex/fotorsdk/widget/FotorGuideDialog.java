/*
 * Full-screen, non-cancellable dialog fragment that hosts a FotorGuideView and shows the guide
 * whose resource id is passed in the arguments. The fragment is the view's listener: finishing the
 * guide dismisses it, while skipping only calls the ConfirmListener, which receives the dialog and
 * decides what happens next. The back key steps the guide forward one frame. onStart sizes the
 * window to the screen and posts the showGuide call to the main looper. The remaining lifecycle
 * overrides forward their events to the analytics helper.
 */
package com.caldebex.fotorsdk.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 *     desc  : 特定页面的第一次使用引导对话框Fragment，不能随意销毁
 * </pre>
 */
public class FotorGuideDialog extends DialogFragment implements FotorGuideView.GuideViewListener {

    private static final String TAG = FotorGuideDialog.class.getSimpleName();

    /**
     * Arguments key for the guide resource id; onStart shows nothing when the key is missing or
     * holds 0.
     */
    private static final String ARG_KEY_RESID = "arg_config_res";

    private FotorGuideView guideView;
    private DismissListener dismissListener;
    private ConfirmListener confirmListener;

    public interface DismissListener {
        void onDismissed();
    }

    public interface ConfirmListener {
        void onConfirm(FotorGuideDialog dialog);
    }

    @Override
    public void onGuideFinished() {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onGuideSkipped() {
        // Skipping does not dismiss; the listener gets this fragment so it can dismiss it itself.
        if (null != confirmListener) {
            confirmListener.onConfirm(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps therefore never cancel the dialog; back is handled by the dialog's
        // own override below.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        guideView = new FotorGuideView(getActivity());
        guideView.setGuideViewListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.FotorGuideDialog) {
            @Override
            public void onBackPressed() {
                // Back advances the guide instead of closing it, and only dismisses when no guide
                // view exists.
                if (null != guideView) {
                    guideView.nextFrame();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(guideView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base class has handled the dismissal, on every dismiss path.
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The window is sized to the full screen here rather than at creation, since the
            // dialog is created before this point.
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
            Bundle bundle = getArguments();
            if (null != bundle) {
                final int resId = bundle.getInt(ARG_KEY_RESID);
                if (0 != resId) {
                    // Defers showGuide to a later pass of the main looper, after onStart has
                    // returned.
                    new Handler(getActivity().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            guideView.showGuide(resId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each of the overrides below calls the superclass first and then reports the same fragment
     * event to FragmentTrackHelper.
     */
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
