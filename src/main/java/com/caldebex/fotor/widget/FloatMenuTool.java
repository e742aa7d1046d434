/*
 * Shows a floating action button that, when tapped, adds a FloatMenuDialog to the hosting
 * activity's fragment manager and hides itself while the menu is open. The dialog's callback
 * restores the button and clears dialogShowing once the dialog resumes. It also forwards the
 * chosen SelectMenu to the listener set through setSelectMenuListener.
 */
package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.animation.ValueAnimator;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatMenuTool extends FrameLayout {
    private View actionButton;
    private ValueAnimator progressAnimator;
    boolean menuEnabled = true;
    private FloatMenuDialog menuDialog;
    private int clickCount = 0;
    private SelectMenuListener selectMenuListener;

    private boolean dialogShowing = false;

    public FloatMenuTool(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatMenuTool(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_float_button, this, true);
        actionButton = findViewById(R.id.float_action_button);

        actionButton.setRotation(0.f);
        actionButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // dialogShowing blocks repeat taps from the moment the dialog is added until its
                // onResume arrives.
                if (!dialogShowing) {
                    showMenuDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        progressAnimator = ValueAnimator.ofFloat(0.f, 100.f);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void showMenuDialog() {
        // The view's context must be a FragmentActivity; any other context fails this cast.
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The tag lookup keeps a second dialog from being added while one is still attached.
        if (fm.findFragmentByTag("fotor_float_menu_dlg") == null) {
            dialogShowing = true;
            menuDialog = FloatMenuDialog.newInstance("", new FloatMenuDialog.MenuCallback() {
                @Override
                public void onMenuSelected(FloatMenuDialog.SelectMenu selectMenu) {
                    // selectMenuListener must be set before a selection is made, since it is
                    // called without a null check.
                    selectMenuListener.onMenuSelected(selectMenu);
                }

                @Override
                public void onMenuDismissing() {
                    actionButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMenuResumed() {
                    dialogShowing = false;

                }

                @Override
                public void onMenuOpening() {
                    actionButton.setVisibility(View.GONE);
                }
            });


            FragmentTransaction transaction = fm.beginTransaction();

            transaction.add(menuDialog, "fotor_float_menu_dlg");
            // Allows the commit even after the activity saved its state, at the cost of the
            // transaction possibly being lost.
            transaction.commitAllowingStateLoss();
        }
    }


    public void setSelectMenuListener(SelectMenuListener selectMenuListener) {
        this.selectMenuListener = selectMenuListener;
    }

    public interface SelectMenuListener {
        void onMenuSelected(FloatMenuDialog.SelectMenu selectMenu);
    }
}
