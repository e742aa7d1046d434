/*
 * Slides a full-size overlay panel holding the effect management fragment in and out from the
 * bottom. The constructor inflates the panel invisible and hands it to the host view. openPanel
 * puts a new fragment into effect_manage_frame and slides the panel up. A back press dismisses the
 * fragment's preview or slides the panel down, after which the panel is hidden and the fragment
 * removed. isShown and the one slideAnimator are shared, so a new slide cancels the running one.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectManageFragment;
import com.caldebex.fotorsdk.widget.utils.SimpleAnimatorListener;

public class FxEffectPanelController {
    private EditorOverlayView host;
    private View panelView;
    private FxEffectManageFragment manageFragment;
    private Context context;
    private FragmentActivity activity;
    /**
     * Set at the start of openPanel and hidePanel, not when their animations end.
     */
    private boolean isShown;
    private ObjectAnimator slideAnimator;

    public FxEffectPanelController(EditorOverlayView host) {
        this.host = host;
        context = host.getContext();
        activity = host.getActivity();
        createPanelView();
    }

    /**
     * commitAllowingStateLoss lets the removal run even after the activity saved its state.
     * Clearing manageFragment makes handleBackPress return false again.
     */
    private void removeFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (manageFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(manageFragment);
            ft.commitAllowingStateLoss();
        }
        manageFragment = null;
    }

    private void hidePanel() {
        if (isShown) {
            isShown = false;
            if (slideAnimator != null && slideAnimator.isRunning()) {
                slideAnimator.cancel();
            }
            // Starts from the current offset, so a show cut off midway slides down from where it
            // stopped. It ends at the panel height, fully below view.
            slideAnimator = ObjectAnimator.ofFloat(panelView, "translationY", panelView.getTranslationY(), panelView.getHeight());
            slideAnimator.setDuration(400);
            slideAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end listener also runs when this animator is cancelled. A quick reopen
                    // has already set isShown, so the new fragment is kept.
                    if (isShown) {
                        return;
                    }
                    panelView.setVisibility(View.INVISIBLE);
                    removeFragment();
                }
            });
            slideAnimator.start();
        }
    }

    private void createPanelView() {
        // Inflated without a parent; the host attaches it with match-parent layout params.
        panelView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_manage_pannel, null);
        panelView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        host.updateOverlayView(panelView, params);
    }

    private void showPanel() {
        // Moves the panel below its area before sliding up; if it has not been laid out yet, the
        // height is 0 and it appears without sliding.
        panelView.setTranslationY(panelView.getHeight());
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        slideAnimator = ObjectAnimator.ofFloat(panelView, "translationY", panelView.getTranslationY(), 0);
        slideAnimator.setDuration(400);
        slideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible only once the slide starts, so the panel is not seen at its old
                // offset.
                panelView.setVisibility(View.VISIBLE);
            }
        });
        slideAnimator.start();
    }


    /**
     * Returns true while a fragment exists, including during the hide slide, so the back press is
     * consumed until removeFragment runs.
     */
    public boolean handleBackPress() {
        if (manageFragment != null) {
            if (manageFragment.isPreviewShowing()) {
                manageFragment.dismissPreview();
            } else {
                hidePanel();
            }
            return true;
        }
        return false;
    }

    /**
     * Ignored while shown. replace also drops any fragment still in the frame from a hide that was
     * cut short.
     */
    public void openPanel() {
        if (!isShown) {
            isShown = true;
            manageFragment = new FxEffectManageFragment();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.effect_manage_frame, manageFragment);
            transaction.commitAllowingStateLoss();
            showPanel();
        }
    }
}
