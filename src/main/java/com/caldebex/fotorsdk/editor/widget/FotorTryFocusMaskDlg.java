/*
 * Shows a full-screen, non-cancelable dim overlay with a see-through hole over a focus button
 * whose screen point comes in through the fragment arguments. onCreate reads that point before
 * onCreateDialog builds the overlay view, which uses it both to cut the hole in its drawing and to
 * place an invisible tap target over the hole. Tapping the target dismisses the dialog and calls
 * onConfirm, while the back key dismisses it and calls onCancel, both on a listener found in
 * onAttach. onStart stretches the window to the screen size so the dim layer covers everything.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FotorTryFocusMaskDlg extends DialogFragment implements View.OnClickListener {

    /**
     * Resolved once in onAttach; it stays null if neither the parent fragment nor the host context
     * implements the interface, and then confirm and back only dismiss the dialog.
     */
    private FocusMaskListener listener;
    private PointF focusCenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a nesting fragment wins over the activity when
        // both implement the listener.
        if (getParentFragment() instanceof FocusMaskListener) {
            listener = (FocusMaskListener) getParentFragment();
        } else if (context instanceof FocusMaskListener) {
            listener = (FocusMaskListener) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog is non-null here because onCreateDialog has already run, and the animation
        // style is written straight into the live window attributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.windowAnimations = R.style.FotorTryFocusMaskDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dismisses before notifying, and allows state loss so a tap arriving after the host saved
        // its state does not throw.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, touches outside the content do not close the overlay; only the tap
        // target or the overridden back handler below end it.
        setCancelable(false);
        // The caller must supply a PointF under this key; with no argument bundle, or no value
        // under the key, building the mask view fails on focusCenter.
        focusCenter = (PointF) getArguments().get("arg_focus_btn_center");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built here rather than earlier because the view reads focusCenter while it is being
        // constructed, which needs onCreate to have run.
        TryFocusMaskView maskView = new TryFocusMaskView(getActivity());
        Dialog dialog = new Dialog(getActivity(), R.style.FotorTryFocusMaskDialog) {
            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sizing the window to the whole screen lets the dim color reach every edge instead of
            // wrapping the content.
            getDialog().getWindow().setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        }
    }

    /**
     * Draws the dim layer with the hole cut out and holds the transparent tap target sitting over
     * that hole.
     */
    private class TryFocusMaskView extends FrameLayout {

        private Bitmap maskBitmap;
        private TextView tipView;
        private Paint maskPaint;
        private int maskColor;

        public TryFocusMaskView(Context context) {
            this(context, null);
        }

        public TryFocusMaskView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TryFocusMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        @SuppressLint("NewApi")
        private void initView() {
            // FrameLayout skips onDraw by default; this turns drawing back on so the mask is
            // painted.
            setWillNotDraw(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Renders into the view's own software layer so the XOR pass in onDraw blends with
                // the bitmap this view just drew.
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            maskColor = getResources().getColor(R.color.fotor_try_focus_mask_background);
            maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fotor_try_focus_btn_mask);

            maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);

            // The layout is inflated before the tap target is added, so the target ends up above
            // it in the child order.
            LayoutInflater.from(getActivity()).inflate(R.layout.fotor_try_focus_mask_layout, this);
            tipView = new TextView(getActivity());
            // The target is the size of the mask bitmap and offset so its center lands on
            // focusCenter; a 100 by 100 bitmap centered at (300, 500) gives margins of 250 and
            // 450.
            LayoutParams layoutParams = new LayoutParams(maskBitmap.getWidth(), maskBitmap.getHeight(), Gravity.LEFT | Gravity.TOP);
            layoutParams.leftMargin = (int) (focusCenter.x - maskBitmap.getWidth() / 2.0f);
            layoutParams.topMargin = (int) (focusCenter.y - maskBitmap.getHeight() / 2.0f);
            addView(tipView, layoutParams);

            // Taps on the target go to the enclosing fragment's onClick, which confirms.
            tipView.setOnClickListener(FotorTryFocusMaskDlg.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Uses the same centering arithmetic as the tap target's margins, so the drawn hole
            // and the clickable area coincide.
            canvas.drawBitmap(maskBitmap, focusCenter.x - maskBitmap.getWidth() / 2.0f, focusCenter.y - maskBitmap.getHeight() / 2.0f, maskPaint);
            // With XOR the dim color fills wherever the layer is still empty, while pixels already
            // covered by the opaque bitmap do not receive it, leaving the bitmap's shape cut out
            // of the dim layer.
            canvas.drawColor(maskColor, PorterDuff.Mode.XOR);
        }
    }

    /**
     * Implemented by the parent fragment or the activity; onConfirm follows a tap on the hole and
     * onCancel follows the back key.
     */
    public interface FocusMaskListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the lifecycle overrides below each call the superclass first and then report
        // the event to the analytics tracker.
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

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
